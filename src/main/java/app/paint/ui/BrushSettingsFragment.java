/*
 * The fragment builds its views, then loads the host activity's current colour and radius into the
 * picker and the indicator. Each colour change is written into the activity at once, so the
 * activity holds the only copy of the settings. Subclasses change behaviour through isEraser and
 * updateRadius, which onCreateView calls.
 */
package app.paint.ui;

import app.main.R;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.larswerkman.holocolorpicker.ColorPicker;

/**
 * Brush tab of PaintSettingsActivity: the radius from the seek bar and the colour from the picker
 * go straight back into that activity.
 */
public class BrushSettingsFragment extends Fragment {

	protected View root;
	protected BrushIndicator brushIndicator;
	protected ColorPicker picker;
	protected PaintSettingsActivity settings;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.fragment_brush_settings, container, false);
		// The cast ties the fragment to PaintSettingsActivity; any other host throws
		// ClassCastException here.
		settings = (PaintSettingsActivity) getActivity();
		brushIndicator = (BrushIndicator) root.findViewById(R.id.brush_indicator);
		SeekBar seekBar = (SeekBar) root.findViewById(R.id.brush_seek_bar);
		// isEraser is virtual, so an override such as EraseSettingsFragment's already applies
		// during this call; its result is handed to RadiusSeekListener.
		seekBar.setOnSeekBarChangeListener(new RadiusSeekListener(this, isEraser()));
		picker = (ColorPicker) root.findViewById(R.id.brush_color_picker);
		picker.setColor(settings.getColor());
		picker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
			@Override
			public void onColorChanged(int color) {
				settings.setColor(color);
				brushIndicator.setColor(color);
			}
		});
		brushIndicator.setColor(settings.getColor());
		// updateRadius is overridable, so this same call makes the erase tab show the erase
		// radius.
		updateRadius();
		return root;
	}

	protected boolean isEraser() {
		return false;
	}

	public BrushIndicator getBrushIndicator() {
		return brushIndicator;
	}

	public PaintSettingsActivity getSettings() {
		return settings;
	}

	public void updateRadius() {
		brushIndicator.setRadius(settings.getBrushRadius());
	}
}
