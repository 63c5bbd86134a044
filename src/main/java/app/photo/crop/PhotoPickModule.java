/*
 * Starts one of three external activities, chosen by the request code on the PhotoPickModel
 * container: a gallery chooser, the system crop picker, or the camera. Each result comes back
 * through onActivityResult under the same request code. That method resolves a file path, stores
 * it on the shared model, hands the model to uniqueCast and calls onFinish. In circle mode, a
 * gallery pick launches the cropper library's activity instead, and its result ends the same way
 * under the library's own request code. onCreate must run first, since every step reads cacheData,
 * which onDestroy clears.
 */
package app.photo.crop;

import app.main.R;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import app.activity.container.ActivityContainer;
import app.module.base.BaseModule;
import app.util.ImageFileUtils;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;

public class PhotoPickModule extends BaseModule {

	private PhotoPickModel cacheData;
	
	private CropView mCropImageView;
	
	public PhotoPickModule(final String modName) {
		super(modName);
	}

	@Override
	protected void onCreate(ActivityContainer container) {
		// The container must be a PhotoPickModel, or this cast throws ClassCastException.
		cacheData = (PhotoPickModel) container;

		// Codes 0, 1 and 2 must match the cases in onActivityResult; any other code starts nothing
		// and the module never finishes.
		switch (cacheData.getRequestCode()) {
			case 0: // pick from gallery
				pickPhoto();
				break;
			case 1: // pick and crop
				// In circle mode, code 1 goes through the gallery chooser, so its result arrives
				// as code 0 and is cropped there with CropImage.
				if (cacheData.isCircle())
					pickPhoto();
				else
					cropperPhoto();
				break;
			case 2: // take with camera
				takePhotoByCamera();
				break;
		}
	}

	@Override
	public void onReceiver(String modName, ActivityContainer container) {

	}

	private void takePhotoByCamera() {
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		cacheData.getActivity().startActivityForResult(cameraIntent, 2);
	}

	private void pickPhoto() {
		Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);
		getIntent.setType("image/*");

		Intent pickIntent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		pickIntent.setType("image/*");

		Intent chooserIntent = Intent.createChooser(getIntent,
				cacheData.getActivity().getResources().getString(R.string.select_image)); 

		// Adds the ACTION_PICK gallery option to the chooser, next to the GET_CONTENT targets.
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] {pickIntent});

		cacheData.getActivity().startActivityForResult(chooserIntent, 0);
	}

	public void cropperPhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", cacheData.isScale());
        intent.putExtra("outputX", cacheData.getWidth());
        intent.putExtra("outputY", cacheData.getHeight());
        // A 1:1 aspect forces a square crop, whatever outputX and outputY are set to.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // Asks for the cropped bitmap in the result extras, where savePhotoCropAndCamera reads it
        // under "data".
        intent.putExtra("return-data", true);
        cacheData.getActivity().startActivityForResult(intent, 1);
	}

	@Override
	protected void onDestroy() {
		cacheData = null;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		String photoPath;
		// Cancelled or failed results are ignored: no path is stored and onFinish is not called.
		if (resultCode == Activity.RESULT_OK) {
			switch(requestCode){
				case 0: // picked from gallery
					photoPath = getPhotoPath(data);
					if(cacheData.isCircle()){
						// The cropper starts only while mCropImageView is null; otherwise nothing
						// is stored and the module does not finish here.
						if(mCropImageView == null){
							CropImage.activity(Uri.fromFile(new File(photoPath)))
									.setGuidelines(CropImageView.Guidelines.ON)
									.start(cacheData.getActivity());
						}
					}else{
						// When set, the stored path points at a copy under a generated local path
						// instead of the picked file, or is empty when the copy fails.
						if(cacheData.isCopyToAppFolder()){
							String newPhotoPath = ImageFileUtils.generateLocalFilePath();
							cacheData.setPhotoPath(ImageFileUtils.copyFile(photoPath, newPhotoPath) ? newPhotoPath : "");
						}else{
							cacheData.setPhotoPath(photoPath);
						}
						uniqueCast(cacheData);
						onFinish();
					}
					break;
				case 1: // cropped
					photoPath = savePhotoCropAndCamera(data);
					cacheData.setPhotoPath(photoPath);
					uniqueCast(cacheData);
					onFinish();
					break;
				case 2: // taken with camera
					photoPath = savePhotoCropAndCamera(data);
					cacheData.setPhotoPath(photoPath);
					uniqueCast(cacheData);
					onFinish();
					break;
				// Result of the CropImage activity launched in case 0; only the file path of its
				// output URI is stored.
				case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
					CropImage.ActivityResult result = CropImage.getActivityResult(data);
					Uri resultUri = result.getUri();
					cacheData.setPhotoPath(resultUri.getPath());
					uniqueCast(cacheData);
					onFinish();
					break;
			}
		}
	}
	
	/**
	 * Takes the DATA column of the first row for the returned URI. Any failure, such as null data,
	 * a null cursor or an empty result, ends in the catch and yields "".
	 */
	private String getPhotoPath(Intent data){
		try {
			// Let's read picked image data - its URI
			Uri pickedImage = data.getData();
			// Let's read picked image path using content resolver
			String[] filePath = { MediaStore.Images.Media.DATA };
			Cursor cursor = cacheData.getActivity().getContentResolver()
					.query(pickedImage, filePath, null, null, null);
			cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex(filePath[0]);
			String imagePath = cursor.getString(columnIndex);
			cursor.close();
			return imagePath;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Saves the bitmap from the "data" extra to a newly generated local path and returns whatever
	 * saveBitmapIntoFileLocal returns. Missing extras or any exception give "".
	 */
	private String savePhotoCropAndCamera(Intent data) {
		try {

			String newPhotoPath = "";

			Bundle extras = data.getExtras();
			if (extras != null) {
				Bitmap newProfilePic = extras.getParcelable("data");
				newPhotoPath = ImageFileUtils.generateLocalFilePath();
				newPhotoPath = ImageFileUtils.saveBitmapIntoFileLocal(newProfilePic, newPhotoPath);
				return newPhotoPath;
			}
		} catch (Exception e) {
			return "";
		}
		return "";
	}
}
