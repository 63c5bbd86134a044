/*
 * Handles two broadcast actions for notes. For ACTION_SHOW_NOTE_NOTIFICATION it loads the note by
 * id and builds a NotificationRequest titled with the note and carrying a short text preview. That
 * request targets ACTION_START_NOTE_ACTIVITY and holds the ids as string extras, and ActionModule
 * is started with it. When ACTION_START_NOTE_ACTIVITY arrives with those string extras, the
 * receiver opens NoteEditorActivity for the note with the ids as int extras.
 */
package app.note;

import app.apps.ActionModule;
import app.apps.NotificationRequest;
import app.main.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.module.ModuleManager;

import java.util.HashMap;

public class NoteReceiver extends BroadcastReceiver {

	public NoteReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (NoteConstants.ACTION_SHOW_NOTE_NOTIFICATION.equals(action)) {
			// A missing extra gives -1; the notification is built only if Note.find returns a
			// note.
			int note_id = intent.getIntExtra("note_id", -1);
			int category_id = intent.getIntExtra("category_id", -1);

			Log.d(NoteReceiver.class.getName(), "note_id = " + note_id);
			Log.d(NoteReceiver.class.getName(), "category_id = " + category_id);

			Note tn = Note.find(note_id);
			if (tn != null) {
                // The message is the preview from NoteUtils: at most 50 characters of text blocks,
                // with newlines turned into <br/>.
                String displayContent = NoteUtils.getDisplayContentFromNoteContent(tn.getContent());
				NotificationRequest request = new NotificationRequest(context);
				request.setTitle(tn.getTitle());
                request.setPickerTitle(tn.getTitle());
				request.setMessage(displayContent);
                request.setResId(R.drawable.jingles_1);
				request.setAction(NoteConstants.ACTION_START_NOTE_ACTIVITY);
				request.setRequestCode(NotificationRequest.ACTION_SEND_BROADCAST);
				HashMap<String, String> object = new HashMap<String, String>();
				// Ids travel as strings, and the editor branch below parses them back with
				// Integer.valueOf, so both sides must keep the string form.
				object.put("note_id", String.valueOf(tn.getNote_id()));
				object.put("category_id", String.valueOf(tn.getCategory_id()));
				request.setExtraObject(object);

				ModuleManager.getInstance().startModule(null, ActionModule.class, request);
			}
		} else if (NoteConstants.ACTION_START_NOTE_ACTIVITY.equals(action)) {
			// Integer.valueOf throws NumberFormatException when the extra is missing or not numeric.
			int noteId = Integer.valueOf(intent.getStringExtra("note_id"));
			int categoryId = Integer.valueOf(intent.getStringExtra("category_id"));

			Intent editorActivityIntent = new Intent(context, NoteEditorActivity.class);
			// A receiver's context is not an activity, so starting an activity from it needs
			// FLAG_ACTIVITY_NEW_TASK.
			editorActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Put as int, as the editor reads these keys with getIntExtra.
			editorActivityIntent.putExtra(NoteConstants.KEY_NOTE_ID, noteId);
			editorActivityIntent.putExtra(NoteConstants.KEY_CATEGORY_ID, categoryId);

			context.startActivity(editorActivityIntent);
		}
	}

}
