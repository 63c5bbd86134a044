/*
 * Stores strings in one private SharedPreferences file named by KEY_MAIN. addKey overwrites a
 * value, appendKey joins values into one ';'-separated string under a key, and getValues splits
 * that string back into an array; getValuesByKey returns it whole.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/***
 * Use to config
 * 
 */
public class PreferenceStore {

	/**
	 * Values that contain ';' are split apart by getValues: appending "a" then "b" stores "a;b",
	 * read back as ["a", "b"].
	 */
	private static final String SEPARATE_STRING = ";";

	private static final String KEY_MAIN = "wrap.apps.framework";

	/**
	 * Add Key
	 */
	public static void addKey(Context context, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences(KEY_MAIN, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		// commit writes synchronously before returning.
		editor.commit();
	}
	
	public static void appendKey(Context context, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences(KEY_MAIN, Context.MODE_PRIVATE);
		String oldValue = sp.getString(key, "");
		// The separator goes only between entries, so the first append stores just the value.
		if (oldValue.length()>0){
			oldValue += SEPARATE_STRING;
		}
		oldValue += value;
		addKey(context, key, oldValue);
	}
	
	public static String[] getValues(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(KEY_MAIN, Context.MODE_PRIVATE);
		String oldValue = sp.getString(key, "");
		// A missing or empty entry gives an empty array rather than one empty string.
		if (oldValue.length()==0)
			return new String[0];
		return oldValue.split(SEPARATE_STRING);
	}

	/**
	 * Return value by key
	 */
	public static String getValuesByKey(Context context, String key) {
		SharedPreferences sp = context
				.getSharedPreferences(KEY_MAIN, Context.MODE_PRIVATE);
		// A missing key gives an empty string, not null.
		String values = sp.getString(key, "");
		return values;
	}

	/**
	 * Remove key
	 */
	public static void deleteKey(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(KEY_MAIN, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove(key);
		editor.commit();
	}
}
