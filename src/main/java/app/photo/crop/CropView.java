/*
 * Wraps the crop_image_view layout in a ScalableViewWrapper and exposes its CropImageView, which
 * stays null until setComponent looks it up by id.
 */
package app.photo.crop;

import app.main.R;

import android.app.Activity;

import app.ui.ScalableViewWrapper;

import com.theartofdev.edmodo.cropper.CropImageView;

public class CropView extends ScalableViewWrapper {

	private CropImageView mCropImageView;

	public CropView(Activity activity) {
		super(activity, R.layout.crop_image_view);
	}

	@Override
	protected void setComponent() {
        mCropImageView = (CropImageView) findViewById(R.id.crop_image_view);
	}

	public CropImageView getCropImageView(){
		return mCropImageView;
	}
}
