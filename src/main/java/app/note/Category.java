/*
 * Maps a category row of TableCategory to an object and back, and loads the notes that belong to
 * it. NoteDatabase calls onCreate to build the table. save writes the fields through insert or
 * update, and find and readTableCategory turn a row back into an object. getNoteList queries
 * TableNote directly, newest update first, and all reads and writes go through the shared
 * NoteDatabase instance.
 */
package app.note;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class Category {
	private static final String QUERY_CREATE_TABLE_CATEGORY = "CREATE TABLE IF NOT EXISTS TableCategory(category_id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,description TEXT,color INTEGER,deleted INTEGER)";

	public static final int STATUS_NORMAL = 0;
	public static final int STATUS_DELETED = 1;
	/**
	 * A category id of -1 makes getNoteList drop the category filter, so it lists every note whose
	 * deleted column is 0.
	 */
	public static final int TYPE_GENERAL = -1;

	int category_id;
	String name;
	String description;
	int color;
	int deleted;
	/**
	 * Filled by getNoteList on demand or set from outside; once it holds notes it is returned
	 * without querying again.
	 */
	List<Note> noteList;

	public Category() {
	}

	protected static void onCreate(SQLiteDatabase db) {
		db.execSQL(QUERY_CREATE_TABLE_CATEGORY);
	}

	private void insert() {
		SQLiteDatabase db = NoteDatabase.getInstance().getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("description", description);
		values.put("color", color);
		values.put("deleted", deleted);

		db.insert("TableCategory", null, values);
	}

	private void update() {

		SQLiteDatabase db = NoteDatabase.getInstance().getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("description", description);
		values.put("color", color);
		values.put("deleted", deleted);

		db.update("TableCategory", values, "category_id = ?",
				new String[] { String.valueOf(category_id) });
	}

	/**
	 * A positive category_id means the row exists and is updated by that id; zero or a negative
	 * id, as on a new object, inserts a new row.
	 */
	public void save() {
		if (category_id > 0) {
			update();
		} else {
			insert();
		}
	}

	public static Category find(int category_id) {
		SQLiteDatabase db = NoteDatabase.getInstance().getReadableDatabase();
		String query = "SELECT * FROM TableCategory WHERE category_id = "
				+ category_id;
		Cursor c = db.rawQuery(query, null);

		if (c != null)
			c.moveToFirst();
		// readTableCategory reads whatever row the cursor sits on, so the cursor has to be moved
		// to the first row before this call.
		Category category = readTableCategory(c);
		c.close();
		return category;
	}

	/**
	 * Each column is looked up by name rather than by position, so any query that selects these
	 * five columns can be read here.
	 */
	public static Category readTableCategory(Cursor c) {
		Category category = new Category();
		category.setCategory_id(c.getInt(c.getColumnIndex("category_id")));
		category.setName(c.getString(c.getColumnIndex("name")));
		category.setDescription(c.getString(c
				.getColumnIndex("description")));
		category.setColor(c.getInt(c.getColumnIndex("color")));
		category.setDeleted(c.getInt(c.getColumnIndex("deleted")));
		return category;
	}

	public List<Note> getNoteList() {

		if (noteList == null) {
			noteList = new ArrayList<Note>();
		}

		// An empty list is taken as not loaded yet, so a category with no notes runs the query
		// again on each call.
		if (noteList.isEmpty()) {
			String query = "SELECT * FROM TableNote WHERE deleted = 0";

			if (category_id != TYPE_GENERAL) {
				query += " AND category_id = " + category_id;
			}

			query += " ORDER BY updated_date DESC";

			SQLiteDatabase db = NoteDatabase.getInstance().getReadableDatabase();
			Cursor c = db.rawQuery(query, null);

			if (c.moveToFirst()) {

				do {
					Note note = Note.readTableNote(c);
					noteList.add(note);
				} while (c.moveToNext());
			}
			c.close();
		}
		return noteList;
	}

	public int getCategory_id() {
		return category_id;
	}

	public void setCategory_id(int category_id) {
		this.category_id = category_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getDeleted() {
		return deleted;
	}

	public void setDeleted(int deleted) {
		this.deleted = deleted;
	}

	public void setNoteList(List<Note> noteList) {
		this.noteList = noteList;
	}
}
