/*
 * Walks notes through the editor and the main list under Robolectric: saving, listing, editing by
 * back press, deleting, empty and untitled notes, reminders that schedule an alarm and a
 * notification, and sharing and shortcut intents. List reads wait for the expected row count
 * because rows appear after a save, not at once. Dialog buttons are pressed through two helpers
 * because the date and time pickers are framework dialogs while the confirmations are
 * support-library ones.
 */
package app.note;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import app.TestSupport;
import app.main.MainActivity;
import app.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {

	/**
	 * Waits until the note list holds exactly count rows, then returns their texts; a count that
	 * is never reached leaves waitFor to end the wait.
	 */
	private static List<String> listed(final MainActivity main, final int count) throws Exception {
		final ListView list = (ListView) main.findViewById(R.id.noteListView);
		TestSupport.waitFor(() -> list.getAdapter().getCount() == count);
		return TestSupport.rows(list);
	}

	/**
	 * Returns the index of the first row starting with the given text, failing with the whole row
	 * list when none does.
	 */
	private static int row(ListView list, String start) {
		List<String> rows = TestSupport.rows(list);
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).startsWith(start)) {
				return i;
			}
		}
		throw new AssertionError(start + " not in " + rows);
	}

	/**
	 * Used for the framework date and time pickers, which are android.app.AlertDialog and not the
	 * support-library class.
	 */
	private static void click(Dialog dialog, int button) {
		TestSupport.press(((android.app.AlertDialog) dialog).getButton(button));
	}

	/**
	 * Used for support-library confirmation dialogs, found as the latest dialog shown.
	 */
	private static void press(int button) {
		TestSupport.press(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button));
	}

	@Test
	public void notesAreSavedListedEditedAndDeleted() throws Exception {
		MainActivity main = TestSupport.startMain();
		NoteEditorActivity editor = TestSupport.newNote(main, "Shopping", "milk <and> bread", "eggs");
		shadowOf(editor).clickMenuItem(R.id.action_nei_save);
		assertTrue(editor.isFinishing());
		shadowOf(TestSupport.newNote(main, "Work", "call Anna", "send report")).clickMenuItem(R.id.action_nei_save);

		listed(main, 2);
		ListView list = (ListView) main.findViewById(R.id.noteListView);
		row(list, "Shopping | milk <and> bread | eggs");
		int work = row(list, "Work | call Anna | send report");

		// With exactly two rows at index 0 and 1, 1 - work is the index of the Shopping row.
		list.performItemClick(null, 1 - work, 0);
		editor = TestSupport.next(main, NoteEditorActivity.class);
		assertEquals("Shopping", ((EditText) editor.findViewById(R.id.note_title_edittext)).getText().toString());
		assertEquals("eggs", ((EditText) editor.findViewById(R.id.nc_edittext)).getText().toString());
		assertEquals("milk <and> bread", ((EditText) editor.findViewById(R.id.net_edit_text)).getText().toString());
		((EditText) editor.findViewById(R.id.note_title_edittext)).setText("Groceries");
		// Going back from the editor saves the edited title, and the list then shows the edited
		// note first, which the next line waits for.
		editor.onBackPressed();
		TestSupport.waitFor(() -> TestSupport.rows(list).get(0).startsWith("Groceries"));
		assertEquals(0, row(list, "Groceries | milk <and> bread"));

		list.performItemClick(null, row(list, "Work"), 0);
		editor = TestSupport.next(main, NoteEditorActivity.class);
		shadowOf(editor).clickMenuItem(R.id.action_nei_delete);
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(editor.isFinishing());
		assertEquals(1, listed(main, 1).size());
		// The store agrees with the list: one note left.
		assertEquals(1, NoteUtils.getNoteList().size());
	}

	@Test
	public void emptyNoteIsNotStoredButUntitledTextIs() throws Exception {
		MainActivity main = TestSupport.startMain();
		NoteEditorActivity editor = TestSupport.newEditor(main);
		// Saving an editor with nothing entered closes it without storing a note.
		shadowOf(editor).clickMenuItem(R.id.action_nei_save);
		assertTrue(editor.isFinishing());
		assertEquals(0, NoteUtils.getNoteList().size());

		editor = TestSupport.newEditor(main);
		((EditText) editor.findViewById(R.id.net_edit_text)).setText("no title");
		shadowOf(editor).clickMenuItem(R.id.action_nei_save);
		assertEquals("", NoteUtils.getNoteList().get(0).getTitle());
		assertTrue(listed(main, 1).get(0).startsWith("no title"));
	}

	@Test
	public void reminderNotificationOpensTheSameNote() throws Exception {
		MainActivity main = TestSupport.startMain();
		shadowOf(TestSupport.newNote(main, "Other", "text", "item")).clickMenuItem(R.id.action_nei_save);
		NoteEditorActivity editor = TestSupport.newNote(main, "Dentist", "at nine", "card");

		// The reminder click opens a date picker and, once it is accepted, a time picker; tomorrow
		// at 9:30 keeps the reminder in the future.
		editor.findViewById(R.id.aann_reminder_image_view).performClick();
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
		click(date, DialogInterface.BUTTON_POSITIVE);
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(9, 30);
		click(time, DialogInterface.BUTTON_POSITIVE);
		shadowOf(editor).clickMenuItem(R.id.action_nei_save);

		Context context = RuntimeEnvironment.getApplication();
		AlarmManager alarms = (AlarmManager) editor.getSystemService(Context.ALARM_SERVICE);
		Note dentist = NoteUtils.getNoteList().get(0);
		assertEquals("Dentist", dentist.getTitle());
		// The scheduled alarm fires at exactly the note's stored reminder time.
		assertEquals(dentist.getReminder_date(), shadowOf(alarms).peekNextScheduledAlarm().getTriggerAtMs());
		// Firing the alarm's PendingIntent by hand and idling the loopers posts the reminder
		// notification.
		shadowOf(alarms).getNextScheduledAlarm().operation.send();
		TestSupport.idle();

		NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		PendingIntent click = shadowOf(notifications).getAllNotifications().get(0).contentIntent;
		click.send();
		TestSupport.idle();
		// The notification's content intent starts the editor, and building the editor from that
		// intent shows the same note.
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		editor = org.robolectric.Robolectric.buildActivity(NoteEditorActivity.class, open).setup().get();
		assertEquals("Dentist", ((EditText) editor.findViewById(R.id.note_title_edittext)).getText().toString());
	}

	@Test
	public void pastReminderIsRefused() throws Exception {
		MainActivity main = TestSupport.startMain();
		NoteEditorActivity editor = TestSupport.newEditor(main);
		editor.findViewById(R.id.aann_reminder_textview).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// A date already in the past; the second latest dialog is the time picker, accepted
		// unchanged, after which a toast refuses the reminder.
		date.updateDate(2020, 0, 1);
		click(date, DialogInterface.BUTTON_POSITIVE);
		click(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(editor.getString(R.string.note_reminder_incorrect), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noteIsSharedAndItsShortcutBroadcastWithItsTitle() throws Exception {
		MainActivity main = TestSupport.startMain();
		NoteEditorActivity editor = TestSupport.newNote(main, "Keys", "under the mat", "spare");
		// The share action opens a chooser whose inner intent carries the title as subject and the
		// text blocks, starting with the first, as plain text.
		shadowOf(editor).clickMenuItem(R.id.action_nei_sharing);
		Intent share = shadowOf(editor).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Keys", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("under the mat\n"));
		shadowOf(editor).clickMenuItem(R.id.action_nei_shortcut);
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The shortcut is the last broadcast sent, an INSTALL_SHORTCUT named after the note and
		// pointing at the note editor.
		Intent shortcut = sent.get(sent.size() - 1);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		assertEquals("Keys", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent target = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(NoteEditorActivity.class.getName(), target.getComponent().getClassName());
		assertFalse(target.hasExtra("missing"));
	}
}
