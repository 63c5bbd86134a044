/*
 * Either drives a ProfileView from cached or supplied user data, or starts PasswordActivity for a
 * password flow, chosen by the code of the ProfileRequest it is created with. The show, clear and
 * update codes act on the view. The login, new-password and change-password codes start
 * PasswordActivity with activity request 100. onActivityResult then writes STATUS_SUCCESS or
 * STATUS_FAIL into that same request and passes it to uniqueCast. The request lives from onCreate
 * until onDestroy and is shared by every handler.
 */
package app.pattern.legacy;

import android.app.Activity;
import android.content.Intent;

import app.activity.container.ActivityContainer;
import app.module.base.BaseModule;
import app.util.PreferenceStore;
import app.util.StringUtils;

public class ProfileModule extends BaseModule {

	/**
	 * Created only in the show-profile case. The clear, update and receiver paths call into it, so
	 * they expect a show request to have run first.
	 */
	private ProfileView view;
	
	private ProfileRequest request;

	public ProfileModule(String modName) {
		super(modName);
	}

	@Override
	protected void onCreate(ActivityContainer container) {
		this.request = (ProfileRequest) container;
		switch (this.request.getRequestCode()) {
		case ProfileRequest.REQUEST_SHOW_PROFILE: {
			if (this.view == null) {
				this.view = new ProfileView(this.request.getActivity());
			}
			this.view.addParent(this.request.getContainerLayout());
			// The view is filled only when a user id is cached; otherwise it keeps the content its
			// layout starts with.
			if (ProfileCache.isSaveUserModel(this.request.getActivity())) {
				UserModel userModel = new UserModel();
				ProfileCache.loadDataFromCache(this.request.getActivity(), userModel);
				onShowProfile(userModel);
			}
			break;
		}
		case ProfileRequest.REQUEST_CLEAR_PROFILE: {
			onClearUserListener();
			break;
		}
		case ProfileRequest.REQUEST_UPDATE_PROFILE: {
			onShowProfile(this.request.getUserModel());
			break;
		}
		// verify password, or create one when none is saved
		case ProfileRequest.REQUEST_LOGIN: {
			String savePassword = PreferenceStore.getValuesByKey(this.request.getActivity(),
					PasswordActivity.KEY_PASSWORD);
			// When no password exists, login turns into creation. For example, a code-4 request is
			// rewritten to 5 before it is sent. The request later passed to uniqueCast carries
			// code 5.
			if (StringUtils.isEmpty(savePassword)) {
				Intent intent = new Intent(this.request.getActivity(), PasswordActivity.class);
				this.request.setRequestCode(ProfileRequest.REQUEST_NEW_PASSWORD);
				intent.putExtra(PasswordActivity.REQUEST_LOCK, this.request.getRequestCode());
				// The 100 here is the only request code that onActivityResult acts on.
				this.request.getActivity().startActivityForResult(intent, 100);
			} else {
				Intent intent = new Intent(this.request.getActivity(), PasswordActivity.class);
				intent.putExtra(PasswordActivity.REQUEST_LOCK, this.request.getRequestCode());
				this.request.getActivity().startActivityForResult(intent, 100);
			}
			break;
		}
		// new password
		case ProfileRequest.REQUEST_NEW_PASSWORD: {
			Intent intent = new Intent(this.request.getActivity(), PasswordActivity.class);
			intent.putExtra(PasswordActivity.REQUEST_LOCK, this.request.getRequestCode());
			this.request.getActivity().startActivityForResult(intent, 100);
			break;
		}
		// check verify for change password
		case ProfileRequest.REQUEST_CHANGE_PASSWORD: {
			Intent intent = new Intent(this.request.getActivity(), PasswordActivity.class);
			intent.putExtra(PasswordActivity.REQUEST_LOCK, this.request.getRequestCode());
			this.request.getActivity().startActivityForResult(intent, 100);
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if(this.view != null){
			this.view.onDestroy();
		}
		this.request = null;
	}

	private void onShowProfile(UserModel userModel) {
		// A null model is ignored here. Clearing goes through onClearUserListener, which passes
		// null straight to the view to show defaults.
		if (userModel != null) {
			this.view.setUserModel(userModel);
		}
	}

	private void onClearUserListener() {
		ProfileCache.clearDataFromCache(this.request.getActivity());
		this.view.setUserModel(null);
	}

	@Override
	public void onReceiver(String modName, ActivityContainer container) {
		// Only UserModel broadcasts update the view; other containers are dropped.
		if (container instanceof UserModel) {
			UserModel userModel = (UserModel) container;
			onShowProfile(userModel);
		}
	}

	@Override
	public void onResume() {
		if (this.view != null) {
			// Re-attaches the view to its current parent when the module resumes.
			this.view.addParent(this.view.getParent());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 100: {
			// Every non-OK result, including a back-press cancel in PasswordActivity, becomes
			// STATUS_FAIL.
			if (resultCode == Activity.RESULT_OK) {
				this.request.setStatus(ProfileRequest.STATUS_SUCCESS);
				uniqueCast(this.request);
			} else {
				this.request.setStatus(ProfileRequest.STATUS_FAIL);
				uniqueCast(this.request);
			}
			break;
		}
		default:
			break;
		}
	}
}
