/*
 * Runs the lock flow chosen by the request code of the LockRequest it is created with: 0 sets up a
 * lock, 1 verifies the current lock and then sets up a new one, and 2 verifies a saved pattern or
 * sets one up when none is stored. Below Ice Cream Sandwich it passes the request to ProfileModule
 * as a password request and finishes at once. Otherwise it starts pattern activities and, in
 * onActivityResult, writes the outcome into the same request and hands it to uniqueCast.
 * currentStep carries the two-step reset between those two methods.
 */
package app.lock.flow;

import app.activity.container.ActivityContainer;
import app.module.ModuleManager;
import app.module.base.BaseModule;
import app.pattern.legacy.ProfileModule;
import app.pattern.legacy.ProfileRequest;
import app.util.PreferenceStore;
import app.util.StringUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

public class LockModule extends BaseModule {

	private static final int STEP_FIRST = 0;

	private static final int STEP_SECOND = 1;

	/**
	 * Set in onCreate and used by onActivityResult, which dereferences it without a null check.
	 */
	private LockRequest cacheModel;

	/**
	 * Stays -1 until a reset (code 1) begins. It then moves from STEP_FIRST to STEP_SECOND.
	 */
	private int currentStep = -1;

	public LockModule(String modName) {
		super(modName);
	}

	@Override
	protected void onCreate(ActivityContainer container) {
		this.cacheModel = (LockRequest) container;

		if (cacheModel != null) {
			// use legacy password activity
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				ProfileRequest request = new ProfileRequest(container.getActivity(), container.getContainerLayout());

				// Maps this module's codes 0, 1 and 2 onto ProfileRequest codes. Any other value
				// leaves the ProfileRequest code at its default of 0, which ProfileModule's switch
				// ignores.
				switch (this.cacheModel.getRequestCode()) {
				case 0: {
					request.setRequestCode(ProfileRequest.REQUEST_NEW_PASSWORD);
					break;
				}
				case 1: {
					request.setRequestCode(ProfileRequest.REQUEST_CHANGE_PASSWORD);
					break;
				}
				case 2: {
					request.setRequestCode(ProfileRequest.REQUEST_LOGIN);
					break;
				}
				default:
					break;
				}

				ModuleManager.getInstance().startModule(null, ProfileModule.class, request);
				onFinish();

				// use pattern activities
			} else {
				switch (this.cacheModel.getRequestCode()) {
				// set up a new pattern
				case 0: {
					Intent intent = new Intent(cacheModel.getActivity(), PatternSetupActivity.class);
					cacheModel.getActivity().startActivityForResult(intent, 0);
					break;
				}
				// reset: verify the current pattern first
				case 1: {
					// Marks the verify stage, so the first OK result for activity request 1 opens
					// setup instead of finishing.
					this.currentStep = STEP_FIRST;
					Intent intent = new Intent(cacheModel.getActivity(), PatternVerifyActivity.class);
					cacheModel.getActivity().startActivityForResult(intent, 1);
					break;
				}
				// verify, or set up when no pattern is saved
				case 2: {
					// An empty stored pattern means nothing is set yet, so setup runs instead of
					// verify. Both launches use activity request 0, so either one finishes on its
					// first result.
					String savedPattern = PreferenceStore.getValuesByKey(cacheModel.getActivity(), PatternLockKeys.KEY_PATTERN_LOCK);

					if (StringUtils.isEmpty(savedPattern)) {
						// start setup
						Intent intent = new Intent(cacheModel.getActivity(), PatternSetupActivity.class);
						cacheModel.getActivity().startActivityForResult(intent, 0);
					} else {
						// start verify
						Intent intent = new Intent(cacheModel.getActivity(), PatternVerifyActivity.class);
						cacheModel.getActivity().startActivityForResult(intent, 0);
					}
					break;
				}
				default:
					break;
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		this.currentStep = 0;
		this.cacheModel = null;
	}

	@Override
	public void onReceiver(String modName, ActivityContainer container) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// finish
		if (resultCode != Activity.RESULT_OK) {
			// Any non-OK result, including a cancel, ends the flow with status 1 and never reaches
			// the step logic. Status 0 means success in this module.
			cacheModel.setStatus(1);
			uniqueCast(cacheModel);
			onFinish();
		}
		// process
		else {
			cacheModel.setStatus(0);
			switch (requestCode) {
			case 0: {
				uniqueCast(cacheModel);
				onFinish();
				break;
			}
			case 1: {
				// Reset trace: verify returns OK, so the step moves to STEP_SECOND and setup opens
				// under request 1. The next OK result lands in the else branch and finishes with
				// status 0.
				if (this.currentStep == STEP_FIRST) {
					this.currentStep = STEP_SECOND;
					Intent intent = new Intent(cacheModel.getActivity(), PatternSetupActivity.class);
					cacheModel.getActivity().startActivityForResult(intent, 1);
				} else {
					uniqueCast(cacheModel);
					onFinish();
				}
				break;
			}
			case 2: {
				uniqueCast(cacheModel);
				onFinish();
				break;
			}
			default:
				break;
			}
		}
	}
}
