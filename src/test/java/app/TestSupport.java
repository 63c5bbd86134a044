package app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.module.ModuleManager;
import app.note.NoteDatabase;

import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: a fresh process state, and the texts that a list shows. */
public final class TestSupport {

	private TestSupport() {
	}

	/** Robolectric keeps static state between tests: forget the live modules and the database. */
	public static void reset() {
		// Unless a test serves a config, the ads config download is refused at once on this machine.
		if (System.getProperty("app.ads.config_url") == null) {
			System.setProperty("app.ads.config_url", "http://127.0.0.1:1/config_app.txt");
		}
		ModuleManager.getInstance().getModList().clear();
		ReflectionHelpers.setStaticField(NoteDatabase.class, "instance", null);
	}

	/** Launches the main screen as a new user would and waits for the first category's notes. */
	public static app.main.MainActivity startMain() throws Exception {
		reset();
		final app.main.MainActivity main = org.robolectric.Robolectric.buildActivity(app.main.MainActivity.class).setup().get();
		waitFor(() -> main.findViewById(app.main.R.id.noteListView) != null);
		return main;
	}

	/** Opens a new note's editor with the main screen's button. */
	public static app.note.NoteEditorActivity newEditor(app.main.MainActivity main) {
		main.findViewById(app.main.R.id.fab).performClick();
		return next(main, app.note.NoteEditorActivity.class);
	}

	/** A new note's editor with a title, a text block and a checklist item typed in. */
	public static app.note.NoteEditorActivity newNote(app.main.MainActivity main, String title, String text, String item) {
		app.note.NoteEditorActivity editor = newEditor(main);
		((android.widget.EditText) editor.findViewById(app.main.R.id.note_title_edittext)).setText(title);
		((android.widget.EditText) editor.findViewById(app.main.R.id.net_edit_text)).setText(text);
		editor.findViewById(app.main.R.id.action_nei_checklist).performClick();
		((android.widget.EditText) editor.findViewById(app.main.R.id.nc_edittext)).setText(item);
		return editor;
	}

	/** Presses a dialog button; the dialog hands the click on through the main looper. */
	public static void press(View button) {
		button.performClick();
		idle();
	}

	public static void idle() {
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Builds and shows the activity that the given one started last. */
	public static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
		android.content.Intent intent = shadowOf(from).getNextStartedActivity();
		org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
		return org.robolectric.Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the main looper until the condition holds, letting worker threads post to it. */
	public static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 100 && !condition.call(); i++) {
			Thread.sleep(50);
			idle();
		}
	}

	/** The texts of each row of a list, one joined line a row. */
	public static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			StringBuilder text = new StringBuilder();
			collect(adapter.getView(i, null, list), text);
			rows.add(text.toString().trim());
		}
		return rows;
	}

	private static void collect(View view, StringBuilder text) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			text.append(((TextView) view).getText()).append(" | ");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}
}
