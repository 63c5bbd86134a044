package app.lock.flow;

import android.app.Activity;
import android.view.ViewGroup;

import app.activity.container.ActivityContainer;

/**
 * Request to LockModule; the module answers with status 0 when the pattern step passed, 1 when it
 * did not.
 */
public class LockRequest extends ActivityContainer {

	private int requestCode;
	private int status;

	public LockRequest(Activity activity, ViewGroup containerLayout) {
		super(activity, containerLayout);
	}

	public int getRequestCode() {
		return requestCode;
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
