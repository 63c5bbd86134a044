/*
 * Decodes Android bitmaps, scales them and looks up the default display. Scaling builds a Matrix
 * and copies the source through Bitmap.createBitmap, either to an exact width and height or to a
 * target width with the height kept in the same ratio. The resource overload decodes first and
 * then takes the width-only path.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.Display;
import android.view.WindowManager;

public class ImageUtils {
	public static Display getScreen(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay();
	}

	public static Bitmap getBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// BitmapFactory.decodeFile returns null when the path cannot be decoded, so callers may
		// get null back.
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		return bitmap;
	}

	public static Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
		if (bm == null) {
			return null;
		}

		int width = bm.getWidth();
		int height = bm.getHeight();

		// Each axis scales separately, so the aspect ratio is not kept: 200x100 to 100x100 gives
		// factors 0.5 and 1.0.
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;

		// CREATE A MATRIX FOR THE MANIPULATION
		Matrix matrix = new Matrix();

		// RESIZE THE BIT MAP
		matrix.postScale(scaleWidth, scaleHeight);

		// "RECREATE" THE NEW BITMAP
		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height,
				matrix, false);
		return resizedBitmap;
	}

	public static Bitmap getResizedBitmap(Bitmap image, int newWidth) {
		int width;
		int height;
		try {
			width = image.getWidth();
			height = image.getHeight();

			// An image already narrower than the target comes back as is, so this path never
			// enlarges. A null image throws here, and the catch returns it unchanged.
			if (width < newWidth) {
				return image;
			}
		} catch (Exception e) {
			return image;
		}

		// One factor is used on both axes: 800x600 with newWidth 400 gives 0.5 and a 400x300
		// result.
		float scaleWidth = ((float) newWidth) / width;

		// CREATE A MATRIX FOR THE MANIPULATION
		Matrix matrix = new Matrix();

		matrix.postScale(scaleWidth, scaleWidth);

		// "RECREATE" THE NEW BITMAP
		return Bitmap.createBitmap(image, 0, 0, width,
				height, matrix, false);
	}

	public static Bitmap getResizedBitmap(Context context, int resId,
			int newWidth) {
		Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
				resId);
		return getResizedBitmap(icon, newWidth);
	}
}
