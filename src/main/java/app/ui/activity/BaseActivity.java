package app.ui.activity;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import app.module.ModuleManager;
import app.module.base.Module;

import java.util.ArrayList;

/**
 * Hands the activity's results, resumes and pauses on to the live modules. The list is copied
 * first, because a module may finish, and so leave the registry, while it handles the call.
 */
public class BaseActivity extends AppCompatActivity {

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		for (Module module : new ArrayList<Module>(ModuleManager.getInstance().getModList())) {
			module.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		for (Module module : new ArrayList<Module>(ModuleManager.getInstance().getModList())) {
			module.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		for (Module module : new ArrayList<Module>(ModuleManager.getInstance().getModList())) {
			module.onPause();
		}
	}

	protected void showProgressBar(String title) {
	}

	protected void dismissProgressBar() {
	}
}
