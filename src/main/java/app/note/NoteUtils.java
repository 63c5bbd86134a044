/*
 * Static helpers for the notes feature. They load categories and recent notes from NoteDatabase,
 * turn a note's JSON block array into a NoteBlock list sorted by index, build a short HTML-ready
 * preview of a note's text, and refresh the two home-screen widgets. Both queries walk their
 * cursor from the first row to the last and close it before returning.
 */
package app.note;

import app.main.R;

import android.annotation.TargetApi;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NoteUtils {

    /**
     * Returns every category whose deleted column is 0, in the order the database returns them,
     * since the query has no ORDER BY; returns an empty list when none match.
     */
    public static List<Category> getCategoryList() {
        List<Category> tableCategoryList = new ArrayList<Category>();
        String query = "SELECT * FROM TableCategory WHERE deleted = 0";

        SQLiteDatabase db = NoteDatabase.getInstance().getReadableDatabase();
        Cursor c = db.rawQuery(query, null);
        // moveToFirst is false for an empty result, so the do-while body never runs on no rows.
        if (c.moveToFirst()) {
            do {
                Category tc = Category.readTableCategory(c);
                tableCategoryList.add(tc);
            } while (c.moveToNext());
        }
        c.close();
        return tableCategoryList;
    }

    /**
     * At most six notes, most recently updated first; LIMIT 0,6 means offset 0, count 6.
     */
    public static List<Note> getNoteList() {
        List<Note> tableNoteList = new ArrayList<Note>();
        String query = "SELECT * FROM TableNote WHERE deleted = 0";
        query += " ORDER BY updated_date DESC LIMIT 0,6";

        SQLiteDatabase db = NoteDatabase.getInstance().getReadableDatabase();
        Cursor c = db.rawQuery(query, null);
        if (c.moveToFirst()) {
            do {
                Note tn = Note.readTableNote(c);
                tableNoteList.add(tn);
            } while (c.moveToNext());
        }
        c.close();

        return tableNoteList;
    }

    /**
     * Parses blocks of content, type and index and sorts them by ascending index, e.g. blocks with
     * index 2 then 1 come back as 1, 2. Any exception, including bad JSON or a missing key, is
     * printed, and the blocks parsed before it are kept.
     */
    public static List<NoteBlock> getObjectsFromJsonString(String arr) {
        List<NoteBlock> datalist = new ArrayList<NoteBlock>();
        try {
            JSONArray jsonArray = new JSONArray(arr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                NoteBlock model = new NoteBlock(jsonObject.getString("content"), jsonObject.getString("type"), jsonObject.getInt("index"));
                datalist.add(model);
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }

        sortList(datalist, true);
        return datalist;
    }

    /**
     * With ascending true, lower indexes come first; with false, higher indexes come first.
     */
    private static void sortList(List<NoteBlock> models, final boolean ascending) {
        Collections.sort(models, new Comparator<NoteBlock>() {
            @Override
            public int compare(NoteBlock object1, NoteBlock object2) {
                if (ascending) {
                    return object1.getIndex() >= object2.getIndex() ? 1 : -1;
                } else {
                    return object1.getIndex() <= object2.getIndex() ? 1 : -1;
                }
            }
        });
    }

    /**
     * Joins the original content of text blocks in index order and ignores other block types. Once
     * the total passes 50 characters it cuts to the first 50; e.g. two 30-character text blocks
     * give 60, cut to 50. The cut comes before newlines become <br/>, so the result can be longer
     * than 50.
     */
    public static String getDisplayContentFromNoteContent(String noteContent) {
        Log.d(NoteListAdapter.class.getName(), noteContent);
        List<NoteBlock> list = getObjectsFromJsonString(noteContent);
        String display = "";

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getType().equals(NoteConstants.TYPE_NOTE_TEXT)) {
                display += list.get(i).getOriginalContent();
                if (display.length() > 50) {
                    return display.substring(0, 50).replace("\n", "<br/>");
                }
            }
        }

        return display.replace("\n", "<br/>");
    }

    /**
     * Marks the lnwp_list_view data as changed for every ListWidgetProvider instance.
     * notifyAppWidgetViewDataChanged was added in Honeycomb, hence the version check.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void updateListWidget(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context,
                    ListWidgetProvider.class));
            //Now update all widgets
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.lnwp_list_view);
        }
    }

    /**
     * Refreshes the note widget two ways. It marks its list data changed, and it broadcasts
     * ACTION_APPWIDGET_UPDATE with every widget id so the provider rebuilds them.
     */
    public static void updateWidget(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // An explicit intent, so only NoteAppWidgetProvider receives the update broadcast.
            Intent updateWidgetIntent = new Intent(context.getApplicationContext(), NoteAppWidgetProvider.class);
            updateWidgetIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context, NoteAppWidgetProvider.class));
            appWidgetManager.notifyAppWidgetViewDataChanged(ids, android.R.id.list);
            updateWidgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            context.sendBroadcast(updateWidgetIntent);
        }
    }
}
