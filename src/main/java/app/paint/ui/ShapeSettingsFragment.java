/*
 * Shape tab of the settings screen. A radio group chooses oval or rectangle and a color picker
 * chooses the color, and both are written straight into the hosting PaintSettingsActivity.
 */
package app.paint.ui;

import app.main.R;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.larswerkman.holocolorpicker.ColorPicker;

public class ShapeSettingsFragment extends Fragment {

	View root;
	PaintSettingsActivity settings;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		root = inflater.inflate(R.layout.activity_shapes_fragment, container,
				false);

		RadioGroup shapePicker = (RadioGroup) root
				.findViewById(R.id.shape_selector);
		settings = (PaintSettingsActivity) getActivity();
		// When the current tool is brush or eraser, the group's preselected button decides the
		// shape, and anything but oval counts as rectangle. So creating this tab's view switches
		// the tool to a shape.
		if (settings.getShapeType() == PaintConstants.ShapeType.OVAL)
			shapePicker.check(R.id.oval);
		else if (settings.getShapeType() == PaintConstants.ShapeType.RECTANGLE)
			shapePicker.check(R.id.rectangle);
		else {
			int id = shapePicker.getCheckedRadioButtonId();
			if (id == R.id.oval)
				settings.setShapeType(PaintConstants.ShapeType.OVAL);
			else
				settings.setShapeType(PaintConstants.ShapeType.RECTANGLE);
		}
		shapePicker.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any checked id other than oval counts as rectangle.
				if (checkedId == R.id.oval)
					settings.setShapeType(PaintConstants.ShapeType.OVAL);
				else
					settings.setShapeType(PaintConstants.ShapeType.RECTANGLE);
			}
		});

		ColorPicker picker = (ColorPicker) root
				.findViewById(R.id.shapes_color_picker);
		// The picker starts at the activity's color, and each change is written back at once.
		picker.setColor(settings.getColor());
		picker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
			@Override
			public void onColorChanged(int color) {
				settings.setColor(color);
			}
		});
		return root;
	}

}
