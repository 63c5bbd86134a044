/*
 * Turns a SliderRequest with request code 1 into an intent for SliderActivity, passing the whole
 * request as a parcelable extra under SliderActivity.KEY_DATA; any other code does nothing, and
 * the module keeps no state.
 */
package app.slider;

import android.content.Intent;

import app.activity.container.ActivityContainer;
import app.module.base.BaseModule;

/**
 * Module that opens the slider screen
 */
public class SliderModule extends BaseModule {

	public SliderModule(String modName) {
		super(modName);
	}

	@Override
	protected void onCreate(ActivityContainer container) {
		SliderRequest sliderRequest = (SliderRequest) container;

		switch (sliderRequest.getRequestCode()){
			case 1:
				Intent intent = new Intent(sliderRequest.getActivity(), SliderActivity.class);
				intent.putExtra(SliderActivity.KEY_DATA, sliderRequest);
				sliderRequest.getActivity().startActivity(intent);
				break;
		}
	}

	@Override
	protected void onDestroy() {
	}

	@Override
	public void onReceiver(String modName, ActivityContainer container) {

	}
}
