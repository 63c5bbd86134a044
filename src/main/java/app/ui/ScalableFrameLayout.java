/*
 * A FrameLayout that inflates a layout resource into itself and can be attached to, detached from
 * and filled by other views from any thread. Each view-tree change is wrapped in the activity's
 * runOnUiThread, which runs at once when called on the UI thread and is queued otherwise. The
 * parent field records where the layout was last attached, so addParent and removeParent can skip
 * repeat work and detach before reattaching. Scaling goes through the object returned by
 * ViewScaler.getInstance().
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.util.ViewScaler;

/**
 * The only constructor takes an Activity and a layout ID, so the layout can't be inflated from
 * XML; this annotation silences the lint warning about the missing standard constructors.
 */
@SuppressLint("ViewConstructor")
public class ScalableFrameLayout extends FrameLayout {
	/**
	 * Set in addParent and cleared in removeParent, both on the UI thread; null while detached.
	 */
	private ViewGroup parent = null;
	public Activity mActivity = null;

	public ScalableFrameLayout(Activity act, int xmlLayoutID) {
		super(act);
		mActivity = act;
		initGUI(xmlLayoutID);

	}

	protected void setComponent() {

	}

	private void initGUI(int layoutID) {
		// attachToRoot is true, so the inflated views become children of this frame rather than
		// being returned on their own.
		LayoutInflater.from(getContext()).inflate(layoutID, this, true);
	}

	/**
	 * Only factors below 1 take effect; 1 or more leaves the layout as it is. The factor is set on
	 * the ViewScaler instance before resize is called with this layout.
	 */
	public void scale(float scaleXY) {
		if (scaleXY < 1) {
			ViewScaler.getInstance().setScale(scaleXY);
			ViewScaler.getInstance().resize(mActivity, this);
		}
	}
	
	public void scale() {
		// resetDefault runs before resize, so this resizes with the default setting rather than an
		// earlier factor.
		ViewScaler.getInstance().resetDefault();
		ViewScaler.getInstance().resize(mActivity, this);
	}

	public void setVisible(final boolean isVisible) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (isVisible) {
					setVisibility(View.VISIBLE);
				} else {
					// GONE, unlike INVISIBLE, also frees the space the layout took in its parent.
					setVisibility(View.GONE);
				}
			}
		});
	}

	public void addChild(final ScalableViewWrapper child) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				child.addParent(ScalableFrameLayout.this);
			}
		});
	}

	public void removeChild(final ScalableViewWrapper child) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				child.removeParent();
			}
		});
	}

	public void addChild(final View view) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				addView(view);
			}
		});
	}

	public void removeChild(final View view) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				removeView(view);
			}
		});
	}

	public void addParent(final ViewGroup parent) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Giving the current parent again (by equals) does nothing. Otherwise the old
				// parent is detached first; since this runs on the UI thread, removeParent's
				// runnable runs at once and has cleared the field before it is set again below.
				if (ScalableFrameLayout.this.parent == null || !ScalableFrameLayout.this.parent.equals(parent)) {
					if (ScalableFrameLayout.this.parent != null) {
						removeParent();
					}
					ScalableFrameLayout.this.parent = parent;
					// A null parent just leaves the layout detached; bringToFront draws it above
					// the parent's other children.
					if (parent != null) {
						parent.addView(ScalableFrameLayout.this);
						ScalableFrameLayout.this.bringToFront();
					}
				}
			}
		});
	}

	public void removeParent() {
		// Checked on the calling thread to skip posting, and again on the UI thread, where the
		// field may have changed meanwhile.
		if (parent != null) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (parent != null) {
						parent.removeView(ScalableFrameLayout.this);
					}
					parent = null;
				}
			});
		}
	}
}
