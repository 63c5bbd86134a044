/*
 * Edits one note as an ordered list of blocks (text, photo, checklist) kept in datalist and shown
 * as views inside mContainer. onCreate resolves the note and category ids from the intent, loads
 * or creates the Note, parses its stored JSON into blocks and builds their views. Other modules
 * (ads, lock, time picker, photo pick, paint, slider, alarm, shortcut) are started through
 * ModuleManager, and their results come back through onReceiver, while blocks call back through
 * the note and slider listener methods. The block helpers keep each block's index equal to its
 * position in datalist, which lookups by index rely on. saveNote serializes the blocks and closes
 * the editor; back, home and the save action all lead to it.
 */
package app.note;

import app.ads.AdsModule;
import app.ads.AdsRequest;
import app.apps.ActionModule;
import app.apps.AlarmRequest;
import app.apps.TimeRequest;
import app.apps.ShortcutRequest;
import app.photo.crop.PhotoPickModel;
import app.photo.crop.PhotoPickModule;
import app.paint.ui.PhotoModel;
import app.paint.ui.PaintModule;
import app.lock.flow.LockRequest;
import app.lock.flow.LockModule;
import app.slider.SliderRequest;
import app.slider.SliderModule;
import app.main.R;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.activity.container.ActivityContainer;
import app.listener.ModuleReceiverListener;
import app.module.ModuleManager;
import app.ui.activity.BaseActivity;
import app.util.StringUtils;
import app.util.FormatUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class NoteEditorActivity extends BaseActivity implements ModuleReceiverListener, NoteListener, View.OnClickListener, SliderListener {
	
	private LinearLayout mContainer;
	private EditText mTitleEditText;
    private ImageView reminderImageView;
    private TextView reminderTextView;
    private FrameLayout mAdsLayout;
    /**
     * Order here is the order the blocks are saved, shared and shown; each block's index must
     * match its position.
     */
    private List<NoteBlock> datalist = new ArrayList<NoteBlock>();
	private Note note;
    private Menu menu;
    private final static int ACTION_DELETE = 1;
    private final static int ACTION_SAVE = 2;
    /**
     * Saved into the note by saveNote and decides which of the lock and unlock buttons is shown.
     */
    private boolean isLock = false;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_note);

        mContainer = (LinearLayout) findViewById(R.id.note_layout_content_main);
        mTitleEditText = (EditText) findViewById(R.id.note_title_edittext);
        reminderImageView = (ImageView) findViewById(R.id.aann_reminder_image_view);
        reminderTextView = (TextView) findViewById(R.id.aann_reminder_textview);
        mAdsLayout = (FrameLayout) findViewById(R.id.aann_ads_view);

        // A second request, for a fullscreen ad, is sent at the end of onCreate.
        AdsRequest adsRequest = new AdsRequest(this, mAdsLayout);
        adsRequest.setRequestCode(AdsRequest.REQUEST_SHOW_BANNER_ADS);
        ModuleManager.getInstance().startModule(null, AdsModule.class, adsRequest);

        reminderImageView.setOnClickListener(this);
        reminderTextView.setOnClickListener(this);
        
        ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle(null);
		actionBar.setHomeButtonEnabled(true);
	     actionBar.setDisplayHomeAsUpEnabled(true);
        
        // Both ids stay -1 unless the intent supplies them, and -1 means a new note or no
        // category.
        int note_id = -1, category_id = -1;
        
        try {
			note_id = getIntent().getIntExtra(NoteConstants.KEY_NOTE_ID, -1);
			category_id = getIntent().getIntExtra(NoteConstants.KEY_CATEGORY_ID, -1);
			// shortcuts pass the ids as strings
			if(note_id==-1 && category_id == -1){
				note_id = Integer.valueOf(getIntent().getStringExtra(NoteConstants.KEY_NOTE_ID));
				category_id = Integer.valueOf(getIntent().getStringExtra(NoteConstants.KEY_CATEGORY_ID));
			}
		} catch (Exception e) {
		}
        if(note_id==-1){
        	note = new Note();
        	note.setCategory_id(category_id);
        }else{
        	// An id with no stored note falls back to a new note in the requested category.
        	note = Note.find(note_id);
        	if(note == null){
        		note = new Note();
             	note.setCategory_id(category_id);
        	}else{
        		isLock = false;
        		if(note.getNote_id()>0){
        			// A locked stored note asks the lock module for confirmation; a LockRequest
        			// reply with status 1 closes the editor in onReceiver.
        			if(note.getLocked()==Note.STATUS_LOCK){
        				isLock = true;
        				LockRequest lockModel = new LockRequest(this,null);
        		        lockModel.setRequestCode(2);
        		        ModuleManager.getInstance().startModule(this, LockModule.class, lockModel);
        			}
        		}
        	}
        }

        establishReminder();
        
        mTitleEditText.setText(note.getTitle());
        
        // The note's JSON content becomes the block list that every later edit, share and save
        // works on.
        datalist = NoteUtils.getObjectsFromJsonString(note.getContent());
        
        initViews(datalist);
		
		// Does nothing while menu is still null; onCreateOptionsMenu and onResume apply it again
		// once the menu exists.
		initializeMenuItemFirst();
        
		// A new object, since the banner request may still wait for the ads config.
		adsRequest = new AdsRequest(this, mAdsLayout);
		adsRequest.setRequestCode(AdsRequest.REQUEST_SHOW_FULLSCREEN_ADS);
        ModuleManager.getInstance().startModule(null, AdsModule.class, adsRequest);
        
        mTitleEditText.setSelection(mTitleEditText.getText().length());
       getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
       
       findViewById(R.id.action_nei_photo).setOnClickListener(this);
       findViewById(R.id.action_nei_camera).setOnClickListener(this);
       findViewById(R.id.action_nei_paint).setOnClickListener(this);
       findViewById(R.id.action_nei_lock).setOnClickListener(this);
       findViewById(R.id.action_nei_unlock).setOnClickListener(this);
       findViewById(R.id.action_nei_checklist).setOnClickListener(this);
    }
	
	/**
	 * Wires each loaded block to this activity and builds its view, then appends an empty text
	 * block when the list is empty or ends with a non-text block, so there is always a text field
	 * to type into; for example, a note holding one photo gets a text block at index 1.
	 */
	private void initViews(List<NoteBlock> datalist){
		for(int i=0;i<datalist.size();i++){
			NoteBlock element = datalist.get(i);
			element.setNoteRequestListener(this);
			element.setRequestShowSlider(this);
			element.buildView(this, mContainer);
		}
		if(datalist.size()==0 || !datalist.get(datalist.size()-1).getType().equals(NoteConstants.TYPE_NOTE_TEXT)){
			NoteBlock lastelement = new NoteBlock("", NoteConstants.TYPE_NOTE_TEXT);
			lastelement.buildView(this, mContainer);
			lastelement.setIndex(datalist.size());
			datalist.add(lastelement);
		}
	}
    
    @Override
    protected void onResume() {
        super.onResume();
        initializeMenuItemFirst();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	// Keeps the menu so initializeMenuItemFirst can later toggle the delete item.
    	getMenuInflater().inflate(R.menu.note_editor_items, menu);
        this.menu = menu;
        // show icons in the overflow menu
        if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
            try {
                Method m = menu.getClass().getDeclaredMethod(
                        "setOptionalIconsVisible", Boolean.TYPE);
                m.setAccessible(true);
                m.invoke(menu, true);
            } catch (NoSuchMethodException e) {
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        initializeMenuItemFirst();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the save action returns directly; every other item falls through to the base class
        // after its branch runs.
        if (id == R.id.action_nei_save) {
            saveNote();
            return true;
        }else if(id == R.id.action_nei_delete){
        	showNotificationDialog(ACTION_DELETE);
        }else if(id == R.id.action_nei_shortcut){
        	ShortcutRequest shortcutModel = new ShortcutRequest(this);
        	shortcutModel.setOpenedActivity(NoteEditorActivity.class);
        	shortcutModel.setTitle(mTitleEditText.getText().toString());
        	shortcutModel.setAction(NoteConstants.ACTION_SHORTCUT_START_NOTE_ACTIVITY);
        	shortcutModel.setResId(R.drawable.note_shortcut);
        	HashMap<String, String> data = new HashMap<String, String>();
        	// Ids are stored as strings, which is why onCreate falls back to parsing string
        	// extras.
        	data.put(NoteConstants.KEY_NOTE_ID,String.valueOf(note.getNote_id()));
        	data.put(NoteConstants.KEY_CATEGORY_ID,String.valueOf(note.getCategory_id()));
        	shortcutModel.setExtraData(data);
        	ModuleManager.getInstance().startModule(null, ActionModule.class, shortcutModel);
        }else if(id == android.R.id.home){
        	saveNote();
        }else if(id == R.id.action_nei_sharing){
        	shareNote();
        }

        return super.onOptionsItemSelected(item);
    }
    
    /**
     * Collects a file URI for every photo block and joins the text of all other blocks with a
     * newline each, then offers the result through a chooser; any failure is swallowed, so nothing
     * is shown.
     */
    private void shareNote(){
    	try {
    		ArrayList<Uri> files = new ArrayList<Uri>();
        	int i= 0 ;
        	for(i=0;i<datalist.size();i++){
        		if(datalist.get(i).getType().equals(NoteConstants.TYPE_NOTE_PHOTO)){
        			String fileName = datalist.get(i).getContent();
					File file = new File(fileName);
					files.add(Uri.fromFile(file));
        		}
        	}
        	String text = "";
        	for(i=0;i<datalist.size();i++){
        		if(!datalist.get(i).getType().equals(NoteConstants.TYPE_NOTE_PHOTO)){
        			text = text + datalist.get(i).getOnlyText()+"\n";
        		}
        	}
        	Intent shareIntent = new Intent();
        	shareIntent.setAction(Intent.ACTION_SEND);
        	
        	shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        	shareIntent.putExtra(Intent.EXTRA_SUBJECT, mTitleEditText.getText().toString());
        	shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        	// A note without photos is shared as plain text.
        	shareIntent.setType("text/plain");
        	if(files.size()>0){
        		shareIntent.putExtra(Intent.EXTRA_STREAM, files.get(0));
        		shareIntent.setType("image/*");
        	}
        	startActivity(Intent.createChooser(shareIntent, mTitleEditText.getText().toString()));
		} catch (Exception e) {
		}
    }
    
    /**
     * Shows exactly one of the lock and unlock buttons according to isLock, and offers delete only
     * for a note already stored (id above 0).
     */
    private void initializeMenuItemFirst(){
    	if(menu != null){
    		if(isLock){
    			findViewById(R.id.action_nei_lock).setVisibility(View.GONE);
    			findViewById(R.id.action_nei_unlock).setVisibility(View.VISIBLE);
    		}else{
    			findViewById(R.id.action_nei_lock).setVisibility(View.VISIBLE);
    			findViewById(R.id.action_nei_unlock).setVisibility(View.GONE);
    		}
    		if (note.getNote_id() > 0) {
        		menu.findItem(R.id.action_nei_delete).setVisible(true);
        	}else{
        		menu.findItem(R.id.action_nei_delete).setVisible(false);
        	}
    	}
    }
    
    
	/**
	 * The positive button on the delete dialog marks a stored note deleted, saves it, notifies
	 * listeners of its category and closes the editor; on the save dialog it runs saveNote. The
	 * negative button cancels the delete dialog but closes the editor without saving for the save
	 * dialog.
	 */
	private void showNotificationDialog(final int action){
		int title, description;
		String positiveStr, cancelStr;
		
		if(action == ACTION_DELETE){
			title = R.string.note_deleted_title;
			description = R.string.note_deleted_message;
			positiveStr = "Yes";
			cancelStr = "Cancel";
		}else{
			title = R.string.note_save_title;
			description = R.string.note_save_description;
			positiveStr = "Save";
			cancelStr = "No";
		}
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
    	alertDialogBuilder
        .setCancelable(false)
        .setTitle(title)
        .setMessage(description)
        .setPositiveButton(positiveStr, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
            	if(action == ACTION_DELETE){
            		 // Deletion only sets a flag and saves, so the note record remains; an unsaved
            		 // note is left untouched.
            		 if (note.getNote_id() > 0) {
            			note.setDeleted(Note.DELETED_YES);
                 	    note.save();
                 	   NoteModule module = (NoteModule) ModuleManager.getInstance().getModule(NoteModule.class);
       				    CategoryInfo categoryInfo = new CategoryInfo();
       				    categoryInfo.setCategoryId(note.getCategory_id());
       				    module.uniqueCast(categoryInfo);
                       finish();
                   }
            	}else if(action == ACTION_SAVE){
            		saveNote();
            	}
             	
            }
        })
        .setNegativeButton(cancelStr,new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
            	if(action == ACTION_DELETE){
            		dialog.cancel();
            	}else{
            		finish();
            	}
            }
        }); 
    	AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
	}
    
    /**
     * Only a reminder time above 0 changes the views; otherwise they keep their layout defaults.
     */
    private void establishReminder(){
    	if(note.getReminder_date() > 0)
    	{
    		reminderTextView.setText(FormatUtils.convertLongTimeToString(note.getReminder_date()));
	    	reminderImageView.setImageResource(R.drawable.ic_alarm_black_18dp);
    	}
    }

	@Override
	public void onReceiver(String nameModule, ActivityContainer data) {
        String photoPath = "";
        if(data instanceof TimeRequest){
        	TimeRequest timeModel = (TimeRequest) data;
        	if(System.currentTimeMillis()>=timeModel.getTimeInMillis()){
        		Toast.makeText(this, R.string.note_reminder_incorrect, Toast.LENGTH_LONG).show();
        	}else{
        		note.setReminder_date(timeModel.getTimeInMillis());
            	establishReminder();
        	}
        }else if(data instanceof LockRequest){
        	LockRequest lockModel = (LockRequest) data;
        	if(lockModel.getStatus()==1){
        		finish();
        	}
        }
        else{
        	if(data instanceof PhotoPickModel){
        		photoPath = ((PhotoPickModel) data).getPhotoPath();
        	}else if(data instanceof PhotoModel){
        		photoPath = ((PhotoModel) data).getPhotoPath();
        	}
        	if(StringUtils.isNotEmpty(photoPath)){
	        	NoteBlock element = new NoteBlock(photoPath, NoteConstants.TYPE_NOTE_PHOTO);
	        	element.setNoteRequestListener(this);
	        	element.setRequestShowSlider(this);
	        	element.buildView(this,mContainer);
	        	addElement(element);
	        }
        }
	}
	
	/**
	 * Finds the first focused block; if it returns text after the cursor, a new text block holding
	 * that text is placed right after it. Returns the slot after the focused block, or the list
	 * end when nothing has focus. Example: focused block at index 2 with "def" after the cursor
	 * gets a "def" block at 3, and 3 is returned, so the inserted element lands before that text.
	 */
	private int splitEditText(){
		NoteBlock textElement = null;
		for(int i=0;i<datalist.size();i++){
			if(datalist.get(i).isFocus()){
				textElement = datalist.get(i);
				break;
			}
		}
		int index = 0;
		if(textElement!=null){
			String str = textElement.getTextFromCursorPosition();
			if(StringUtils.isNotEmpty(str)){
				NoteBlock newtextElement = new NoteBlock(str, NoteConstants.TYPE_NOTE_TEXT);
				newtextElement.setIndex(textElement.getIndex()+1);
				newtextElement.buildView(this,mContainer);
				datalist.add(textElement.getIndex()+1, newtextElement);
			}
			index = textElement.getIndex()+1;
		}else{
			index = datalist.size();
		}
		return index;
	}
	
	/**
	 * Inserts the element at the cursor slot, drops an empty block just before it, guarantees a
	 * focused trailing text block, then renumbers and reattaches all views. Example: an empty text
	 * block at 0 with the photo inserted at 1 leaves the photo at index 0.
	 */
	private synchronized void addElement(NoteBlock element){
		int index = splitEditText();
		element.setIndex(index);
		datalist.add(index,element);
		if((index-1)>=0){
			if(datalist.get(index-1).isEmpty()){
				NoteBlock textElement = datalist.remove(index-1);
				textElement.finish();
			}
		}
		// A note must not end on a photo or checklist, so an empty text block is appended and
		// given focus.
		if(!datalist.get(datalist.size()-1).getType().equalsIgnoreCase(NoteConstants.TYPE_NOTE_TEXT))
       	{
			NoteBlock newtextElement = new NoteBlock("",NoteConstants.TYPE_NOTE_TEXT);
			newtextElement.buildView(this,mContainer);
			datalist.add(newtextElement);
			newtextElement.requestFocus();
       	}
		// Insertions and removals above shift positions, so every block is renumbered before the
		// views are reordered.
		for(int i = 0;i<datalist.size();i++){
			datalist.get(i).setIndex(i);
		}
		rebuildNoteElement();
	}
	
	// merges neighbouring text blocks; the loop ends when it runs past the end of the list
	private void rebuildElements(){
		try {
			for(int i=0;;){
				NoteBlock element = datalist.get(i);
				if(element.getType().equals(NoteConstants.TYPE_NOTE_TEXT)){
					NoteBlock nextelement = datalist.get(i+1);
					if(nextelement.getType().equals(NoteConstants.TYPE_NOTE_TEXT)){
						// The cursor stays on i after a merge, so chains collapse fully: text
						// blocks "a", "b", "c" in a row become one block "abc".
						String content = element.getContent()+nextelement.getContent();
						element.setContent(content);
						nextelement.finish();
						datalist.remove(i+1);
					}else{
						i++;
					}
				}else{
					i++;
				}
			}
		} catch (Exception e) {
			// Renumbering happens here because the loop only ends by throwing.
			for(int i = 0;i<datalist.size();i++){
				datalist.get(i).setIndex(i);
			}
		}
	}
	
	/**
	 * Detaching and reattaching every view in list order makes the container's child order match
	 * datalist.
	 */
	private void rebuildNoteElement(){
		for(int i = 0;i<datalist.size();i++){
			datalist.get(i).removeParent();
			datalist.get(i).addParent(mContainer);
			datalist.get(i).setIndex(i);
		}
	}

	@Override
	public synchronized void onDeleteNoteListener(NoteBlock element) {
		datalist.remove(element.getIndex());
		element.finish();
		for(int i = 0;i<datalist.size();i++){
			datalist.get(i).setIndex(i);
		}
		rebuildElements();
	}

	@Override
	public void onAddNoteListener(String type, int index) {
		if(type.equals(NoteConstants.TYPE_NOTE_CHECKLIST)){
			NoteBlock element = new NoteBlock("", NoteConstants.TYPE_NOTE_CHECKLIST);
			element.setRequestShowSlider(this);
			element.setNoteRequestListener(this);
        	element.buildView(this,mContainer);
			if(index>=0){
				datalist.add(index,element);
				rebuildNoteElement();
				element.requestFocus();
			}else{
				addElement(element);
			}
		}
	}

	@Override
	public void onRequestShowSlider(NoteBlock element) {
		SliderRequest sliderModel = new SliderRequest(this,null);
		List<String> photoList = new ArrayList<String>();
		List<String> titleList = new ArrayList<String>();
		int currentIndex = -1;
		for(int i=0;i<datalist.size();i++){
			if(datalist.get(i).getType().equals(NoteConstants.TYPE_NOTE_PHOTO)){
				photoList.add(datalist.get(i).getContent());
				if(element.equals(datalist.get(i)))
				{
					currentIndex = photoList.size()-1;
				}
			}
		}
		for(int i=0;i<photoList.size();i++){
			titleList.add((i+1)+"/"+photoList.size());
		}
		sliderModel.setRequestCode(1);
        sliderModel.setPhotoList(photoList);
        sliderModel.setTitleList(titleList);
        sliderModel.setCurrentIndex(currentIndex);
        ModuleManager.getInstance().startModule(null, SliderModule.class, sliderModel);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(reminderImageView.equals(v) || reminderTextView.equals(v)){
			TimeRequest timeModel = new TimeRequest(this);
			ModuleManager.getInstance().startModule(this, ActionModule.class, timeModel);
		}else if(id == R.id.action_nei_paint){
			PhotoModel photoModel = new PhotoModel(this,null);
	        ModuleManager.getInstance().startModule(this, PaintModule.class, photoModel);
		}else if(id == R.id.action_nei_camera){
			PhotoPickModel pickModel = new PhotoPickModel(this,null);
			pickModel.setRequestCode(2);
	        ModuleManager.getInstance().startModule(this, PhotoPickModule.class, pickModel);
		}else if(id == R.id.action_nei_photo){
			PhotoPickModel pickModel = new PhotoPickModel(this,null);
			pickModel.setRequestCode(0);
	        ModuleManager.getInstance().startModule(this, PhotoPickModule.class, pickModel);
		}else if(id == R.id.action_nei_checklist){
			onAddNoteListener(NoteConstants.TYPE_NOTE_CHECKLIST,-1);
		}else if(id == R.id.action_nei_lock){
			// Locking only changes the flag and buttons; it takes effect in storage when the note
			// is saved.
			isLock = true;
			initializeMenuItemFirst();
		}else if(id == R.id.action_nei_unlock){
			isLock = false;
			initializeMenuItemFirst();
		}
	}
	
	@Override
	public void onBackPressed() {
	   saveNote();
	}
	
	/**
	 * Stamps creation time on first save and update time on every save, stores the lock state,
	 * clears the deleted flag and serializes all blocks to JSON with the first photo as thumbnail.
	 * When the note reports no change it just closes; otherwise it saves, schedules a future
	 * reminder, notifies the category and widgets, then closes.
	 */
	private void saveNote(){
		note.setTitle(mTitleEditText.getText().toString());
		if(note.getCreated_date()>0){
			note.setUpdated_date(System.currentTimeMillis());
		}
		else{
			note.setCreated_date(System.currentTimeMillis());
			note.setUpdated_date(System.currentTimeMillis());
		}
		note.setLocked(isLock?Note.STATUS_LOCK:Note.STATUS_UNLOCK);
		note.setDeleted(Note.DELETED_NONE);
		JSONArray array = new JSONArray();
		String thumbnail = "";
		boolean isEmpty = false;
		// The note counts as empty only when it holds a single block and that block is empty.
		if(datalist.size()==1)
			isEmpty = datalist.get(0).isEmpty();
		for(NoteBlock data: datalist){
			if(data.getType().equals(NoteConstants.TYPE_NOTE_PHOTO))
				if(StringUtils.isEmpty(thumbnail)){
					thumbnail = data.getContent();
				}
			array.put(data.getJsonObject());
		}
		note.setContent(array.toString(),isEmpty);
		note.setThumbnail(thumbnail);
		if(!note.isChange()){
			finish();
		}else{
			note.save();
			// An alarm is scheduled only for a reminder still in the future, carrying the note and
			// category ids back with it.
			if(note.getReminder_date() > System.currentTimeMillis())
			{
				
				Log.d(NoteEditorActivity.class.getName(), "reminder_date = "+note.getReminder_date());
				
				AlarmRequest alarmModel = new AlarmRequest(this);
				alarmModel.setRequestCode(AlarmRequest.ACTION_SEND_BROADCAST);
				alarmModel.setAlarmTime(note.getReminder_date());
				Intent intent = new Intent();
				intent.setAction(NoteConstants.ACTION_SHOW_NOTE_NOTIFICATION);
				intent.putExtra("note_id", note.getNote_id());
				intent.putExtra("category_id", note.getCategory_id());
				alarmModel.setIntent(intent);
				ModuleManager.getInstance().startModule(null, ActionModule.class, alarmModel);
			}
			// Listeners of this category and the home-screen widgets are refreshed so lists show
			// the saved note.
			NoteModule module = (NoteModule) ModuleManager.getInstance().getModule(NoteModule.class);
			CategoryInfo categoryInfo = new CategoryInfo();
			categoryInfo.setCategoryId(note.getCategory_id());
			module.uniqueCast(categoryInfo);
			NoteUtils.updateListWidget(this);
			NoteUtils.updateWidget(this);
			Toast.makeText(this, R.string.note_save, Toast.LENGTH_LONG).show();
			finish();
		}
	}

}
