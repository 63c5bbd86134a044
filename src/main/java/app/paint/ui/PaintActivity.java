/*
 * Hosts a drawing screen. onCreate requests a banner through the ads module, adds a PaintView to
 * the main layout and sends four buttons to onClick. The settings button passes the view's current
 * values to PaintSettingsActivity, and onActivityResult either copies the returned values back
 * into the view or clears it. The photo and camera buttons start the photo pick module with this
 * activity as receiver, and onReceiver adds the picked image as a drawable stretched over the
 * canvas. Saving writes the view's bitmap to a local file, puts the path into PaintModule's cache
 * model, passes that model to uniqueCast, finishes the module and ends the activity.
 */
package app.paint.ui;

import app.ads.AdsRequest;
import app.ads.AdsModule;
import app.photo.crop.PhotoPickModel;
import app.photo.crop.PhotoPickModule;
import app.main.R;
import app.paint.ui.PaintConstants.ShapeType;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.activity.container.ActivityContainer;
import app.listener.ModuleReceiverListener;
import app.module.ModuleManager;
import app.ui.activity.BaseActivity;
import app.util.ImageFileUtils;

import java.io.ByteArrayOutputStream;

public class PaintActivity extends BaseActivity implements View.OnClickListener,
		ModuleReceiverListener {

	protected LinearLayout layout;
	protected FrameLayout adsLayout;
	protected PaintView paintView;
	/**
	 * Set by saveBitmap from the value ImageFileUtils returns, and read right after in onClick to
	 * fill the cache model.
	 */
	protected String filePath;

	private ImageButton settingsButton;
	private ImageButton photoButton;
	private ImageButton cameraButton;
	private ImageButton saveButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paint);
		layout = (LinearLayout) findViewById(R.id.paint_layout_main);
		//load ads layout
		adsLayout =(FrameLayout) findViewById(R.id.ap_ads_layout);
		AdsRequest adsRequest = new AdsRequest(this, adsLayout);
		
		adsRequest.setRequestCode(AdsRequest.REQUEST_SHOW_BANNER_ADS);
		// Passes null where the photo pick calls pass this activity, which is the
		// ModuleReceiverListener that gets their results.
		ModuleManager.getInstance().startModule(null, AdsModule.class,
				adsRequest);

		// The view is created in code. Its canvas size is only known after its first onDraw, so
		// width and height read before then are zero.
		paintView = new PaintView(this);
		layout.addView(paintView);
		// button press settings
		settingsButton = (ImageButton) findViewById(R.id.paint_settings_button);
		photoButton = (ImageButton) findViewById(R.id.paint_photo_button);
		cameraButton = (ImageButton) findViewById(R.id.paint_camera_button);
		saveButton = (ImageButton) findViewById(R.id.paint_save_button);

		settingsButton.setOnClickListener(this);
		photoButton.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);

	}

	protected void showPopup() {
		Intent intent = new Intent(this, PaintSettingsActivity.class);
		// Asks for a popup at 90% of the canvas size, truncated. For example, a 1080x1600 canvas
		// gives 972 by 1440.
		intent.putExtra("width",
				(int) (0.9 * paintView.getCanvasWidth()));
		intent.putExtra("height",
				(int) (0.9 * paintView.getCanvasHeight()));
		intent.putExtra("background", paintView.getBackgroundColor());
		intent.putExtra("color", paintView.getColor());
		intent.putExtra("brushRadius", paintView.getBrushRadius());
		intent.putExtra("eraseRadius", paintView.getEraseRadius());
		// The shape is sent as the enum's name. onActivityResult turns it back with valueOf, but
		// reads it from the extra named "type".
		intent.putExtra("shapeType", paintView.getCurrShape().name());
		startActivityForResult(intent, PaintConstants.REQUEST_OPEN_SETTING);

	}

	private Boolean saveBitmap() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Relies on the view having drawn once. getBitmap returns null before the first onDraw,
		// and again after clear until the next one.
		Bitmap currBitmap = paintView.getBitmap();
		currBitmap.compress(Bitmap.CompressFormat.JPEG, 40, bytes);
		String photoPath;
		//generate file path in local
		photoPath = ImageFileUtils.generateLocalFilePath();
		//save bitmap into local file path 
		filePath = ImageFileUtils.saveBitmapIntoFileLocal(currBitmap, photoPath);
		return true;

	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		// open canvas settings to give choice for user color background
		// ...etc
		if (id == R.id.paint_settings_button) {
			showPopup();
		} else if (id == R.id.paint_photo_button) {
			PhotoPickModel photoPickModel = new PhotoPickModel(this, layout);
			// The two pick buttons differ only in request code (0 here, 2 below) and in
			// copyToAppFolder being set to false here. Both results arrive in onReceiver.
			photoPickModel.setRequestCode(0);
			photoPickModel.setCopyToAppFolder(false);
			// open photo pick module
			ModuleManager.getInstance().startModule(this,
			PhotoPickModule.class, photoPickModel);
		} else if (id == R.id.paint_camera_button) {
			//run camera photo pick
			PhotoPickModel photoPickModel = new PhotoPickModel(this, layout);
			photoPickModel.setRequestCode(2);
			ModuleManager.getInstance().startModule(this,
					PhotoPickModule.class, photoPickModel);
		} else if (id == R.id.paint_save_button) {
			Toast.makeText(this, R.string.paint_saved, Toast.LENGTH_LONG)
					.show();
			// Must run before the cache model is filled, because it sets the filePath that the
			// next steps read.
			saveBitmap();
			// store the saved photo path in the paint module's cache model
			PaintModule paintModule = (PaintModule) ModuleManager.getInstance().getModule(
					PaintModule.class);
			// The module is looked up by class. Its cache model is the PhotoModel it kept when it
			// launched this activity, so it is null if that launch never happened.
			paintModule.getCacheModel().setPhotoPath(filePath);
			//send cache model back to its receiver
			paintModule.uniqueCast(paintModule.getCacheModel());
			// The module is finished only after the path has been handed on, and before the
			// activity itself ends.
			paintModule.onFinish();
			// dispose paint activity when user hit save button.
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PaintConstants.REQUEST_OPEN_SETTING) {
			if (resultCode == Activity.RESULT_OK) {
				// A clear request takes priority: the other returned values are ignored, and the
				// view drops its drawables and bitmap.
				Boolean clear = data.getBooleanExtra("clear", false);
				if (clear)
					paintView.clear();
				else {
					// Missing extras fall back to the same defaults PaintView starts with: red,
					// white and the PaintConstants radii. The background is read back under the
					// key "backgroundColor", not "background".
					int color = data.getIntExtra("color", Color.RED);
					int background = data.getIntExtra("backgroundColor",
							Color.WHITE);
					int brushRadius = data.getIntExtra("brushRadius",
							PaintConstants.BRUSH_RADIUS);
					int eraseRadius = data.getIntExtra("eraseRadius",
							PaintConstants.ERASE_RADIUS);
					// valueOf throws if the "type" extra is absent or is not one of the four
					// names.
					ShapeType shapeType = ShapeType
							.valueOf(data.getStringExtra("type"));

					paintView.setColor(color);
					// A new background shows only when the bitmap is next created, that is, after
					// a clear. It is also used by eraser strokes started from now on.
					paintView.setPaintBackgroundColor(background);
					paintView.setBrushRadius(brushRadius);
					paintView.setEraseRadius(eraseRadius);
					paintView.setCurrShape(shapeType);

				}
			}
		}
	}

	@Override
	public void onReceiver(String modName, ActivityContainer container) {
		// Only results from the photo pick module are handled; any other module name is ignored.
		if (PhotoPickModule.class.getName().equals(modName)) {

			PhotoPickModel cacheModel = (PhotoPickModel) container;
			String localPhotoResult = cacheModel.getPhotoPath();

			// createFromPath yields null for a file it cannot decode or no path; nothing is added then.
			Drawable d = Drawable.createFromPath(localPhotoResult);
			if (d == null) {
				return;
			}
			// The bounds stretch the image over the whole canvas whatever its aspect ratio. For
			// example, a 400x300 photo on a 1080x1600 canvas is drawn at 1080x1600.
			d.setBounds(0, 0, paintView.getCanvasWidth(),
					paintView.getCanvasHeight());
			paintView.getVisibleDrawables().add(d);

			// invalidate leads to onDraw, which paints the new drawable into the bitmap.
			paintView.invalidate();

		}

	}

}
