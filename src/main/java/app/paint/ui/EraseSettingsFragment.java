package app.paint.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Erase tab: the brush tab's radius bar without the colour picker; the eraser paints with the
 * background colour.
 */
public class EraseSettingsFragment extends BrushSettingsFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		picker.setVisibility(View.GONE);
		brushIndicator.setColor(Color.GRAY);
		return view;
	}

	@Override
	protected boolean isEraser() {
		return true;
	}

	@Override
	public void updateRadius() {
		brushIndicator.setRadius(settings.getEraseRadius());
	}
}
