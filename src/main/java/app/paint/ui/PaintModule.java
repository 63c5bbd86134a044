/*
 * On HONEYCOMB or newer, the module keeps the container it is started with as a PhotoModel and
 * launches PaintActivity for result from that container's activity. On older versions it only
 * shows a toast. PaintActivity later reads the kept model, fills in its photo path and finishes
 * the module.
 */
package app.paint.ui;

import app.main.R;

import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import app.activity.container.ActivityContainer;
import app.module.base.BaseModule;

public class PaintModule extends BaseModule {

	/**
	 * Request code for the PaintActivity launch made from the container's activity.
	 */
	private static final int REQUEST_PAINT =  0;
	private PhotoModel cacheModel;

	public PaintModule(String modName) {
		super(modName);
	}

	@Override
	protected void onCreate(ActivityContainer container) {
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
			Toast.makeText(container.getActivity(),
					container.getActivity().getResources().getString(R.string.msg_support)+" HONEYCOMB",
					Toast.LENGTH_SHORT).show();
		}
		else{
		//start paint activity for result
		cacheModel = (PhotoModel) container;
		Intent intent = new Intent(cacheModel.getActivity(),
				PaintActivity.class);
		cacheModel.getActivity().startActivityForResult(intent,REQUEST_PAINT);
		}
		
	}

	@Override
	protected void onDestroy() {
		
	}

	@Override
	public void onReceiver(String modName, ActivityContainer container) {
	}

	public PhotoModel getCacheModel() {
		return cacheModel;
	}

	public void setCacheModel(PhotoModel cacheModel) {
		this.cacheModel = cacheModel;
	}

}
