/*
 * Drives the paint screen opened from the note editor under Robolectric: settings sent back to the
 * paint view, clearing and saving a drawing into the note, and drawing a picture picked from a
 * gallery. openPaint fills the editor, paint and paintRequest fields, so every case calls it
 * first. Settings screens are built from the intent the paint screen started and answered by hand
 * with their result code and result intent.
 */
package app.paint.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import app.TestSupport;
import app.main.MainActivity;
import app.main.R;
import app.note.NoteEditorActivity;
import app.paint.ui.PaintConstants.ShapeType;
import app.photo.crop.PhotoTest;

import com.larswerkman.holocolorpicker.ColorPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaintTest {

	private NoteEditorActivity editor;
	private PaintActivity paint;
	private Intent paintRequest;

	private void openPaint() throws Exception {
		MainActivity main = TestSupport.startMain();
		editor = TestSupport.newEditor(main);
		editor.findViewById(R.id.action_nei_paint).performClick();
		paintRequest = shadowOf(editor).getNextStartedActivityForResult().intent;
		paint = Robolectric.buildActivity(PaintActivity.class, paintRequest).setup().get();
		// One draw pass on a 300 by 200 bitmap precedes any touch or save; the clear case repeats
		// it after clearing leaves getBitmap null.
		paint.paintView.draw(new Canvas(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)));
	}

	private PaintSettingsActivity openSettings() {
		paint.findViewById(R.id.paint_settings_button).performClick();
		ShadowActivity.IntentForResult started = shadowOf(paint).getNextStartedActivityForResult();
		// The settings button must ask with REQUEST_OPEN_SETTING; the request code is checked here
		// because answer returns the result against the settings intent alone.
		assertEquals(PaintConstants.REQUEST_OPEN_SETTING, started.requestCode);
		return Robolectric.buildActivity(PaintSettingsActivity.class, started.intent).setup().get();
	}

	/**
	 * Passes the result intent as well, since colour, radius and shape travel back in it.
	 */
	private void answer(Activity settings) {
		shadowOf(paint).receiveResult(settings.getIntent(), shadowOf(settings).getResultCode(),
				shadowOf(settings).getResultIntent());
	}

	@Test
	public void settingsComeBackToThePaintView() throws Exception {
		openPaint();
		PaintSettingsActivity settings = openSettings();
		ColorPicker picker = (ColorPicker) settings.findViewById(R.id.brush_color_picker);
		// The brush colour starts as red.
		assertEquals(Color.RED, picker.getColor());
		picker.setColor(Color.BLUE);
		// Calls the picker's listener with the new colour by hand, after setColor.
		picker.getOnColorChangedListener().onColorChanged(picker.getColor());
		SeekBar seekBar = (SeekBar) settings.findViewById(R.id.brush_seek_bar);
		seekBar.setProgress(100);
		// The radius shown by the indicator at progress 100 is what the paint view is expected to
		// take on.
		int maxRadius = ((BrushIndicator) settings.findViewById(R.id.brush_indicator)).getMaxRadius();
		assertTrue(maxRadius > 1);
		settings.findViewById(R.id.settings_tab_shape).performClick();
		// Idles the loopers after switching to the shape tab and before the shape selector is
		// checked.
		TestSupport.idle();
		((RadioGroup) settings.findViewById(R.id.shape_selector)).check(R.id.oval);
		settings.onBackPressed();
		answer(settings);

		assertEquals(picker.getColor(), paint.paintView.getColor());
		assertEquals(maxRadius, paint.paintView.getBrushRadius());
		assertEquals(ShapeType.OVAL, paint.paintView.getCurrShape());

		settings = openSettings();
		// Choosing the erase tab alone switches the shape to ERASER once the screen is left.
		settings.findViewById(R.id.settings_tab_erase).performClick();
		settings.onBackPressed();
		answer(settings);
		assertEquals(ShapeType.ERASER, paint.paintView.getCurrShape());
	}

	@Test
	public void clearEmptiesTheCanvasAndSaveAddsAPhotoBlock() throws Exception {
		openPaint();
		// A down, move and up sequence draws one stroke, so at least one drawable is visible
		// before clearing.
		paint.paintView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		paint.paintView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 80, 60, 0));
		paint.paintView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 90, 70, 0));
		assertTrue(paint.paintView.getVisibleDrawables().size() > 0);
		PaintSettingsActivity settings = openSettings();
		// The clear action is answered without a back press and leaves no drawable and no bitmap.
		settings.findViewById(R.id.settings_clear).performClick();
		answer(settings);
		assertEquals(0, paint.paintView.getVisibleDrawables().size());
		assertNull(paint.paintView.getBitmap());

		paint.paintView.draw(new Canvas(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)));
		paint.findViewById(R.id.paint_save_button).performClick();
		assertTrue(paint.isFinishing());
		// Saving writes a non-empty file and adds a photo block, whose image view appears in the
		// editor.
		assertTrue(new File(paint.filePath).length() > 0);
		assertNotNull(editor.findViewById(R.id.ntv_image_view));
	}

	/** Picks the file that the gallery names with the paint screen's photo button. */
	private void pick(File file) {
		// Gallery.path is static, so it is set before the pick and names the file that the gallery
		// provider serves for the returned content URI.
		PhotoTest.Gallery.path = file.getPath();
		paint.findViewById(R.id.paint_photo_button).performClick();
		ShadowActivity.IntentForResult started = shadowOf(paint).getNextStartedActivityForResult();
		shadowOf(paint).receiveResult(started.intent, Activity.RESULT_OK,
				new Intent().setData(android.net.Uri.parse("content://gallery.test/images/1")));
	}

	@Test
	public void pickedPictureIsDrawnOverTheCanvas() throws Exception {
		openPaint();
		// Registers the gallery provider under the authority used by the URI that pick returns.
		Robolectric.setupContentProvider(PhotoTest.Gallery.class, "gallery.test");
		File picture = new File(paint.getFilesDir(), "picked.png");
		FileOutputStream out = new FileOutputStream(picture);
		// A 30 by 20 PNG written to the app's files directory is the file the gallery serves.
		Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		pick(picture);
		// The picked picture becomes the only visible drawable.
		assertEquals(1, paint.paintView.getVisibleDrawables().size());
	}
}
