/*
 * Shows one note image with a hidden delete control. A long press shows or hides the control row.
 * While the row is hidden, a tap on the image asks the slider listener to show images; while it is
 * shown, taps on the image do nothing and the delete button is the only action. setPhotoPath
 * decodes a file and resizes it to width 640. onDestroy recycles that bitmap and clears the view
 * fields, so the object must not be used after it.
 */
package app.note;

import app.main.R;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.ui.ScalableViewWrapper;
import app.util.ImageUtils;

public class NoteImageView extends ScalableViewWrapper implements View.OnClickListener, View.OnLongClickListener {

	private LinearLayout buttonControlLayout;
	private Button deletedButton;
	private ImageView imageView;
	private NoteListener.OnActionNoteRequestListener actionNoteRequestListener;
	private SliderListener.OnActionRequestShowSlider actionRequestShowSlider;
	private static final int SCALE_IMAGE_WIDTH = 640;
	
	public NoteImageView(Activity activity, NoteListener.OnActionNoteRequestListener actionNoteRequestListener, SliderListener.OnActionRequestShowSlider actionRequestShowSlider) {
		super(activity, R.layout.note_image_view);
		this.actionNoteRequestListener = actionNoteRequestListener;
		this.actionRequestShowSlider = actionRequestShowSlider;
	}

	@Override
	protected void setComponent() {
		buttonControlLayout = (LinearLayout)findViewById(R.id.ntv_button_control_layout);
		deletedButton = (Button)findViewById(R.id.ntv_deleted_button);
		imageView = (ImageView)findViewById(R.id.ntv_image_view);
		// Starts hidden, so the first tap opens the slider and delete needs a long press first.
		buttonControlLayout.setVisibility(View.GONE);
		deletedButton.setOnClickListener(this);
		imageView.setOnClickListener(this);
		imageView.setOnLongClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(deletedButton.equals(v)) {
			// Only reports the request; what gets removed is left to the listener.
			actionNoteRequestListener.onActionDeleteNoteListener();
		}
		else if(imageView.equals(v)) {
			if(buttonControlLayout.getVisibility() != View.VISIBLE) {
				actionRequestShowSlider.onActionRequestShowSlider();
			}
		}
	}

	@Override
	public boolean onLongClick(View v) {
		if(buttonControlLayout.getVisibility() != View.VISIBLE) {
			buttonControlLayout.setVisibility(View.VISIBLE);
		}
		else {
			buttonControlLayout.setVisibility(View.GONE);
		}
		// Consumed, so the release does not also fire onClick and open the slider.
		return true;
	}
	
	public void setPhotoPath(String path) {
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		// ARGB_8888 uses four bytes per pixel. decodeFile returns null for an unreadable file, and
		// that null is passed straight to getResizedBitmap.
		bmOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Bitmap bitmap = BitmapFactory.decodeFile(path, bmOptions);
		bitmap = ImageUtils.getResizedBitmap(bitmap, SCALE_IMAGE_WIDTH);
		imageView.setImageBitmap(bitmap);
	}
	
	/**
	 * Recycles the shown bitmap only when the drawable is a BitmapDrawable; a recycled bitmap can
	 * no longer be drawn. Any exception, such as imageView already being null, is ignored.
	 */
	private void dispose() {
		try {
	        Drawable d = imageView.getDrawable();
	        BitmapDrawable bd;
	        Bitmap b = null;
	        if (d instanceof BitmapDrawable) {
	                bd = (BitmapDrawable) d;
	                b = bd.getBitmap();
	                b.recycle();
	        }
		} catch (Exception e) {

		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// dispose runs while imageView is still set, so the fields must be cleared only after it.
		dispose();
		buttonControlLayout = null;
		deletedButton = null;
		imageView = null;
	}
}
