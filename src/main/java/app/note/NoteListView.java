/*
 * Lists the notes of one category and routes taps on them. loadNotes builds a Category holding
 * only the id, loads its notes into NoteListAdapter, then asks the ads module whether ads should
 * be shown. A tap either returns the note through NoteModule.uniqueCast in widget mode or starts
 * NoteModule with request code 4, which opens the editor. setInvokedByWidget decides which path
 * taps take.
 */
package app.note;

import app.ads.AdsRequest;
import app.ads.AdsModule;
import app.main.R;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import app.activity.container.ActivityContainer;
import app.listener.ModuleReceiverListener;
import app.module.ModuleManager;
import app.ui.ScalableViewWrapper;

import java.util.List;

public class NoteListView extends ScalableViewWrapper implements AdapterView.OnItemClickListener, ModuleReceiverListener {

	private ListView mNoteListView;
	private NoteListAdapter adapter;
	private long categoryId = -1;
	private Category category;
	private boolean isInvokedByWidget = false;
	
	public NoteListView(Activity activity) {
		super(activity, R.layout.note_view);
		mNoteListView = (ListView)findViewById(R.id.noteListView);
		adapter = new NoteListAdapter(mActivity, this);
		mNoteListView.setAdapter(adapter);
		mNoteListView.setOnItemClickListener(this);
	}
	
	private void initializeNotes() {
		// category is created in loadNotes, so this must only run after that.
		List<Note> dataList = category.getNoteList();
		adapter.setDataList(dataList);
		adapter.notifyDataSetChanged();
	
		// This request asks whether ads are shown, and onReceiver reacts only to its reply.
		AdsRequest req = new AdsRequest(mActivity, null);
		req.setRequestCode(AdsRequest.REQUEST_IS_SHOW_ADS);
		ModuleManager.getInstance().startModule(this, AdsModule.class, req);
	}
	
	public void loadNotes(int categoryId) {
		this.categoryId = categoryId;
		category = new Category();
		category.setCategory_id(categoryId);
		initializeNotes();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long arg) {
		Note note = adapter.getNote(position);
		// Taps on notes whose isEmpty is true are ignored.
		if(note.isEmpty()) {
			return;
		}
		NoteListRequest noteRequest = new NoteListRequest(mActivity, null);
		noteRequest.setCategoryId(note.getCategory_id());
		noteRequest.setNoteId(note.getNote_id());
		
		if(isInvokedByWidget) {
			// Locked notes cannot be picked for a widget, matching the check in updateAppWidget.
			if(note.getLocked() == Note.STATUS_LOCK) {
				Toast.makeText(mActivity, R.string.note_error_select_locked_note, Toast.LENGTH_SHORT).show();
				return;
			}
			NoteModule noteModule = (NoteModule) ModuleManager.getInstance().getModule(NoteModule.class);
			// NoteWidgetConfigureActivity.onReceiver takes a NoteListRequest like this one and
			// stores its note id for the widget.
			noteModule.uniqueCast(noteRequest);
		}
		else {
			// NoteModule.onCreate handles 4 together with 3 by launching NoteEditorActivity with
			// these ids.
			noteRequest.setRequestCode(4);
			ModuleManager.getInstance().startModule(null, NoteModule.class, noteRequest);
		}
	}
	
	public void setInvokedByWidget(boolean isInvokedByWidget) {
		this.isInvokedByWidget = isInvokedByWidget;
	}

	@Override
	public void onReceiver(String modName, ActivityContainer container) {
		if(container instanceof AdsRequest) {
			AdsRequest req = (AdsRequest)container;
			// Ads appear only when the reply is to that question and the module allows showing them.
			if(req.getRequestCode() == AdsRequest.REQUEST_IS_SHOW_ADS && req.isShowAds()) {
				adapter.showAds();
			}
		}
	}
}
