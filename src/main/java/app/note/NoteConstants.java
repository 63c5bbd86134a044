/*
 * String constants for the notes feature: intent action names, the type tags that mark each block
 * in a note's JSON content (NoteUtils matches TYPE_NOTE_TEXT), a database name, and intent extra
 * keys.
 */
package app.note;

public interface NoteConstants {
	public static final String ACTION_START_NOTE_ACTIVITY = "com.wrap.apps.action.ACTION_START_NOTE_ACTIVITY";
	public static final String ACTION_SHOW_NOTE_NOTIFICATION = "com.wrap.apps.action.ACTION_SHOW_NOTE_NOTIFICATION";
	public static final String ACTION_SHORTCUT_START_NOTE_ACTIVITY = "com.wrap.apps.action.ACTION_SHORTCUT_START_NOTE_ACTIVITY";
	public static final String TYPE_NOTE_TEXT = "txt";
	public static final String TYPE_NOTE_CHECKLIST = "checklist";
	public static final String TYPE_NOTE_PHOTO = "photo";
	public static final String TYPE_NOTE_YOUTUBE = "tube";
	public static final String DATA_BASE = "db_note";
	/**
	 * NoteReceiver uses these two keys when starting NoteEditorActivity.
	 */
	public static final String KEY_NOTE_ID = "kni";
	public static final String KEY_CATEGORY_ID = "kci";
	public static final String KEY_NOTE_ID_WIDGET_ITEM = "appwidget_";
}
