/*
 * Runs the main screen: a toolbar, a navigation drawer, a floating button and a pattern-lock
 * setting. Content regions are filled by starting modules through the ModuleManager singleton,
 * each with a request that carries this activity, a target layout and a request code. Module
 * replies come back through onReceiver, which finishes the activity, refreshes the lock controls,
 * or loads the notes of a reported category. The lock setting is one PreferenceStore key, and
 * loadSetting mirrors it onto the switch or checkbox and the lock button. Whether the lock flow
 * uses ProfileModule or LockModule depends on whether initView found the checkbox, which it looks
 * up only below Ice Cream Sandwich.
 */
package app.main;

import app.apps.ActionModule;
import app.apps.ApplicationRequest;
import app.note.CategoryInfo;
import app.note.NoteListRequest;
import app.note.NoteModule;
import app.lock.flow.LockRequest;
import app.lock.flow.LockModule;
import app.pattern.legacy.ProfileRequest;
import app.pattern.legacy.ProfileModule;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import app.activity.container.ActivityContainer;
import app.listener.ModuleReceiverListener;
import app.module.ModuleManager;
import app.ui.activity.BaseActivity;
import app.util.PreferenceStore;
import app.util.StringUtils;

import java.lang.reflect.Method;

public class MainActivity extends BaseActivity
		implements View.OnClickListener, ModuleReceiverListener {

	/**
	 * Preference key for the lock setting: "on" checks the lock control, "off" leaves it enabled
	 * but unchecked, and any other value disables it and shows the set-up label.
	 */
	private static final String KEY_BOOTUP_PATTERN = "key_bootup_pattern";
	private static final String ON_BOOTUP_PATTERN = "on", OFF_BOOTUP_PATTERN = "off";

	private LinearLayout mLayoutCategory, mLayoutSocialNetwork;
	private FrameLayout mLayoutMain, mLayoutHeader;

	private FloatingActionButton fab;

	private Switch lockSwitch;
	private TextView lockButton;
	private CheckBox lockCheckbox;
	private DrawerLayout drawer;

	/**
	 * Category last reported by NoteModule and stored by loadNotes; null until then, and the
	 * floating button refuses to act without one whose id is positive.
	 */
	private CategoryInfo category;
	private Toolbar toolbar;

	@SuppressWarnings("Duplicates")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		fab = (FloatingActionButton) findViewById(R.id.fab);
		// Disabled until loadNotes runs, so a note list can only be opened after a category has
		// been reported.
		fab.setEnabled(false);
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A category id of zero or less shows a message instead of starting NoteModule.
				if(category == null || category.getCategoryId() <= 0) {
					Toast.makeText(MainActivity.this, R.string.msg_selected_category, Toast.LENGTH_LONG).show();
					return;
				}

				// No container layout is passed here, unlike the request codes 1 and 2 used for
				// the drawer list and the main content.
				NoteListRequest noteListRequest = new NoteListRequest(MainActivity.this, null);
				noteListRequest.setRequestCode(3);
				noteListRequest.setCategoryId(category.getCategoryId());
				ModuleManager.getInstance().startModule(MainActivity.this, NoteModule.class, noteListRequest);
			}
		});

		drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
				this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		drawer.setDrawerListener(toggle);
		toggle.syncState();

		// initView must come first: the module calls that follow need the layouts it looks up,
		// initializePatternLock branches on whether it found lockCheckbox, and loadSetting writes
		// to lockButton.
		initView();
		loadDefaultModules();
		initializePatternLock();
		requestPermission();
	}

	/**
	 * The two external storage permissions are requested, under code 2909, only on API 23 and
	 * later and only while Settings.System.canWrite returns false.
	 */
	private void requestPermission() {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if(!Settings.System.canWrite(this)) {
				String permissions[] = {
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE
				};
				requestPermissions(permissions, 2909);
			}
		}
	}

    @SuppressLint("WrongViewCast")
	private void initView() {
		mLayoutMain = (FrameLayout) findViewById(R.id.layout_content_main);
		mLayoutHeader = (FrameLayout) findViewById(R.id.layout_header);
		mLayoutCategory = (LinearLayout) findViewById(R.id.layout_category);
		mLayoutSocialNetwork = (LinearLayout) findViewById(R.id.layout_social_network);

		(findViewById(R.id.layout_setting)).setVisibility(View.VISIBLE);
		lockButton = (TextView) findViewById(R.id.lockButton);
		lockButton.setOnClickListener(this);

		// Only one of lockSwitch and lockCheckbox is looked up, depending on the API level; the
		// other stays null, and later code tells the two paths apart by which one is set.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			lockSwitch = (Switch) findViewById(R.id.lockSwitch);
			if(lockSwitch != null) {
				lockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
						// The new state is written straight to the preference; loadSetting then
						// sets the same checked state, so the listener does not fire a second
						// time.
						String value = lockSwitch.isChecked() ? ON_BOOTUP_PATTERN : OFF_BOOTUP_PATTERN;
						PreferenceStore.addKey(MainActivity.this, KEY_BOOTUP_PATTERN, value);
						loadSetting();
					}
				});

				// Stays disabled until loadSetting finds "on" or "off" stored.
				lockSwitch.setEnabled(false);
			}
		} else {
			lockCheckbox = (CheckBox) findViewById(R.id.lock_check_box);
			lockCheckbox.setOnClickListener(this);
		}

		loadSetting();
	}

	@SuppressWarnings("deprecation")
	private void initializePatternLock() {
		// loadSetting both refreshes the controls and reports whether the stored value is exactly
		// "on".
		boolean isShowPatternLock	= loadSetting();

		// On the checkbox path ProfileModule is asked to log in when the lock is on, or only to
		// register a receiver when it is not; the LockModule path makes the same choice with codes
		// 2 and 4. Either module replies through onReceiver.
		if(lockCheckbox != null){
			ProfileRequest profileRequest = new ProfileRequest(this, mLayoutMain);
			if(isShowPatternLock)
				profileRequest.setRequestCode(ProfileRequest.REQUEST_LOGIN);
			else
				profileRequest.setRequestCode(ProfileRequest.REQUEST_REGISTER_RECEIVER);

			ModuleManager.getInstance().startModule(this, ProfileModule.class, profileRequest);
		}
		else {
			LockRequest lockRequest = new LockRequest(this, mLayoutMain);
			if(isShowPatternLock)
				lockRequest.setRequestCode(2);
			else
				lockRequest.setRequestCode(4);
			ModuleManager.getInstance().startModule(this, LockModule.class, lockRequest);
		}
	}

	@SuppressWarnings("deprecation")
	private boolean loadSetting(){
		boolean isCreatePatternLock = false;
		String isEnabledPatternLock = PreferenceStore.getValuesByKey(this, KEY_BOOTUP_PATTERN);
		Log.d(MainActivity.class.getName(), "KEY_BOOTUP_PATTERN : " + isEnabledPatternLock);
		// Only the exact string "on" takes this branch, while "off" below is matched ignoring
		// case.
		if(isEnabledPatternLock.equals(ON_BOOTUP_PATTERN)){
			isCreatePatternLock = true;

			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				lockSwitch.setChecked(true);
				lockSwitch.setEnabled(true);
			} else {
				lockCheckbox.setChecked(true);
				lockCheckbox.setEnabled(true);
			}

			// With "on" or "off" stored, the button shows the change label; only the last branch
			// shows the set-up label.
			lockButton.setText(R.string.item_change_pattern_lock);
		}else if(isEnabledPatternLock.equalsIgnoreCase(OFF_BOOTUP_PATTERN)){
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				lockSwitch.setEnabled(true);
				lockSwitch.setChecked(false);
			} else {
				lockCheckbox.setEnabled(true);
				lockCheckbox.setChecked(false);
			}

			lockButton.setText(R.string.item_change_pattern_lock);
		}else {
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				lockSwitch.setEnabled(false);
				lockSwitch.setChecked(false);
			} else {
				lockCheckbox.setEnabled(false);
				lockCheckbox.setChecked(false);
			}

			lockButton.setText(R.string.item_setup_pattern_lock);
		}

		// Example: stored "off" returns false with the control enabled and unchecked; stored "on"
		// returns true with it checked.
		return isCreatePatternLock;
	}

	/**
	 * The profile header loads into mLayoutHeader and the category list into mLayoutCategory, both
	 * with request code 1.
	 */
	private void loadDefaultModules() {
		ProfileRequest profileRequest = new ProfileRequest(this, mLayoutHeader);
		profileRequest.setRequestCode(ProfileRequest.REQUEST_SHOW_PROFILE);
		ModuleManager.getInstance().startModule(this, ProfileModule.class, profileRequest);

		NoteListRequest noteListRequest = new NoteListRequest(this, mLayoutCategory);
		noteListRequest.setRequestCode(1);
		ModuleManager.getInstance().startModule(this, NoteModule.class, noteListRequest);
	}

	@SuppressWarnings("Duplicates")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);

		// Reflection reaches MenuBuilder.setOptionalIconsVisible so menu items show their icons; a
		// missing method is ignored and the menu keeps its default look, while any other
		// reflection failure is rethrown unchecked.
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

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_sharing) {
			ApplicationRequest applicationRequest = new ApplicationRequest(this, null);
			applicationRequest.setRequestCode(ApplicationRequest.REQUEST_SHARE_APPLICATION);
			// The module gets null instead of this activity and reaches the activity only through
			// the request.
			ModuleManager.getInstance().startModule(null, ActionModule.class, applicationRequest);

			return true;
		}else if(id == R.id.action_favourite_apps) {
			ApplicationRequest applicationRequest = new ApplicationRequest(this, null);
			applicationRequest.setRequestCode(ApplicationRequest.REQUEST_SHOW_APPLICATION_LIST);
			ModuleManager.getInstance().startModule(null, ActionModule.class, applicationRequest);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		// An open drawer consumes the back press; only with it closed does the activity handle
		// back as usual.
		if(drawer.isDrawerOpen(Gravity.START)) {
			drawer.closeDrawer(Gravity.START);
		}else {
			super.onBackPressed();
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View view) {
		switch (view.getId()){
			// Below Ice Cream Sandwich the checkbox click stores its new checked state and
			// refreshes the controls, as the switch listener in initView does.
			case R.id.lock_check_box:
				PreferenceStore.addKey(this, KEY_BOOTUP_PATTERN, lockCheckbox.isChecked() ? ON_BOOTUP_PATTERN : OFF_BOOTUP_PATTERN);
				loadSetting();
			break;

			case R.id.lockButton:
				// An empty preference starts a new-pattern request (REQUEST_NEW_PASSWORD or
				// LockRequest code 0); any stored value starts a change request
				// (REQUEST_CHANGE_PASSWORD or code 1).
				String isEnabledPatternLock = PreferenceStore.getValuesByKey(this, KEY_BOOTUP_PATTERN);
				if(lockCheckbox != null){
					ProfileRequest profileRequest = new ProfileRequest(this, mLayoutMain);
					if(StringUtils.isEmpty(isEnabledPatternLock))
						profileRequest.setRequestCode(ProfileRequest.REQUEST_NEW_PASSWORD);
					else
						profileRequest.setRequestCode(ProfileRequest.REQUEST_CHANGE_PASSWORD);

					ModuleManager.getInstance().startModule(this, ProfileModule.class, profileRequest);
				}
				else {
					LockRequest lockRequest = new LockRequest(this, mLayoutMain);
					if(StringUtils.isEmpty(isEnabledPatternLock))
						lockRequest.setRequestCode(0);
					else
						lockRequest.setRequestCode(1);
					ModuleManager.getInstance().startModule(this, LockModule.class, lockRequest);
				}
				break;

			default:
				break;
		}
	}

	@Override
	public void onReceiver(String modName, ActivityContainer container) {
		// LockModule's name is compared ignoring case, ProfileModule's exactly; each branch
		// finishes the activity on its failing status (LockRequest status 1,
		// ProfileRequest.STATUS_FAIL) and otherwise refreshes the lock controls.
		if(LockModule.class.getName().equalsIgnoreCase(modName)){
			LockRequest lockRequest = (LockRequest)container;
			if(lockRequest.getStatus() == 1) {
				finish();
			}else{
				String isEnabledPatternLock = PreferenceStore.getValuesByKey(this, KEY_BOOTUP_PATTERN);
				// A success with nothing stored writes "off", which is what enables the control:
				// empty becomes "off", and loadSetting then shows it enabled, unchecked and with
				// the change label.
				if(StringUtils.isEmpty(isEnabledPatternLock))
					PreferenceStore.addKey(this, KEY_BOOTUP_PATTERN, OFF_BOOTUP_PATTERN);

				loadSetting();
			}
		}else if(ProfileModule.class.getName().equals(modName)){
			ProfileRequest profileRequest = (ProfileRequest)container;
			if(profileRequest.getStatus() == ProfileRequest.STATUS_FAIL) {
				finish();
			}else{
				String isEnabledPatternLock = PreferenceStore.getValuesByKey(this, KEY_BOOTUP_PATTERN);
				if(StringUtils.isEmpty(isEnabledPatternLock))
					PreferenceStore.addKey(this, KEY_BOOTUP_PATTERN, OFF_BOOTUP_PATTERN);

				loadSetting();
			}
		}else if(NoteModule.class.getName().equalsIgnoreCase(modName)) {
			// Only a CategoryInfo container is acted on; other NoteModule replies are ignored.
			if(container instanceof CategoryInfo) {
				final CategoryInfo category = (CategoryInfo) container;
				Log.d(MainActivity.class.getName(), category.toString());

				// Posted with runOnUiThread, so the drawer closes on the UI thread whichever
				// thread delivered the reply.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						drawer.closeDrawers();
					}
				});

				showProgressBar("Loading...");
				// The worker thread only waits 500 ms while the progress bar shows, then hands
				// loadNotes and the dismissal back to the UI thread; an interrupt is printed and
				// the notes still load.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								loadNotes(category);
								dismissProgressBar();
							}
						});
					}
				}).start();

			}
		}
	}

	private void loadNotes(CategoryInfo category) {
		// Stored before the button is enabled, so its click handler sees this category.
		this.category = category;
		fab.setEnabled(true);
		NoteListRequest noteListRequest = new NoteListRequest(this, mLayoutMain);
		noteListRequest.setRequestCode(2);
		// A null category sends id -1 and leaves the toolbar title as it was; otherwise the title
		// changes only when the name is non-empty.
		if(category == null) {
			noteListRequest.setCategoryId(-1);
		}else {
			noteListRequest.setCategoryId(category.getCategoryId());
			if(StringUtils.isNotEmpty(category.getCategoryName())){
				toolbar.setTitle(category.getCategoryName());
			}
		}
		ModuleManager.getInstance().startModule(this, NoteModule.class, noteListRequest);
	}

	@Override
	protected void showProgressBar(final String title) {
		// Both progress methods post their visibility change to the UI thread, so they can be
		// called from a worker thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	protected void dismissProgressBar() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				findViewById(R.id.progress_bar).setVisibility(View.GONE);
			}
		});
	}

}
