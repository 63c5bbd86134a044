/*
 * Opens the app's SQLite database through one shared helper and creates or rebuilds the category,
 * note and user tables in it. setContext must be called before the first getInstance, because the
 * helper is built with whatever context is set at that moment.
 */
package app.note;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NoteDatabase extends SQLiteOpenHelper {

	private static Context context;

	public static final int VERSION = 1;
	public static final String DATABASE_NAME = "Motel";

	// Singleton pattern
	private static NoteDatabase instance;

	private NoteDatabase(Context context) {
		super(context, DATABASE_NAME, null, VERSION);

	}

	public static synchronized NoteDatabase getInstance() {
		if (instance == null) {
			instance = new NoteDatabase(context);
		}
		return instance;
	}

	public static void setContext(Context c) {
		context = c;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Category.onCreate(db);
		Note.onCreate(db);
		UserTable.onCreate(db);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops all three tables, with their data, before recreating them.
		db.execSQL("DROP TABLE IF EXISTS TableCategory");
		db.execSQL("DROP TABLE IF EXISTS TableNote");
		db.execSQL("DROP TABLE IF EXISTS TableUser");
		onCreate(db);
	}

}
