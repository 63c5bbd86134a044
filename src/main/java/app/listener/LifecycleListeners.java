/*
 * Groups three single-method callbacks that mirror an Activity's resume, pause and activity-result
 * events; Module implements all three.
 */
package app.listener;

import android.content.Intent;

public interface LifecycleListeners {

	public interface OnResumeListener {
		public void onResume();
	}

	public interface OnPauseListener {
		public void onPause();
	}

	public interface OnActivityResultListener {
		public void onActivityResult(int requestCode, int resultCode, Intent data);
	}

}
