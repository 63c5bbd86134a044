/*
 * Lets the user choose which note a newly placed widget shows. It reads the widget id from the
 * launch intent and opens the note list through NoteModule with request code 2 in widget mode. It
 * then waits for a NoteListRequest carrying the chosen note, stores that note id under the
 * widget's key, draws the widget once, and returns RESULT_OK.
 */
package app.note;

import app.main.R;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import app.activity.container.ActivityContainer;
import app.listener.ModuleReceiverListener;
import app.module.ModuleManager;
import app.ui.activity.BaseActivity;
import app.util.PreferenceStore;

public class NoteWidgetConfigureActivity extends BaseActivity implements ModuleReceiverListener {

	int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		// Set first so that leaving early, including the finish below, reports a cancelled setup
		// and the host drops the widget.
		setResult(RESULT_CANCELED);
		setContentView(R.layout.note_widget_configure);

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null) {
			mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
		}

		// If they gave us an intent without the widget id, just bail.
		if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			finish();
		}
		else {
			NoteListRequest req = new NoteListRequest(this, (ViewGroup)findViewById(R.id.nwc_main_layout));
			req.setRequestCode(2);
			req.setInvokedByWidget(true);
			ModuleManager.getInstance().startModule(this, NoteModule.class, req);
		}
	}

	@Override
	public void onReceiver(String modName, ActivityContainer container) {
		if(container instanceof NoteListRequest) {
			NoteModule noteModule = (NoteModule) ModuleManager.getInstance().getModule(NoteModule.class);
			// Removed before handling, so one choice is acted on only once.
			noteModule.removeReceiverListener(this);
			NoteListRequest request = (NoteListRequest)container;
			Log.d(NoteWidgetConfigureActivity.class.getName(), "mAppWidgetId = "+mAppWidgetId);
			// The key must match what updateAppWidget reads and onDeleted removes.
			PreferenceStore.addKey(this, NoteConstants.KEY_NOTE_ID_WIDGET_ITEM+mAppWidgetId, String.valueOf(request.getNoteId()));
			// Push widget update to surface with the newly selected note
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
	        // When a configure activity is used the host does not send the first update, so this
	        // call draws the widget.
	        NoteAppWidgetProvider.updateAppWidget(this, appWidgetManager, mAppWidgetId);
	        
			// Make sure we pass back the original appWidgetId
			Intent resultValue = new Intent();
			resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
			setResult(RESULT_OK, resultValue);
			finish();
		}
	} 

}
