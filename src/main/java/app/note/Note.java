/*
 * Maps one note row of TableNote to an object and back, and tracks whether the user-edited fields
 * have changed. NoteDatabase calls onCreate to build the table, and save picks insert or update by
 * note_id. find and readTableNote build a Note from a row, and readTableNote clears the change
 * flag after loading so that only later edits set it. Content is kept as one string, which
 * NoteListAdapter splits into blocks through NoteUtils.
 */
package app.note;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class Note {
	public static final int STATUS_LOCK = 1;
	public static final int STATUS_UNLOCK = 0;

	private static final String QUERY_CREATE_TABLE_NOTE = "CREATE TABLE IF NOT EXISTS TableNote(note_id INTEGER PRIMARY KEY AUTOINCREMENT,category_id INTEGER,title TEXT,created_date INTEGER,updated_date INTEGER,reminder_date INTEGER,deleted INTEGER,locked INTEGER,content TEXT,thumbnail TEXT)";

	public static final int DELETED_NONE = 0;
	public static final int DELETED_YES = 1;

	int note_id;
	int category_id;
	String title = "";
	long created_date = 0;
	long updated_date = 0;
	long reminder_date = 0;
	int deleted = DELETED_NONE;
	int locked = STATUS_UNLOCK;
	String content = "";
	String thumbnail = "";

	/**
	 * Set by setTitle, setDeleted, setLocked, setContent and setReminder_date only when the value
	 * really changes; the id, category, date and thumbnail setters leave it alone.
	 */
	boolean isChange = false;

	public Note() {
	}

	protected static void onCreate(SQLiteDatabase db) {
		db.execSQL(QUERY_CREATE_TABLE_NOTE);
	}

	private void insert() {
		SQLiteDatabase db = NoteDatabase.getInstance().getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("category_id", category_id);
		values.put("title", title);
		values.put("created_date", created_date);
		values.put("updated_date", updated_date);
		values.put("reminder_date", reminder_date);
		values.put("deleted", deleted);
		values.put("locked", locked);
		values.put("content", content);
		values.put("thumbnail", thumbnail);

		// The new id is kept, so a reminder scheduled right after the first save names this note.
		note_id = (int) db.insert("TableNote", null, values);
	}

	private void update() {
		SQLiteDatabase db = NoteDatabase.getInstance().getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("category_id", category_id);
		values.put("title", title);
		values.put("created_date", created_date);
		values.put("updated_date", updated_date);
		values.put("reminder_date", reminder_date);
		values.put("deleted", deleted);
		values.put("locked", locked);
		values.put("content", content);
		values.put("thumbnail", thumbnail);

		db.update("TableNote", values, "note_id = ?",
				new String[] { String.valueOf(note_id) });
	}

	/**
	 * A note without a positive id is inserted, and takes the id SQLite gives it.
	 */
	public void save() {
		if (note_id > 0) {
			update();
		} else {
			insert();
		}
	}

	public static Note find(int id) {
		SQLiteDatabase db = NoteDatabase.getInstance().getReadableDatabase();
		String query = "SELECT * FROM TableNote WHERE note_id = " + id;
		Cursor c = db.rawQuery(query, null);

		// An id with no row gives null.
		Note note = null;
		if (c != null && c.moveToFirst())
			note = readTableNote(c);
		c.close();
		return note;
	}
	
	public static Note readTableNote(Cursor c) {
		Note note = new Note();
		note.setNote_id(c.getInt(c.getColumnIndex("note_id")));
		note.setCategory_id(c.getInt(c.getColumnIndex("category_id")));
		note.setTitle(c.getString(c.getColumnIndex("title")));
		note.setCreated_date(c.getLong(c.getColumnIndex("created_date")));
		note.setUpdated_date(c.getLong(c.getColumnIndex("updated_date")));
		note.setReminder_date(c
				.getLong(c.getColumnIndex("reminder_date")));
		note.setDeleted(c.getInt(c.getColumnIndex("deleted")));
		note.setLocked(c.getInt(c.getColumnIndex("locked")));
		// Passing false for isEmpty means a loaded content string is never dropped by the
		// empty-content guard in setContent.
		note.setContent(c.getString(c.getColumnIndex("content")), false);
		note.setThumbnail(c.getString(c.getColumnIndex("thumbnail")));
		// The setters above mark the note changed while the row is copied in, so the flag is
		// cleared here to show the object matches the database.
		note.setChange(false);
		return note;
	}

	public int getNote_id() {
		return note_id;
	}

	public void setNote_id(int note_id) {
		this.note_id = note_id;
	}

	public int getCategory_id() {
		return category_id;
	}

	public void setCategory_id(int category_id) {
		this.category_id = category_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		// Null and the empty string count as the same value, so going from null to "" does not
		// mark the note changed; an equal non-null title also returns early.
		if((isEmptyString(this.title) && isEmptyString(title)) || (title!=null &&  title.equals(this.title)))
			return;
		Log.d(Note.class.getName(),"setTitle()");
		isChange = true;
		this.title = title;
	}

	public long getCreated_date() {
		return created_date;
	}

	public void setCreated_date(long created_date) {
		this.created_date = created_date;
	}

	public int getDeleted() {
		return deleted;
	}

	public void setDeleted(int deleted) {
		if (deleted == this.deleted) {
			return;
		} else {
			Log.d(Note.class.getName(),"setDeleted()");
			isChange = true;
			this.deleted = deleted;
		}
	}

	public int getLocked() {
		return locked;
	}

	public void setLocked(int locked) {
		if (locked == this.locked) {
			return;
		} else {
			Log.d(Note.class.getName(),"setLocked()");
			isChange = true;
			this.locked = locked;
		}
	}

	public String getContent() {
		return content;
	}

	/**
	 * When isEmpty is true and the current content is null or empty, the new value is ignored:
	 * content "" stays "" even if "abc" arrives with isEmpty true. Equal values are skipped before
	 * that check.
	 */
	public void setContent(String content, boolean isEmpty) {
		if((isEmptyString(this.content) && isEmptyString(content)) || (content!=null && content.equals(this.content)))
			return;
		if(isEmptyString(this.content) && isEmpty)
			return;
		Log.d(Note.class.getName(),"setContent()");
		isChange = true;
		this.content = content;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public long getUpdated_date() {
		return updated_date;
	}

	public void setUpdated_date(long updated_date) {
		this.updated_date = updated_date;
	}

	public long getReminder_date() {
		return reminder_date;
	}

	public void setReminder_date(long reminder_date) {
		if (reminder_date == this.reminder_date) {
			return;
		} else {
			Log.d(Note.class.getName(),"setReminder_date()");
			isChange = true;
			this.reminder_date = reminder_date;
		}
	}

	public boolean isChange() {
		return isChange;
	}

	public void setChange(boolean isChange) {
		this.isChange = isChange;
	}
	
	/**
	 * True when both title and content are null or empty. NoteListAdapter shows an ad row instead
	 * of a note for such an object, which is what the new Note() added by showAds gives.
	 */
	public boolean isEmpty()
	{
		return !(isNotEmptyString(title) || isNotEmptyString(content));
	}

	private boolean isEmptyString(String s)
	{
		if(s == null || s.isEmpty())
			return true;
		return false;
	}
	
	private boolean isNotEmptyString(String s)
	{
		return !isEmptyString(s);
	}
}
