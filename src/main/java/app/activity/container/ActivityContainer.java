/*
 * Pairs an Activity with a ViewGroup so both travel to modules as one value. Either field may be
 * null and can be replaced through its setter.
 */
package app.activity.container;

import android.app.Activity;
import android.view.ViewGroup;

public class ActivityContainer {

	private Activity mActivity = null;
	private ViewGroup mContainerLayout = null;

	public ActivityContainer(Activity activity, ViewGroup containerLayout) {
		mActivity = activity;
		mContainerLayout = containerLayout;
	}

	public Activity getActivity() {
		return mActivity;
	}

	public void setActivity(Activity mActivity) {
		this.mActivity = mActivity;
	}

	public ViewGroup getContainerLayout() {
		return mContainerLayout;
	}

	public void setContainerLayout(ViewGroup mContainerLayout) {
		this.mContainerLayout = mContainerLayout;
	}

}
