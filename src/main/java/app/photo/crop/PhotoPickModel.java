/*
 * The caller sets the request code, circle and copy-to-folder options, and the photoPath answer is
 * set back on the same object. scale, width and height have getters but no setters here, so
 * through this class's own methods they stay false and 0.
 */
package app.photo.crop;

import android.app.Activity;
import android.view.ViewGroup;

import app.activity.container.ActivityContainer;

/**
 * Request to PhotoPickModule and its answer: the path of the picked, taken or cropped photo.
 */
public class PhotoPickModel extends ActivityContainer implements PhotoMarker {

	private int requestCode;
	private boolean circle;
	private boolean scale;
	private int width;
	private int height;
	/**
	 * null until setPhotoPath is called.
	 */
	private String photoPath;
	private boolean copyToAppFolder;

	public PhotoPickModel(Activity activity, ViewGroup containerLayout) {
		super(activity, containerLayout);
	}

	public int getRequestCode() {
		return requestCode;
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	public boolean isCircle() {
		return circle;
	}

	public void setCircle(boolean circle) {
		this.circle = circle;
	}

	public boolean isScale() {
		return scale;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	public boolean isCopyToAppFolder() {
		return copyToAppFolder;
	}

	public void setCopyToAppFolder(boolean copyToAppFolder) {
		this.copyToAppFolder = copyToAppFolder;
	}
}
