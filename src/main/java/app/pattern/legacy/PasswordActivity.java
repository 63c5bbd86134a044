/*
 * Shows one password screen for login, new password or change password, chosen by the
 * ProfileRequest code in the REQUEST_LOCK extra, and reports the outcome through the activity
 * result. Passwords are saved under KEY_PASSWORD as the decimal string of String.hashCode, so
 * every check compares hash strings rather than raw text. Only a successful check or save sets
 * RESULT_OK and finishes the activity. A wrong or mismatched entry shows a toast and keeps the
 * screen open, and the back key finishes it with RESULT_CANCELED.
 */
package app.pattern.legacy;

import app.main.R;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.activity.BaseActivity;
import app.util.PreferenceStore;
import app.util.StringUtils;

public class PasswordActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Shared with ProfileModule, which reads this key to choose between login and new-password
	 * mode.
	 */
	public static final String KEY_PASSWORD = "KEY_PASSWORD";

	/**
	 * The intent extra name that carries a ProfileRequest request code into this activity.
	 */
	public static final String REQUEST_LOCK = "REQUEST_LOCK";

	private TextView requestTextView;

	private TextView passwordTextView;

	private TextView newPasswordTextView;

	private TextView confirmNewPasswordTextView;

	/**
	 * The three input fields are held as TextView, which is enough for the getText calls in
	 * onClick.
	 */
	private TextView passwordEditText;

	private TextView newPasswordEditText;

	private TextView confirmNewPasswordEditText;

	private Button unlockButton;

	private int requestCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Falls back to -1 when the extra is absent. That value matches no case, so every field
		// stays visible and the button does nothing.
		requestCode = getIntent().getIntExtra(REQUEST_LOCK, -1);

		requestTextView = (TextView) findViewById(R.id.al_request_textview);
		passwordTextView = (TextView) findViewById(R.id.al_password_textview);
		newPasswordTextView = (TextView) findViewById(R.id.al_new_password_textview);
		confirmNewPasswordTextView = (TextView) findViewById(R.id.al_confirm_new_password_textview);
		passwordEditText = (EditText) findViewById(R.id.al_password_edittext);
		newPasswordEditText = (EditText) findViewById(R.id.al_new_password_edittext);
		confirmNewPasswordEditText = (EditText) findViewById(R.id.al_confirm_new_password_edittext);
		unlockButton = (Button) findViewById(R.id.al_unlock_button);

		unlockButton.setOnClickListener(this);

		// Login shows only the current password field, new-password shows only the new and confirm
		// fields, and change-password keeps all three.
		switch (requestCode) {
		case ProfileRequest.REQUEST_LOGIN: {
			newPasswordTextView.setVisibility(View.GONE);
			confirmNewPasswordTextView.setVisibility(View.GONE);
			newPasswordEditText.setVisibility(View.GONE);
			confirmNewPasswordEditText.setVisibility(View.GONE);

			requestTextView.setText(R.string.profile_login);
			break;
		}
		case ProfileRequest.REQUEST_NEW_PASSWORD: {
			passwordTextView.setVisibility(View.GONE);
			passwordEditText.setVisibility(View.GONE);

			requestTextView.setText(R.string.profile_create_password);
			break;
		}
		case ProfileRequest.REQUEST_CHANGE_PASSWORD: {
			requestTextView.setText(R.string.profile_change_password);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.equals(unlockButton)) {
			switch (requestCode) {
			// verify password
			case ProfileRequest.REQUEST_LOGIN: {
				String savedPassword = PreferenceStore.getValuesByKey(this, KEY_PASSWORD);
				// When no password is saved, a click does nothing: there is no toast and no
				// result.
				if (StringUtils.isNotEmpty(savedPassword)) {
					String password = passwordEditText.getText().toString();
					// The typed text is reduced to the same form as the stored value. For example,
					// "abc" hashes to 96354 and is compared as "96354".
					password = String.valueOf(password.hashCode());
					if (savedPassword.equals(password)) {
						Toast.makeText(this, R.string.profile_login_success, Toast.LENGTH_SHORT).show();
						finishSuccessfully();
					} else {
						Toast.makeText(this, R.string.profile_login_failed, Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}

			// new password
			case ProfileRequest.REQUEST_NEW_PASSWORD: {
				String newPass = newPasswordEditText.getText().toString();
				String confirmNewPass = confirmNewPasswordEditText.getText().toString();

				// The new password is stored only when both entries are equal. Two empty fields
				// are equal, so an empty password is saved as "0".
				if (newPass.equals(confirmNewPass)) {
					PreferenceStore.addKey(this, KEY_PASSWORD, String.valueOf(newPass.hashCode()));
					Toast.makeText(this, R.string.profile_msg_new_password, Toast.LENGTH_SHORT).show();
					finishSuccessfully();
				} else {
					Toast.makeText(this, R.string.profile_msg_not_match_password, Toast.LENGTH_SHORT).show();
				}

				break;
			}

			// verify - change password
			case ProfileRequest.REQUEST_CHANGE_PASSWORD: {
				String oldPass = passwordEditText.getText().toString();
				String newPass = newPasswordEditText.getText().toString();
				String confirmNewPass = confirmNewPasswordEditText.getText().toString();

				// The old password must match before the new pair is checked. A wrong old password
				// shows its own message, even when the new pair matches.
				if (String.valueOf(oldPass.hashCode()).equals(PreferenceStore.getValuesByKey(this, KEY_PASSWORD))) {
					if (newPass.equals(confirmNewPass)) {
						PreferenceStore.addKey(this, KEY_PASSWORD, String.valueOf(newPass.hashCode()));
						Toast.makeText(this, R.string.profile_msg_change_password, Toast.LENGTH_SHORT).show();
						finishSuccessfully();
					} else {
						Toast.makeText(this, R.string.profile_msg_not_match_password, Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, R.string.profile_msg_wrong_old_password, Toast.LENGTH_SHORT).show();
				}
				break;
			}
			default:
				break;
			}
		}
	}

	private void finishSuccessfully() {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onBackPressed() {
		// The result is set before super so that the activity finishes as cancelled, which
		// ProfileModule treats as STATUS_FAIL.
		setResult(RESULT_CANCELED);
		super.onBackPressed();
	}
}
