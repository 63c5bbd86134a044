/*
 * Handles note requests by their request code. Each onCreate first creates a default category
 * once, using a preference flag so later calls skip that step. Code 1 attaches the category view
 * and casts its first category if it has a name. Code 2 attaches the note list for widget setup,
 * and codes 3 and 4 open the note editor. Both views are built on first use and reused afterwards.
 */
package app.note;

import app.main.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.activity.container.ActivityContainer;
import app.module.base.BaseModule;
import app.util.PreferenceStore;
import app.util.StringUtils;

public class NoteModule extends BaseModule {

	/**
	 * Any non-empty value means the default category exists; clearing this preference would create
	 * a second one.
	 */
	private static final String KEY_INIT_DATABASE = "note_kid";
	private CategoryView categoryView;
	private NoteListView noteListView;
	
	private NoteListRequest noteRequest;
	
	public NoteModule(String modName) {
		super(modName);
	}

	private void initializeDatabase(Context context) {
		String exist = PreferenceStore.getValuesByKey(context, KEY_INIT_DATABASE);
		if(StringUtils.isEmpty(exist)) {
			Category tmpCategory = new Category();
			tmpCategory.setName(context.getResources().getString(R.string.note_temp_category_name));
			tmpCategory.setDescription(context.getResources().getString(R.string.note_temp_category_description));
			tmpCategory.setDeleted(Category.STATUS_NORMAL);
			tmpCategory.save();
			PreferenceStore.addKey(context, KEY_INIT_DATABASE, "exist");
		}
	}
	
	@Override
	protected void onDestroy() {}

	@Override
	protected void onCreate(ActivityContainer container) {
		// The cast expects a NoteListRequest; any other container type throws ClassCastException.
		NoteListRequest request = (NoteListRequest)container;
		Activity activity = container.getActivity();
		initializeDatabase(activity);
		
		// Request codes other than 1 to 4 do nothing beyond the database setup.
		switch (request.getRequestCode()) {
		case 1:
			if(categoryView == null) {
				categoryView = new CategoryView(request.getActivity());
			}
			categoryView.addParent(request.getContainerLayout());
			
			CategoryInfo ci = categoryView.getCategoryModelFirst();
			// A first category with an empty name is not cast.
			if(StringUtils.isNotEmpty(ci.getCategoryName())) {
				uniqueCast(ci);
			}
			break;
		case 2: // For Note Widget
			noteRequest = request;
			if(noteListView == null) {
				noteListView = new NoteListView(request.getActivity());
			}
			noteListView.addParent(request.getContainerLayout());
			noteListView.setInvokedByWidget(request.isInvokedByWidget());
			noteListView.loadNotes(request.getCategoryId());
			break;
		case 3:
		case 4:
			// The same note and category extras the widget uses to open a note.
			Intent intent = new Intent(request.getActivity(), NoteEditorActivity.class);
			intent.putExtra(NoteConstants.KEY_NOTE_ID, request.getNoteId());
			intent.putExtra(NoteConstants.KEY_CATEGORY_ID, request.getCategoryId());
			request.getActivity().startActivity(intent);
			break;
		}
	}

	@Override
	public void onReceiver(String modName, ActivityContainer container) {}
}
