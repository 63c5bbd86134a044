/*
 * The activity holds the settings in its fields, and the tab fragments read and write them through
 * the getters and setters. onCreate fills the fields from intent extras, with defaults, and opens
 * the tab that matches shapeType. Back packs the fields into the result. The clear button returns
 * only a clear flag, so changes made on this screen are not returned.
 */
package app.paint.ui;

import app.main.R;
import app.paint.ui.PaintConstants.ShapeType;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

/**
 * Settings of PaintActivity in three tabs: brush, erase and shape. Leaving the screen hands the
 * chosen values back; the clear button asks for an empty canvas instead.
 */
public class PaintSettingsActivity extends Activity implements View.OnClickListener {

	private ShapeType shapeType;
	private int color;
	/**
	 * Read from the intent and returned on back, but nothing here changes it.
	 */
	private int backgroundColor;
	private int brushRadius;
	private int eraseRadius;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paint_settings);
		Intent intent = getIntent();
		// Missing extras fall back to defaults, so a bare intent opens with red on white and the
		// PaintConstants radii.
		color = intent.getIntExtra("color", Color.RED);
		backgroundColor = intent.getIntExtra("background", Color.WHITE);
		brushRadius = intent.getIntExtra("brushRadius", PaintConstants.BRUSH_RADIUS);
		eraseRadius = intent.getIntExtra("eraseRadius", PaintConstants.ERASE_RADIUS);
		String type = intent.getStringExtra("shapeType");
		// A missing extra means BRUSH. ShapeType.valueOf throws IllegalArgumentException for a
		// string that is not a constant's name.
		shapeType = type == null ? ShapeType.BRUSH : ShapeType.valueOf(type);

		findViewById(R.id.settings_tab_brush).setOnClickListener(this);
		findViewById(R.id.settings_tab_erase).setOnClickListener(this);
		findViewById(R.id.settings_tab_shape).setOnClickListener(this);
		findViewById(R.id.settings_clear).setOnClickListener(this);

		// Any type other than ERASER or BRUSH opens the shape tab.
		if (shapeType == ShapeType.ERASER)
			showTab(new EraseSettingsFragment());
		else if (shapeType == ShapeType.BRUSH)
			showTab(new BrushSettingsFragment());
		else
			showTab(new ShapeSettingsFragment());
	}

	private void showTab(Fragment fragment) {
		// replace removes the previous tab's fragment from settings_content, so one tab shows at a
		// time.
		getFragmentManager().beginTransaction().replace(R.id.settings_content, fragment).commit();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.settings_tab_brush) {
			shapeType = ShapeType.BRUSH;
			showTab(new BrushSettingsFragment());
		} else if (id == R.id.settings_tab_erase) {
			shapeType = ShapeType.ERASER;
			showTab(new EraseSettingsFragment());
		} else if (id == R.id.settings_tab_shape) {
			// Unlike the other tabs, this does not change shapeType. It keeps the last value until
			// setShapeType is called.
			showTab(new ShapeSettingsFragment());
		} else if (id == R.id.settings_clear) {
			Intent data = new Intent();
			// Only the flag goes back; colour, radius and type changes made on this screen are
			// left out.
			data.putExtra("clear", true);
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// The result uses the keys backgroundColor and type, while onCreate reads background and
		// shapeType.
		Intent data = new Intent();
		data.putExtra("color", color);
		data.putExtra("backgroundColor", backgroundColor);
		data.putExtra("brushRadius", brushRadius);
		data.putExtra("eraseRadius", eraseRadius);
		// name() gives the constant's name, the form that ShapeType.valueOf reads back.
		data.putExtra("type", shapeType.name());
		setResult(RESULT_OK, data);
		finish();
	}

	public ShapeType getShapeType() {
		return shapeType;
	}

	public void setShapeType(ShapeType shapeType) {
		this.shapeType = shapeType;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getBrushRadius() {
		return brushRadius;
	}

	public void setBrushRadius(int brushRadius) {
		this.brushRadius = brushRadius;
	}

	public int getEraseRadius() {
		return eraseRadius;
	}

	public void setEraseRadius(int eraseRadius) {
		this.eraseRadius = eraseRadius;
	}
}
