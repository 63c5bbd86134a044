/*
 * Drives the pattern lock end to end under Robolectric: setting a pattern up from the main screen,
 * being asked for it on each start, changing it, and guarding a locked note. Each screen is built
 * from the intent that the previous activity started for a result, touches are replayed on the
 * pattern view's 3x3 grid, and the result is then handed back by hand. The shared request field
 * ties each opened call to the next answer call, so the two must alternate for one screen at a
 * time.
 */
package app.lock.flow;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import app.TestSupport;
import app.main.MainActivity;
import app.main.R;
import app.note.NoteEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockTest {

	/**
	 * Cells are numbered 0 to 8 row by row on the 3x3 grid, as draw maps them, so this is the top
	 * row followed by the centre and the bottom-left cell.
	 */
	private static final int[] PATTERN = {0, 1, 2, 4, 6};

	/**
	 * Set by opened and read by answer, so it always refers to the screen opened last; answering a
	 * different screen would return its result against the wrong request.
	 */
	private Intent request;

	/** Builds the pattern screen that the given activity started for a result. */
	private <T extends Activity> T opened(Activity from, Class<T> type) {
		// Takes the next activity started for a result and fails if it is not of the expected
		// class, so a step that opens the wrong screen is caught here.
		ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(type.getName(), started.intent.getComponent().getClassName());
		request = started.intent;
		return Robolectric.buildActivity(type, started.intent).setup().get();
	}

	/** Hands the screen's answer back to the activity that asked, as Android does. */
	private void answer(Activity from, Activity screen) {
		shadowOf(from).receiveResult(request, shadowOf(screen).getResultCode(), null);
	}

	/**
	 * Replays one gesture: the loop runs cells.length + 1 times, sending DOWN on the first cell,
	 * MOVE on each later one, and a final UP that repeats the last cell. For cells 0, 1, 2 that
	 * gives DOWN(0), MOVE(1), MOVE(2), UP(2).
	 */
	private static void draw(Activity screen, int... cells) {
		PatternView view = (PatternView) screen.findViewById(R.id.pattern_view);
		for (int i = 0; i <= cells.length; i++) {
			int cell = cells[Math.min(i, cells.length - 1)];
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// Each cell is aimed at its centre: column cell % 3 maps to 1/6, 3/6 or 5/6 of the
			// width, so cell 4 lands at half the width and half the height.
			float x = view.getWidth() * (cell % 3 * 2 + 1) / 6f;
			float y = view.getHeight() * (cell / 3 * 2 + 1) / 6f;
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		}
	}

	private static String message(Activity screen) {
		return ((TextView) screen.findViewById(R.id.pattern_message)).getText().toString();
	}

	/**
	 * Draws the pattern once, then a different pattern to see the mismatch message with the screen
	 * still open; the pattern then has to be drawn twice more before the setup screen finishes and
	 * the main screen's button label changes.
	 */
	private MainActivity setUpPattern() throws Exception {
		MainActivity main = TestSupport.startMain();
		assertEquals(main.getString(R.string.item_setup_pattern_lock), ((TextView) main.findViewById(R.id.lockButton)).getText());
		main.findViewById(R.id.lockButton).performClick();
		PatternSetupActivity setup = opened(main, PatternSetupActivity.class);
		draw(setup, PATTERN);
		draw(setup, 0, 1, 2, 5);
		assertEquals(main.getString(R.string.pattern_mismatch), message(setup));
		assertFalse(setup.isFinishing());
		draw(setup, PATTERN);
		draw(setup, PATTERN);
		assertTrue(setup.isFinishing());
		answer(main, setup);
		assertEquals(main.getString(R.string.item_change_pattern_lock), ((TextView) main.findViewById(R.id.lockButton)).getText());
		return main;
	}

	@Test
	public void patternIsSetUpThenAskedOnStart() throws Exception {
		// After setup the lock switch becomes enabled; checking it makes the next start open the
		// verify screen.
		MainActivity main = setUpPattern();
		Switch lockSwitch = (Switch) main.findViewById(R.id.lockSwitch);
		assertTrue(lockSwitch.isEnabled());
		lockSwitch.setChecked(true);

		main = TestSupport.startMain();
		PatternVerifyActivity verify = opened(main, PatternVerifyActivity.class);
		// Two wrong attempts, one of three cells and one of two, leave the stored failed-attempt
		// count at "2".
		draw(verify, 8, 7, 6);
		assertEquals(main.getString(R.string.pattern_wrong), message(verify));
		draw(verify, 3, 4);
		assertEquals("2", app.util.PreferenceStore.getValuesByKey(main, PatternLockKeys.KEY_NUM_FAILED_ATTEMPTS));
		draw(verify, PATTERN);
		assertTrue(verify.isFinishing());
		answer(main, verify);
		assertFalse(main.isFinishing());

		main = TestSupport.startMain();
		verify = opened(main, PatternVerifyActivity.class);
		// Backing out of the verify screen on start also closes the main screen.
		verify.onBackPressed();
		answer(main, verify);
		assertTrue(main.isFinishing());
	}

	@Test
	public void changingThePatternAsksTheOldOneFirst() throws Exception {
		MainActivity main = setUpPattern();
		// Changing a pattern first opens the verify screen, and the setup screen is only started
		// after the current pattern is accepted.
		main.findViewById(R.id.lockButton).performClick();
		PatternVerifyActivity verify = opened(main, PatternVerifyActivity.class);
		draw(verify, PATTERN);
		answer(main, verify);
		PatternSetupActivity setup = opened(main, PatternSetupActivity.class);
		draw(setup, 2, 5, 8);
		draw(setup, 2, 5, 8);
		answer(main, setup);

		main.findViewById(R.id.lockButton).performClick();
		verify = opened(main, PatternVerifyActivity.class);
		// The old pattern no longer closes the verify screen once it has been replaced with 2, 5,
		// 8.
		draw(verify, PATTERN);
		assertFalse(verify.isFinishing());
		draw(verify, 2, 5, 8);
		assertTrue(verify.isFinishing());
	}

	@Test
	public void lockedNoteOpensOnlyAfterThePattern() throws Exception {
		MainActivity main = setUpPattern();
		NoteEditorActivity editor = TestSupport.newEditor(main);
		((EditText) editor.findViewById(R.id.note_title_edittext)).setText("Secret");
		// The lock action is pressed before saving, so the note is stored locked and its row shows
		// the locked label after the title.
		editor.findViewById(R.id.action_nei_lock).performClick();
		shadowOf(editor).clickMenuItem(R.id.action_nei_save);
		final ListView list = (ListView) main.findViewById(R.id.noteListView);
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
		assertTrue(TestSupport.rows(list).get(0).startsWith("Secret | " + main.getString(R.string.note_locked)));

		list.performItemClick(null, 0, 0);
		editor = TestSupport.next(main, NoteEditorActivity.class);
		PatternVerifyActivity verify = opened(editor, PatternVerifyActivity.class);
		// Leaving the pattern screen by back closes the note editor without showing the note.
		verify.onBackPressed();
		answer(editor, verify);
		assertTrue(editor.isFinishing());

		list.performItemClick(null, 0, 0);
		editor = TestSupport.next(main, NoteEditorActivity.class);
		verify = opened(editor, PatternVerifyActivity.class);
		draw(verify, PATTERN);
		answer(editor, verify);
		assertFalse(editor.isFinishing());
		assertEquals("Secret", ((EditText) editor.findViewById(R.id.note_title_edittext)).getText().toString());
	}
}
