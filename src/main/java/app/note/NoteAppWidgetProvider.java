/*
 * Builds and refreshes home-screen widgets that each show one chosen note, and builds rows in the
 * same layout for a list widget. updateAppWidget reads the note id stored under
 * KEY_NOTE_ID_WIDGET_ITEM plus the widget id. It loads that note, skips it if missing or locked,
 * and passes it to getNoteAppWidget. getNoteAppWidget fills in the title, the created time, an
 * optional thumbnail and up to two content lines. onUpdate runs this for each id it receives, and
 * onDeleted removes each id's stored key; the configure activity writes that key before its own
 * updateAppWidget call.
 */
package app.note;

import app.main.R;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import app.util.PreferenceStore;
import app.util.StringUtils;
import app.util.FormatUtils;
import app.util.ImageUtils;

import java.util.List;

import org.json.JSONObject;

public class NoteAppWidgetProvider extends AppWidgetProvider {

	
	/**
	 * Serves both single-note widgets (isRowOfListView false) and list rows from
	 * NoteWidgetViewsFactory (true). appWidgetId is used only in the false case, as the
	 * PendingIntent request code.
	 */
	protected static synchronized RemoteViews getNoteAppWidget(Context context, Note note, int appWidgetId, boolean isRowOfListView) {
		// Construct the RemoteViews object
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.note_widget);
		
		// Set note title
		views.setTextViewText(R.id.nw_title_text_view, note.getTitle());
		
		String strCreated = context.getResources().getString(R.string.note_created_time);
		
		// The label and the formatted time are joined with no separator, so any space between them
		// must come from the string resource.
		views.setTextViewText(R.id.nw_screated_date_text_view, strCreated+ FormatUtils.convertLongTimeToString(note.getCreated_date()));
		
		if(StringUtils.isNotEmpty(note.getThumbnail())) {
			Bitmap bm = ImageUtils.getBitmap(note.getThumbnail());
			bm = ImageUtils.getResizedBitmap(bm, 60, 60);
			views.setImageViewBitmap(R.id.nw_thumbnail, bm);
			views.setViewVisibility(R.id.nw_thumbnail, View.VISIBLE);
		}
		else {
			views.setViewVisibility(R.id.nw_thumbnail, View.GONE);
		}
		
		// Only text and checklist blocks take a slot; other block types are passed over. For
		// example, blocks [image, text, checklist, text] put the text in slot 1 and the checklist
		// in slot 2, then the loop stops at index 2.
		List<NoteBlock> datalist = NoteUtils.getObjectsFromJsonString(note.getContent());
		int counter = 0;
		for(int i = 0; i < datalist.size(); i++) {
			// Tests the whole note's content rather than the current block, so it gives the same
			// result on every pass.
			if(StringUtils.isNotEmpty(note.getContent())) {
				if(datalist.get(i).getType().equals(NoteConstants.TYPE_NOTE_TEXT)) {
					counter++;
					setElementLayout(views, counter, datalist.get(i).getOriginalContent(), false, false);
				}
				else if(datalist.get(i).getType().equals(NoteConstants.TYPE_NOTE_CHECKLIST)) {
					// The slot is counted before parsing, so a checklist block whose JSON lacks
					// "checked" or "content" is swallowed by the catch but still uses up one of
					// the two slots.
					counter++;
					try {
						JSONObject json = new JSONObject(datalist.get(i).getOriginalContent());
						boolean isCheck = json.getBoolean("checked");
						String title = json.getString("content");
						setElementLayout(views, counter, title, true, isCheck);
					} catch (Exception e) {
						
					}
				}
			}
			// Stopping at two means setElementLayout's third slot is never filled from this loop.
			if(counter >= 2) {
				break;
			}
		}

		if(isRowOfListView) {
			// Android merges these extras into the pending intent template of the collection view
			// that hosts the row.
			Intent fillInIntent = new Intent();
			fillInIntent.putExtra(NoteConstants.KEY_NOTE_ID,note.getNote_id());
			fillInIntent.putExtra(NoteConstants.KEY_CATEGORY_ID,note.getCategory_id());
			views.setOnClickFillInIntent(R.id.nw_main_layout, fillInIntent);
		}
		else {
			Intent clickIntent = new Intent(context, NoteEditorActivity.class);
			clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			clickIntent.putExtra(NoteConstants.KEY_NOTE_ID,note.getNote_id());
			clickIntent.putExtra(NoteConstants.KEY_CATEGORY_ID,note.getCategory_id());
			// Using the widget id as the request code keeps each widget's PendingIntent separate;
			// with one shared code, FLAG_UPDATE_CURRENT would overwrite every widget's extras with
			// the last note's ids.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			views.setOnClickPendingIntent(R.id.nw_main_layout, pendingIntent);
		}
		return views;
	}
	
	/**
	 * Index 1 to 3 picks a fixed group of slot views, and any other index changes nothing. The
	 * checkbox image is set for text items too, but only checklist items make the checkbox
	 * visible.
	 */
	private static void setElementLayout(RemoteViews views, int index, String title, boolean isCheckbox, boolean isCheck) {
		switch (index) {
		case 1:
			views.setViewVisibility(R.id.nw_item1_layout, View.VISIBLE);
			views.setViewVisibility(R.id.nw_text_view_1, View.VISIBLE);
			if(isCheckbox) {
				views.setViewVisibility(R.id.nw_checkbox_1, View.VISIBLE);
			}
			views.setTextViewText(R.id.nw_text_view_1, title);
			if(isCheck) {
				views.setImageViewResource(R.id.nw_checkbox_1, R.drawable.note_widget_check_icon);
			}
			else {
				views.setImageViewResource(R.id.nw_checkbox_1, R.drawable.note_widget_uncheck_icon);
			}
			break;
		case 2:
			views.setViewVisibility(R.id.nw_item2_layout, View.VISIBLE);
			views.setViewVisibility(R.id.nw_text_view_2, View.VISIBLE);
			if(isCheckbox) {
				views.setViewVisibility(R.id.nw_checkbox_2, View.VISIBLE);
			}
			views.setTextViewText(R.id.nw_text_view_2, title);
			if(isCheck) {
				views.setImageViewResource(R.id.nw_checkbox_2, R.drawable.note_widget_check_icon);
			}
			else {
				views.setImageViewResource(R.id.nw_checkbox_2, R.drawable.note_widget_uncheck_icon);
			}
			break;
		case 3:
			views.setViewVisibility(R.id.nw_item3_layout, View.VISIBLE);
			views.setViewVisibility(R.id.nw_text_view_3, View.VISIBLE);
			if(isCheckbox) {
				views.setViewVisibility(R.id.nw_checkbox_3, View.VISIBLE);
			}
			views.setTextViewText(R.id.nw_text_view_3, title);
			if(isCheck) {
				views.setImageViewResource(R.id.nw_checkbox_3, R.drawable.note_widget_check_icon);
			}
			else {
				views.setImageViewResource(R.id.nw_checkbox_3, R.drawable.note_widget_uncheck_icon);
			}
			break;
		}
	}
	
	protected static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
		
		String noteId = PreferenceStore.getValuesByKey(context, NoteConstants.KEY_NOTE_ID_WIDGET_ITEM + appWidgetId);
		// No stored id means no note has been picked for this widget yet, so its views are left
		// untouched.
		if(StringUtils.isEmpty(noteId)) {
			return;
		}
		// Integer.valueOf throws on a non-numeric value; the configure activity stores
		// String.valueOf of the note id.
		int intNoteId = Integer.valueOf(noteId);
		Note note = Note.find(intNoteId);
		// A note that is gone is not drawn either.
		if(note == null) {
			return;
		}
		
		// A locked note only gets a toast, so the widget keeps whatever it showed before.
		if(note.getLocked() == Note.STATUS_LOCK) {
			Toast.makeText(context, R.string.note_error_select_locked_note, Toast.LENGTH_SHORT).show();
			return;
		}
		
		RemoteViews views = getNoteAppWidget(context, note, appWidgetId, false);
		
		// Instruct the widget manager to update the widget
		appWidgetManager.updateAppWidget(appWidgetId, views);
	}	 

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// There may be multiple widgets active, so update all of them
		for (int appWidgetId : appWidgetIds) {
			updateAppWidget(context, appWidgetManager, appWidgetId);
		}
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		for (int appWidgetId : appWidgetIds) {
			// Uses the same key the configure activity writes, so a removed widget leaves no
			// stored note id behind.
			PreferenceStore.deleteKey(context, NoteConstants.KEY_NOTE_ID_WIDGET_ITEM+appWidgetId);
		}
	}

	@Override
	public void onEnabled(Context context) {}

	@Override
	public void onDisabled(Context context) {}
}
