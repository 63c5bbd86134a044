/*
 * String.valueOf turns a null message into the text "null". printStackTrace logs under this
 * class's full name as its tag.
 */
package app.log;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log.
 */
public class Logger {

	public static void d(String tag, String message) {
		Log.d(tag, String.valueOf(message));
	}

	public static void e(String tag, String message) {
		Log.e(tag, String.valueOf(message));
	}

	public static void printStackTrace(Exception e) {
		Log.e(Logger.class.getName(), Log.getStackTraceString(e));
	}
}
