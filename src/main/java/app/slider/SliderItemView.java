/*
 * Shows one slide: a zoomable PhotoView with a title, inflated into this layout and added to the
 * given parent as soon as it is built. setProperties takes a file path (String) or a drawable
 * resource id (Integer), ignores any other type, and decodes and scales the image on the UI
 * thread. Each new image recycles the previous bitmap first. finish recycles, detaches and drops
 * the views, after which the slide must not be used again.
 */
package app.slider;

import app.main.R;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.ImageUtils;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class SliderItemView extends RelativeLayout {

	/**
	 * Target width of 480 pixels passed to ImageUtils when scaling both resource and file images.
	 */
	private static final int SCALE_IMAGE_WIDTH = (int) (640 * 0.75);

	private TextView textView;
	private PhotoView imageView;
	private Activity mActivity;

	private ViewGroup parent;

	public SliderItemView(Activity activity, ViewGroup parent) {
		super(activity);

		mActivity = activity;
		this.parent = parent;

		LayoutInflater.from(activity).inflate(R.layout.slider_image_view, this, true);

		imageView = (PhotoView) findViewById(R.id.note_item_image);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);

		textView = (TextView) findViewById(R.id.note_item_title);

		parent.addView(this);
	}

	private void dispose() {
		try{
			Drawable drawable = imageView.getDrawable();
			// Only bitmap-backed drawables are recycled; any failure is ignored so the new image
			// still loads.
			if(drawable instanceof BitmapDrawable) {
				BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
				Bitmap bitmap = bitmapDrawable.getBitmap();
				bitmap.recycle();
			}
		}catch(Exception ignored){}
	}

	public void finish() {
		dispose();

		try{
			if(parent != null) {
				parent.removeView(this);
			}
		} catch (Exception ignored){}
		imageView = null;
		textView = null;
		parent = null;
	}

	@SuppressWarnings("Duplicates")
	private void setProperties(final int resId, final String title) {

		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dispose();

				Bitmap bm = ImageUtils.getResizedBitmap(getContext(), resId, SCALE_IMAGE_WIDTH);
				imageView.setImageBitmap(bm);
				textView.setText(title);
			}
		});

	}

	private void setProperties(final String filePath, final String title) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dispose();

				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;

				// The file is decoded at full size in ARGB_8888, then scaled to SCALE_IMAGE_WIDTH.
				Bitmap bitmap = ImageUtils.getResizedBitmap(BitmapFactory.decodeFile(filePath, options), SCALE_IMAGE_WIDTH);
				imageView.setImageBitmap(bitmap);
				textView.setText(title);
			}
		});
	}

	@SuppressWarnings("deprecation")
	public void setProperties(Object object, String title) {
		if (object instanceof String) {
			setProperties((String)object, title);
		} else if (object instanceof Integer) {
			setProperties(((Integer)object).intValue(), title);
		}
	}

	public void setOnSingleFlingListener(PhotoViewAttacher.OnSingleFlingListener onSingleFlingListener) {
		imageView.setOnSingleFlingListener(onSingleFlingListener);
	}
}
