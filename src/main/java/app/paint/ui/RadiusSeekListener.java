/*
 * Turns seek bar progress into a brush or eraser radius on the settings activity, scaled to the
 * indicator's maximum radius, then asks the fragment to refresh.
 */
package app.paint.ui;

import android.app.Fragment;
import android.widget.SeekBar;

public class RadiusSeekListener implements SeekBar.OnSeekBarChangeListener {

	private Fragment frag;
	private int maxRadius;
	private boolean erase;

	public RadiusSeekListener(Fragment frag,boolean eraser) {

		this.frag = frag;
		this.erase=eraser;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Nothing is set while the indicator's max radius is zero or less.
		maxRadius = ((BrushSettingsFragment) frag).getBrushIndicator()
				.getMaxRadius();

		if (maxRadius > 0)
			if(erase){
			EraseSettingsFragment fragment=(EraseSettingsFragment) frag;
			PaintSettingsActivity settings = fragment.getSettings();
			// Maps progress 0 to 100 onto a radius of 1 to maxRadius. For example, max 50 and
			// progress 50 give (int)(0.5*49)+1 = 25.
			settings.setEraseRadius((int) ((progress / 100f) * (maxRadius - 1)) + 1);
			fragment.updateRadius();
			}
			else{
			BrushSettingsFragment fragment=(BrushSettingsFragment) frag;
			fragment.getSettings().setBrushRadius((int) ((progress / 100f) * (maxRadius - 1)) + 1);
			fragment.updateRadius();
			}

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

}
