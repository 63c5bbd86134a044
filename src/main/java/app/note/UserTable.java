/*
 * Maps one row of the TableUser table in NoteDatabase. onCreate creates the table, find loads a
 * row by email or by id, and save writes the fields back. save inserts when user_id is zero or
 * less and updates otherwise, so a new object is inserted and an object returned by find updates
 * its own row. insert does not copy the generated id into user_id, so a second save on the same
 * new object inserts another row.
 */
package app.note;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class UserTable {

    /**
     * user_id is assigned by SQLite through AUTOINCREMENT. IF NOT EXISTS makes a repeated onCreate
     * leave an existing table untouched.
     */
    private static final String QUERY_CREATE_TABLE_USER =
            "CREATE TABLE IF NOT EXISTS TableUser(" +
                    "user_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "user_name TEXT," +
                    "birthday TEXT," +
                    "email TEXT," +
                    "address TEXT," +
                    "avatar_url TEXT," +
                    "real_avatar_url TEXT" +
                    ")";

    SQLiteDatabase sqLiteDatabase;
    int user_id;
    String user_name;
    String birthday;
    String email;
    String address;
    String avatar_url;
    String real_avatar_url;

    /**
     * Creates the table in the database it is given.
     */
    protected static void onCreate(SQLiteDatabase db) {
        db.execSQL(QUERY_CREATE_TABLE_USER);
    }

    /**
     * Writes all six data columns and leaves out user_id so SQLite assigns it; the new row id
     * returned by insert is not kept.
     */
    private void insert() {
        SQLiteDatabase db = NoteDatabase.getInstance().getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("user_name", user_name);
        values.put("birthday", birthday);
        values.put("email", email);
        values.put("address", address);
        values.put("avatar_url", avatar_url);
        values.put("real_avatar_url", real_avatar_url);
        db.insert("TableUser", null, values);
    }

    /**
     * Matches the row by user_id as a bound argument; if no row has that id, nothing changes.
     */
    private void update() {
        SQLiteDatabase db = NoteDatabase.getInstance().getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("user_name", user_name);
        values.put("birthday", birthday);
        values.put("email", email);
        values.put("address", address);
        values.put("avatar_url", avatar_url);
        values.put("real_avatar_url", real_avatar_url);
        db.update("TableUser", values, "user_id = ?", new String[]{String.valueOf(user_id)});
    }

    public void save() {
        if (this.user_id > 0) {
            update();
        } else {
            insert();
        }
    }

    /**
     * email is passed as a bound argument. String.valueOf turns a null email into the text null,
     * so a null search looks for that literal value. If several rows share an email, the first row
     * the cursor returns is used.
     */
    public static UserTable find(String email) {
        SQLiteDatabase db = NoteDatabase.getInstance().getReadableDatabase();
        String query = "SELECT * FROM TableUser WHERE email = ?";
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(email)});
        if(c != null && !c.moveToFirst()){
            // No matching row gives null.
            c.close();
            return null;
        }
        // Columns are read by name through getColumnIndex, so their order in the table does not
        // matter.
        UserTable userTable = new UserTable();
        userTable.setUser_id(c.getInt(c.getColumnIndex("user_id")));
        userTable.setUser_name(c.getString(c.getColumnIndex("user_name")));
        userTable.setBirthday(c.getString(c.getColumnIndex("birthday")));
        userTable.setEmail(c.getString(c.getColumnIndex("email")));
        userTable.setAddress(c.getString(c.getColumnIndex("address")));
        userTable.setAvatar_url(c.getString(c.getColumnIndex("avatar_url")));
        userTable.setReal_avatar_url(c.getString(c.getColumnIndex("real_avatar_url")));
        c.close();
        return userTable;
    }

    /**
     * Same row mapping as the email lookup, but the int id is written straight into the SQL text.
     * No row with that id gives null.
     */
    public static UserTable find(int user_id) {
        SQLiteDatabase db = NoteDatabase.getInstance().getReadableDatabase();
        String query = "SELECT * FROM TableUser WHERE user_id = " + user_id;
        Cursor c = db.rawQuery(query, null);
        if(c != null && !c.moveToFirst()){
            // No matching row gives null.
            c.close();
            return null;
        }
        UserTable userTable = new UserTable();
        userTable.setUser_id(c.getInt(c.getColumnIndex("user_id")));
        userTable.setUser_name(c.getString(c.getColumnIndex("user_name")));
        userTable.setBirthday(c.getString(c.getColumnIndex("birthday")));
        userTable.setEmail(c.getString(c.getColumnIndex("email")));
        userTable.setAddress(c.getString(c.getColumnIndex("address")));
        userTable.setAvatar_url(c.getString(c.getColumnIndex("avatar_url")));
        userTable.setReal_avatar_url(c.getString(c.getColumnIndex("real_avatar_url")));
        c.close();
        return userTable;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getReal_avatar_url() {
        return real_avatar_url;
    }

    public void setReal_avatar_url(String real_avatar_url) {
        this.real_avatar_url = real_avatar_url;
    }
}
