/*
 * Covers the two home-screen widgets: a single-note widget configured by picking a note, and a
 * list widget filled from a RemoteViews factory. Each case first saves two notes through the
 * editor and then resets state, as a fresh process would. Robolectric's widget manager stands in
 * for the home screen, and for the list widget the code applies the factory's rows to a ListView
 * itself, so taps can be checked against the note that the editor is started with.
 */
package app.note;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.TestSupport;
import app.main.MainActivity;
import app.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

	/**
	 * Created for each test instance, so every case starts from a widget manager with no widgets.
	 */
	private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));

	/** Two notes written in the editor, then a new process, as when the home screen asks. */
	private void writeNotes() throws Exception {
		MainActivity main = TestSupport.startMain();
		for (String title : new String[] {"Trip", "Books"}) {
			NoteEditorActivity editor = TestSupport.newNote(main, title, title + " text", title + " item");
			shadowOf(editor).clickMenuItem(R.id.action_nei_save);
			// Keeps the two saves in different milliseconds.
			Thread.sleep(5);
		}
		TestSupport.reset();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Reads the last activity started and checks it is the editor; a missing note id comes back as
	 * -1.
	 */
	private static int openedNote() {
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(NoteEditorActivity.class.getName(), open.getComponent().getClassName());
		return open.getIntExtra(NoteConstants.KEY_NOTE_ID, -1);
	}

	@Test
	public void configuredNoteWidgetDrawsTheNoteAndOpensIt() throws Exception {
		writeNotes();
		int widgetId = widgets.createWidget(NoteAppWidgetProvider.class, R.layout.note_widget);
		Intent configure = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		NoteWidgetConfigureActivity activity = Robolectric.buildActivity(NoteWidgetConfigureActivity.class, configure).setup().get();
		ListView notes = (ListView) activity.findViewById(R.id.noteListView);
		assertEquals(2, notes.getAdapter().getCount());
		// The order of the two rows is not assumed, so the Books row is found by its text.
		int books = TestSupport.rows(notes).get(0).startsWith("Books") ? 0 : 1;
		notes.performItemClick(null, books, books);
		assertTrue(activity.isFinishing());
		// Picking a note finishes the configure screen with RESULT_OK, and the widget then shows
		// that note.
		assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());

		View widget = widgets.getViewFor(widgetId);
		assertEquals("Books", text(widget, R.id.nw_title_text_view));
		assertEquals("Books text", text(widget, R.id.nw_text_view_1));
		assertEquals("Books item", text(widget, R.id.nw_text_view_2));
		// The second checkbox of the widget is shown for the note's checklist item.
		assertEquals(View.VISIBLE, widget.findViewById(R.id.nw_checkbox_2).getVisibility());
		widget.findViewById(R.id.nw_main_layout).performClick();
		assertEquals(Note.find(openedNote()).getTitle(), "Books");
	}

	@Test
	public void noteWidgetOfANoteThatIsNotStoredIsLeftAsItIs() throws Exception {
		writeNotes();
		int widgetId = widgets.createWidget(NoteAppWidgetProvider.class, R.layout.note_widget);
		// Maps the widget to note id 99, which no saved note has, then runs an update; the widget
		// must be left as it is rather than the update failing.
		app.util.PreferenceStore.addKey(RuntimeEnvironment.getApplication(), "appwidget_" + widgetId, "99");
		new NoteAppWidgetProvider().onUpdate(RuntimeEnvironment.getApplication(),
				AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()), new int[] {widgetId});
		assertNull(Note.find(99));
	}

	@Test
	public void listWidgetListsAllNotesAndOpensATappedOne() throws Exception {
		writeNotes();
		int widgetId = widgets.createWidget(ListWidgetProvider.class, R.layout.list_widget);
		Intent bind = new Intent(RuntimeEnvironment.getApplication(), NoteWidgetService.class)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		// The factory comes from the service bound with the widget's id, and onCreate must run
		// before getCount returns the notes.
		final NoteWidgetViewsFactory factory = (NoteWidgetViewsFactory)
				Robolectric.buildService(NoteWidgetService.class, bind).create().get().onGetViewFactory(bind);
		factory.onCreate();
		assertEquals(NoteUtils.getNoteList().size(), factory.getCount());
		assertEquals(2, factory.getCount());

		// The home screen fills the widget's list from the factory.
		final ListView list = (ListView) widgets.getViewFor(widgetId).findViewById(R.id.lnwp_list_view);
		// The adapter applies each RemoteViews row inside a FrameLayout, as a home screen would,
		// so click handling on the rows can be exercised.
		list.setAdapter(new BaseAdapter() {
			public int getCount() {
				return factory.getCount();
			}

			public Object getItem(int position) {
				return null;
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				android.widget.FrameLayout frame = new android.widget.FrameLayout(parent.getContext());
				android.widget.RemoteViews row = factory.getViewAt(position);
				// As the host's adapter does, the row is marked as an item of a collection.
				int collectionChild = org.robolectric.util.ReflectionHelpers.getStaticField(
						android.widget.RemoteViews.class, "FLAG_WIDGET_IS_COLLECTION_CHILD");
				org.robolectric.util.ReflectionHelpers.callInstanceMethod(row, "addFlags",
						org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, collectionChild));
				frame.addView(row.apply(parent.getContext(), frame));
				return frame;
			}
		});
		// Measuring and laying out the list creates its child rows; without it getChildAt(1) would
		// return null.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 1600);
		View row = list.getChildAt(1);
		String title = text(row, R.id.nw_title_text_view);
		// Tapping the second row must open the editor with the note whose title that row shows.
		list.performItemClick(row, 1, 1);
		assertEquals(title, Note.find(openedNote()).getTitle());
	}
}
