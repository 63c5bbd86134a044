/*
 * Rescales view trees to the screen through a lazily created shared instance. A caller sets the
 * context, then a scale, either fixed or derived from densityDpi and heightPixels against the
 * stored baseline dpi and height. It then calls resize on a root view, which multiplies sizes,
 * margins, padding and text sizes by scaleW and scaleH.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Method;

public class ViewScaler {

	private static ViewScaler instance = null;

	/**
	 * Both scales stay -1 until a setScale call, and resize uses whatever values they hold.
	 */
	private float scaleW = -1;
	private float scaleH = -1;

	private float dpi;
	private float height;
	private Context context;
	public ViewScaler() {
		// Baselines for auto scaling: a reference height of 600 px and 200 dpi.
		setHeight(600);
		setDpi(200);
	}
	public static ViewScaler getInstance() {
		if (instance == null) {
			instance = new ViewScaler();
		}
		return instance;
	}

	public void resetDefault() {
		setScale(0);
	}
	
	public void resize(Activity act, final View view) {
		// View properties must change on the UI thread, so the work is posted there.
		act.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				resize(view);
				
			}
		});
	}
	public void resize(View view) {
		// Children are resized before the view itself. Each call multiplies the current values
		// again, so resizing the same tree twice compounds the scale.
		if (view instanceof ViewGroup) {
			ViewGroup parentView = (ViewGroup) view;
			int totalView = parentView.getChildCount();
			for (int i = 0; i < totalView; i++) {
				resize(parentView.getChildAt(i));
			}
		}

		if (view instanceof TextView) {
			TextView localTextView = (TextView) view;
			// The text size in px is turned into dp, then set in dp units. For example,
			// 32 px at 320 dpi is 16 dp, and with scaleH 1.5 that becomes 24 dp.
			float dip = convertPxToDP(localTextView.getTextSize());
			localTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, scaleH * dip);
		}

		if (view.getLayoutParams() != null) {
			// Only positive sizes are scaled; MATCH_PARENT and WRAP_CONTENT are negative constants
			// and stay as they are.
			if (view.getLayoutParams().width > 0) {
				view.getLayoutParams().width = (int) (view.getLayoutParams().width * scaleW);
			}
			if (view.getLayoutParams().height > 0) {
				view.getLayoutParams().height = (int) (view.getLayoutParams().height * scaleH);
			}
		}

		if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams lparams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
			if (lparams != null) {
				lparams.leftMargin = (int) (lparams.leftMargin * scaleW);
				lparams.rightMargin = (int) (lparams.rightMargin * scaleW);
				lparams.topMargin = (int) (lparams.topMargin * scaleH);
				lparams.bottomMargin = (int) (lparams.bottomMargin * scaleH);
				// Margins are written back first; padding is scaled only for views whose layout
				// params carry margins.
				view.setLayoutParams(lparams);

				// for padding
				view.setPadding((int) (view.getPaddingLeft() * scaleW),
						(int) (view.getPaddingTop() * scaleH),
						(int) (view.getPaddingRight() * scaleW),
						(int) (view.getPaddingBottom() * scaleH));
			}
		}
	}

	private float convertPxToDP(float px) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// densityDpi over 160 is the px-per-dp factor, so 48 px at 240 dpi gives 32 dp. context
		// must be set first.
		float dp = px / (metrics.densityDpi / 160f);

		return dp;
	}

	public float getScale() {
		// Returns the smaller scale, e.g. 0.8 when scaleW is 1.2 and scaleH is 0.8.
		return scaleW > scaleH ? scaleH : scaleW;
	}

	public void setScale(float scale, boolean isFix) {
		if (scale == 0) { // auto detect rate
			// get dpi
			float density = context.getResources().getDisplayMetrics().densityDpi;
			// get height
			float height = context.getResources().getDisplayMetrics().heightPixels;

			if (isFix) {

				// Fixed mode corrects only for density: on a 400 dpi screen, 200 / 400 gives 0.5.
				scaleW = scaleH = dpi / density;

			} else {
				// Otherwise the result also grows with screen height: 400 dpi and 1200 px give 0.5
				// × (1200 / 600) = 1.0.
				scaleW = scaleH = dpi / density * (height / this.height);

			}
		} else { // set rate manually
			scaleW = scale;
			scaleH = scale;
		}
	}

	public static boolean isTablet(Context context) {
		boolean result = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			Configuration con = context.getResources().getConfiguration();
			Method m = null;
			Boolean layoutSizeAtLeast;
			try {
				// isLayoutSizeAtLeast is reached by reflection. Any failure prints the trace and
				// leaves false, and so does a version before Honeycomb.
				m = con.getClass().getMethod("isLayoutSizeAtLeast", int.class);
				layoutSizeAtLeast = (Boolean) m.invoke(con,
						Configuration.SCREENLAYOUT_SIZE_XLARGE);
				result = layoutSizeAtLeast;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;

	}

	public void setScale(float scale) {
		setScale(scale, false);
	}

	public void setScale(float scaleW, float scaleH) {
		this.scaleW = scaleW;
		this.scaleH = scaleH;
	}

	public float getDpi() {
		return dpi;
	}

	public void setDpi(float dpi) {
		this.dpi = dpi;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}
	
	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

}
