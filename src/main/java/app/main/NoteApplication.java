package app.main;

import android.app.Application;

import app.note.NoteDatabase;
import app.util.ViewScaler;

/**
 * The program's start: hands the application context to the database and the view scaler before
 * any screen, receiver or widget runs.
 */
public class NoteApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		NoteDatabase.setContext(this);
		ViewScaler.getInstance().setContext(this);
	}
}
