/*
 * Carries a profile or password request between modules. It holds the activity and container
 * layout given to the constructor, one of the REQUEST_ codes, an optional UserModel for updates,
 * and a status that ProfileModule sets from the activity result.
 */
package app.pattern.legacy;

import android.app.Activity;
import android.view.ViewGroup;

import app.activity.container.ActivityContainer;

public class ProfileRequest extends ActivityContainer {

	public static final int REQUEST_SHOW_PROFILE = 1;

	public static final int REQUEST_CLEAR_PROFILE = 2;

	public static final int REQUEST_UPDATE_PROFILE = 3;

	public static final int REQUEST_LOGIN = 4;
	
	public static final int REQUEST_NEW_PASSWORD = 5;
	
	public static final int REQUEST_CHANGE_PASSWORD = 6;
	
	public static final int REQUEST_REGISTER_RECEIVER = 7;
	
	public static final int STATUS_SUCCESS = 1;
	
	public static final int STATUS_FAIL = 0;

	/**
	 * Defaults to 0, which matches none of the REQUEST_ codes, so ProfileModule does nothing until
	 * a code is set.
	 */
	private int requestCode;

	private UserModel userModel;
	
	/**
	 * Starts at 0, the same value as STATUS_FAIL, until ProfileModule sets it.
	 */
	private int status;
	
	public ProfileRequest(Activity activity, ViewGroup containerLayout) {
		super(activity, containerLayout);
	}

	public int getRequestCode() {
		return requestCode;
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	public UserModel getUserModel() {
		return userModel;
	}

	public void setUserModel(UserModel userModel) {
		this.userModel = userModel;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
