/*
 * Drives the legacy password screen through ProfileModule under Robolectric. `ask` starts the
 * module with a ProfileRequest and builds the PasswordActivity from the intent that main started
 * for a result. `type` fills the old, new and confirm fields and presses the button. `answer`
 * hands the screen's result code back to main so the module's callback can store a status in
 * `status`. The first test runs create, change, login and cancel in that order, each step relying
 * on the password the step before it saved.
 */
package app.pattern.legacy;

import android.widget.EditText;
import android.widget.TextView;

import app.TestSupport;
import app.main.MainActivity;
import app.main.R;
import app.module.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	/**
	 * Stays -1 until the first callback and is never reset, so it always holds the status of the
	 * most recently answered request.
	 */
	private int status = -1;

	/** Asks ProfileModule for the password screen, as LockModule does on old devices. */
	private PasswordActivity ask(final MainActivity main, int requestCode) {
		ProfileRequest request = new ProfileRequest(main, null);
		request.setRequestCode(requestCode);
		ModuleManager.getInstance().startModule((name, container) -> status = ((ProfileRequest) container).getStatus(),
				ProfileModule.class, request);
		// Pops the intent the module had main start for a result; if none was started this is null
		// and the next line throws.
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		// setup() runs the activity through create, start and resume, so its views exist before
		// `type` looks them up.
		return Robolectric.buildActivity(PasswordActivity.class, started.intent).setup().get();
	}

	private void type(PasswordActivity screen, String old, String password, String confirm) {
		((EditText) screen.findViewById(R.id.al_password_edittext)).setText(old);
		((EditText) screen.findViewById(R.id.al_new_password_edittext)).setText(password);
		((EditText) screen.findViewById(R.id.al_confirm_new_password_edittext)).setText(confirm);
		screen.findViewById(R.id.al_unlock_button).performClick();
	}

	private void answer(MainActivity main, PasswordActivity screen) {
		// Passing the screen's own intent lets Robolectric match it to main's pending request; no
		// result data is sent.
		shadowOf(main).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), null);
	}

	@Test
	public void passwordIsCreatedChangedAndAskedAtLogin() throws Exception {
		MainActivity main = TestSupport.startMain();
		PasswordActivity screen = ask(main, ProfileRequest.REQUEST_LOGIN);
		assertEquals(main.getString(R.string.profile_create_password),
				((TextView) screen.findViewById(R.id.al_request_textview)).getText());
		// No password exists yet, so the old field is left empty; "1234" against "4321" fails the
		// match, shows the toast and keeps the screen open.
		type(screen, "", "1234", "4321");
		assertEquals(main.getString(R.string.profile_msg_not_match_password), ShadowToast.getTextOfLatestToast());
		type(screen, "", "1234", "1234");
		assertTrue(screen.isFinishing());
		answer(main, screen);
		assertEquals(ProfileRequest.STATUS_SUCCESS, status);

		// The change only succeeds with "1234", the password the first step saved.
		screen = ask(main, ProfileRequest.REQUEST_CHANGE_PASSWORD);
		type(screen, "0000", "5678", "5678");
		assertEquals(main.getString(R.string.profile_msg_wrong_old_password), ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		type(screen, "1234", "5678", "5678");
		assertTrue(screen.isFinishing());

		screen = ask(main, ProfileRequest.REQUEST_LOGIN);
		// At login the first field carries the password, so after the change "1234" fails and only
		// "5678" finishes the screen.
		type(screen, "1234", "", "");
		assertEquals(main.getString(R.string.profile_login_failed), ShadowToast.getTextOfLatestToast());
		type(screen, "5678", "", "");
		assertTrue(screen.isFinishing());

		screen = ask(main, ProfileRequest.REQUEST_LOGIN);
		// Leaving with Back sends a result code that the module turns into STATUS_FAIL.
		screen.onBackPressed();
		answer(main, screen);
		assertEquals(ProfileRequest.STATUS_FAIL, status);
	}

	@Test
	public void headerShowsTheCachedUserOrTheDefaultName() throws Exception {
		MainActivity main = TestSupport.startMain();
		TextView name = (TextView) main.findViewById(R.id.profile_username);
		assertEquals(main.getString(R.string.profile_user_name_default), name.getText());

		UserModel user = new UserModel();
		user.setUserId("7");
		user.setUserName("Linh");
		user.setEmail("linh@example.org");
		user.setRealAvatarUrl("file:///nowhere/avatar.png");
		// The user is cached before a new main is started, so the header must pick it up; idle()
		// runs the main looper's pending tasks before the texts are read.
		ProfileCache.cacheUser(RuntimeEnvironment.getApplication(), user);
		main = TestSupport.startMain();
		TestSupport.idle();
		assertEquals("Linh", ((TextView) main.findViewById(R.id.profile_username)).getText());
		assertEquals("linh@example.org", ((TextView) main.findViewById(R.id.profile_email)).getText());
	}
}
