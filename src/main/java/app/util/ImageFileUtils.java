package app.util;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageFileUtils {
	
	private static final String FOLDER_PATH = "WRAP_APP";

	public static String getFolderPathApplication() {
		return createDirIfNotExists(FOLDER_PATH);
	}

	public static String createDirIfNotExists(String strPath) {
		// Relative to the external storage root. The path is returned whether or not mkdirs
		// succeeded.
		File file = new File(Environment.getExternalStorageDirectory(), strPath);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file.getPath();
	}
	
	public static String generateLocalFilePath() {
		// Named IMG_<millis>.wrap, so two calls in the same millisecond give the same path.
		return getFolderPathApplication() + File.separator + "IMG" + "_" + System.currentTimeMillis() + ".wrap";
	}

	public static String saveBitmapIntoFileLocal(Bitmap bmpMap, String filePath) {
		
		FileOutputStream out = null;

		try {
			out = new FileOutputStream(filePath);
			// Written as JPEG at quality 100 whatever the extension, so alpha is lost. An empty path
			// is returned when writing fails.
			bmpMap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return filePath;
	}

	/**
	 * Copies in 1 KB chunks; an existing dst is truncated and overwritten.
	 */
	public static void copyFile(File src, File dst) throws IOException {
		InputStream in = new FileInputStream(src);
		try {
			OutputStream out = new FileOutputStream(dst);
			try {
				// Transfer bytes from in to out
				byte[] buf = new byte[1024];
				int len;
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	/**
	 * Returns false when the copy fails.
	 */
	public static boolean copyFile(String srcPath, String dstPath) {
		Log.d(ImageFileUtils.class.getName(), "srcPath = " + srcPath + "; dstPath = " + dstPath);
		File src = new File(srcPath);
		File dst = new File(dstPath);
		
		try {
			copyFile(src, dst);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Convert file path to base 64
	 * 
	 * @param filepath
	 * @return base64 string
	 */
	public static String convertFilePathToBase64(String filepath) {
		
		Bitmap bitmap = ImageUtils.getBitmap(filepath);
		// A missing or undecodable file gives null.
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
		byte[] byteArray = byteArrayOutputStream.toByteArray();
		
		String encoded = null;
		// Below Froyo the result stays null. DEFAULT inserts line breaks every 76 characters.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);
		}
		return encoded;
	}
	
	/**
	 * Get html tag image (using base64)
	 * 
	 * @param filepath
	 * @return <img src="data:image/png;charset=utf-8;base64,'...BASE 64 STRING...'">
	 */
	public static String getTagHtmlForImage(String filepath){
		
		String base64 = convertFilePathToBase64(filepath);
		String src = "data:image/png;charset=utf-8;base64," + base64;
		return "<img src=\"" + src + "\">";
	}
}
