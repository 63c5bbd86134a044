package app.slider;

import app.main.R;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.Collections;

public class SliderActivity extends AppCompatActivity {

	public static final String KEY_DATA = "slider_kd";
	private SliderView noteViewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slider_activity_main);

		// Below Jelly Bean the status bar is hidden with a window flag; from Jelly Bean on, the
		// decor view's system UI flag does it instead.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			View decorView = getWindow().getDecorView();
			// Hide the status bar.
			int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
			decorView.setSystemUiVisibility(uiOptions);
		}

		// A request must be stored under KEY_DATA, because getPhotoList is called on the result
		// without a null check.
		SliderRequest sliderRequest = getIntent().getParcelableExtra(SliderActivity.KEY_DATA);
		// The slider starts at the first photo, so both lists are turned to put the tapped one there.
		int tapped = Math.max(sliderRequest.getCurrentIndex(), 0);
		Collections.rotate(sliderRequest.getPhotoList(), -tapped);
		Collections.rotate(sliderRequest.getTitleList(), -tapped);
		noteViewPager = new SliderView(SliderActivity.this, (ViewGroup) findViewById(R.id.main_layout));

		noteViewPager.setData(sliderRequest.getPhotoList(), sliderRequest.getTitleList());

		noteViewPager.startViewPager();
	}

}
