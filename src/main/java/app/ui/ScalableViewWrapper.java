/*
 * Holds a view tree inflated from a layout resource and lets callers treat it as one unit: scale
 * it, show or hide it, add and remove child views, and attach its root to a parent ViewGroup. The
 * root is inflated without a parent, so it stays detached until addParent posts
 * parent.addView(root) on the UI thread. The parent field tracks that attachment; addParent and
 * removeParent use it to skip repeat work and to detach from an old parent first. onDestroy
 * detaches and drops both references.
 */
package app.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.util.ViewScaler;

public class ScalableViewWrapper {
	private ViewGroup parent = null;
	private ViewGroup root = null;
	public Activity mActivity = null;

	public ScalableViewWrapper(Activity activity, int xmlResourceId) {
		this.mActivity = activity;
		// With a null parent the inflater returns the layout's own root and does not apply its
		// layout_ attributes, since there is no parent to build params from.
		root = (ViewGroup) LayoutInflater.from(mActivity).inflate(xmlResourceId, null);
		// Called from the constructor after root is set, so an override can look up views in root,
		// but it runs before the subclass's own field initializers.
		setComponent();
	}

	protected void setComponent() {

	}

	/**
	 * Factors of 1 or more are ignored, unlike the two-argument form, which applies any x and y.
	 */
	public void scale(float xy) {
		if (xy < 1) {
			ViewScaler.getInstance().setScale(xy);
			ViewScaler.getInstance().resize(mActivity, root);
		}
	}
	
	public void scale(float x, float y) {
		ViewScaler.getInstance().setScale(x, y);
		ViewScaler.getInstance().resize(mActivity, root);
	}
	
	public void scale() {
		ViewScaler.getInstance().resetDefault();
		ViewScaler.getInstance().resize(mActivity, root);
	}
	
	public void setVisible(final boolean isVisible){
		// After onDestroy or setRoot(null) this does nothing.
		if (root != null) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (isVisible) {
						root.setVisibility(View.VISIBLE);
					} else {
						root.setVisibility(View.GONE);
					}
					
				}
			});
		} 
	}

	public void setPadding(int left, int right, int top, int bottom) {
		root.setPadding(left, top, right, bottom);
	}
	
	public boolean getVisible() {
		// Reads the current state on the calling thread; a setVisible posted from another thread
		// may not have run yet.
		return root.getVisibility() == View.VISIBLE;
	}

	public void addChild(final ScalableViewWrapper child) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// child.addParent posts its own addView, which runs inline here because this
				// runnable is already on the UI thread.
				child.addParent(root);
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

	public ViewGroup getRoot() {
		return root;
	}

	public void setRoot(ViewGroup rootView) {
		this.root = rootView;
	}

	public void addChild(final View view) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				root.addView(view);
			}
		});
	}

	public void removeChild(final View view) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				root.removeView(view);
			}
		});
	}

	public void addParent(final ViewGroup parent) {
		try {
			// The same parent (by equals) returns early; a different one is detached first. The
			// field is set on the calling thread before the posted addView runs, so a repeat call
			// in between also returns early.
			if (this.parent != null && !this.parent.equals(parent)) {
				removeParent();
			} else if (this.parent != null && this.parent.equals(parent)) {
				return;
			}
			this.parent = parent;
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					parent.addView(root);
					// Moves root to the end of the parent's child order, so it is drawn over its
					// siblings.
					root.bringToFront();
				}
				
			});
		} catch (Exception e) {
		}
	}

	public View findViewById(int id) {

		return root.findViewById(id);
	}

	public void removeParent() {
		try {
			// Parent and root are taken now, so a later addParent or onDestroy does not change what
			// the posted removal detaches.
			final ViewGroup oldParent = parent;
			final ViewGroup oldRoot = root;
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (oldParent != null) {
						oldParent.removeView(oldRoot);
					}
					// Cleared on the UI thread after the removal has run, unless a new parent was set.
					if (parent == oldParent) {
						parent = null;
					}
				}
			});
		} catch (Exception e) {
		}
	}

	public ViewGroup getParent() {
		return parent;
	}

	public void setParent(ViewGroup parent) {
		this.parent = parent;
	}
	
	public void onDestroy() {
		// removeParent captures parent and root before they are nulled below, so its posted
		// removal still detaches the old root.
		removeParent();
		parent = null;
		root = null;
	}
}
