/*
 * Container holding the path of a saved photo. PaintModule keeps one, and PaintActivity sets its
 * path before handing it back.
 */
package app.paint.ui;

import android.app.Activity;
import android.view.ViewGroup;

import app.activity.container.ActivityContainer;

public class PhotoModel  extends ActivityContainer{

	private String photoPath;

	public PhotoModel(Activity activity, ViewGroup containerLayout) {
		super(activity, containerLayout);
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

}
