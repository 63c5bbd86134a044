/*
 * Exercises photo blocks in the note editor under Robolectric. `openEditor` starts main and an
 * editor and registers Gallery under the authority gallery.test. It also writes an 80x60 PNG, so a
 * picked content Uri resolves to a real file. `answer` pops the intent the editor last started for
 * a result and feeds it a result, playing the chooser, camera or crop screen. `photoBlocks` walks
 * the content layout for image views. The tests cover gallery, camera and cancelled picks, slider
 * moves by fling and by button, failing file utilities, a circle crop, and deleting a photo
 * between two texts.
 */
package app.photo.crop;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.TestSupport;
import app.main.MainActivity;
import app.main.R;
import app.module.ModuleManager;
import app.note.NoteEditorActivity;
import app.slider.SliderActivity;
import app.util.ImageFileUtils;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

	/** The gallery: answers the DATA column of a picked picture with the file it names. */
	public static class Gallery extends ContentProvider {
		/**
		 * Static, so it is shared by every test; openEditor sets it before the editor can query,
		 * and until then the row would hold null.
		 */
		public static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The projection, selection and Uri are ignored: every query gets the same single DATA
			// row naming the written picture.
			MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
			cursor.addRow(new Object[] {path});
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Set by openEditor; `answer` and `photoBlocks` both read it, so openEditor must run first in
	 * each test.
	 */
	private NoteEditorActivity editor;

	private NoteEditorActivity openEditor() throws Exception {
		MainActivity main = TestSupport.startMain();
		editor = TestSupport.newEditor(main);
		Robolectric.setupContentProvider(Gallery.class, "gallery.test");
		File picture = new File(editor.getFilesDir(), "picked.png");
		FileOutputStream out = new FileOutputStream(picture);
		// A real PNG is written so that decoding the picked path yields a bitmap.
		Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		Gallery.path = picture.getPath();
		return editor;
	}

	/** Answers the activity that the editor started last with a result. */
	private Intent answer(int resultCode, Intent data) {
		// Pops the intent, so each call consumes one started activity; with nothing started this
		// is null and the next line throws.
		ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
		shadowOf(editor).receiveResult(started.intent, resultCode, data);
		return started.intent;
	}

	private Intent pickedFromGallery() {
		return new Intent().setData(Uri.parse("content://gallery.test/images/1"));
	}

	/**
	 * Depth-first with the parent checked before its children, so matches come in layout order and
	 * index 1 is the second photo.
	 */
	private static void find(View view, int id, List<View> found) {
		if (view.getId() == id) {
			found.add(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				find(((ViewGroup) view).getChildAt(i), id, found);
			}
		}
	}

	private List<View> photoBlocks() {
		List<View> found = new ArrayList<View>();
		find(editor.findViewById(R.id.note_layout_content_main), R.id.ntv_image_view, found);
		return found;
	}

	@Test
	public void galleryAndCameraPicturesBecomePhotoBlocksAndTheSliderShowsThem() throws Exception {
		openEditor();
		editor.findViewById(R.id.action_nei_photo).performClick();
		// The gallery pick goes through a chooser, which is the intent that got the answer.
		Intent chooser = answer(Activity.RESULT_OK, pickedFromGallery());
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(1, photoBlocks().size());

		editor.findViewById(R.id.action_nei_camera).performClick();
		// The camera's answer carries its picture as a Bitmap in the "data" extra.
		Intent camera = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, answer(Activity.RESULT_OK, camera).getAction());
		assertEquals(2, photoBlocks().size());

		editor.findViewById(R.id.action_nei_photo).performClick();
		// A cancelled pick must add no block.
		answer(Activity.RESULT_CANCELED, null);
		assertEquals(2, photoBlocks().size());

		photoBlocks().get(1).performClick();
		SliderActivity slider = TestSupport.next(editor, SliderActivity.class);
		TestSupport.idle();
		ViewFlipper flipper = (ViewFlipper) slider.findViewById(R.id.view_flipper);
		// Titles read "position/count"; the second block opens the slider on its second photo.
		assertEquals("2/2", shown(flipper));

		View photo = flipper.getCurrentView().findViewById(R.id.note_item_image);
		long start = SystemClock.uptimeMillis();
		// A fling from x 300 to 20 in 40 ms, about 7000 px/s to the left. It reaches PhotoView's
		// gesture detector, and with two photos the slider ends on 1/2.
		photo.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 300, 100, 0));
		photo.dispatchTouchEvent(MotionEvent.obtain(start, start + 20, MotionEvent.ACTION_MOVE, 200, 100, 0));
		photo.dispatchTouchEvent(MotionEvent.obtain(start, start + 40, MotionEvent.ACTION_UP, 20, 100, 0));
		TestSupport.idle();
		assertEquals("1/2", shown(flipper));
	}

	private static String shown(ViewFlipper flipper) {
		return ((TextView) flipper.getCurrentView().findViewById(R.id.note_item_title)).getText().toString();
	}

	@Test
	public void sliderOfThreePhotosGoesRoundAndOn() throws Exception {
		openEditor();
		for (int i = 0; i < 3; i++) {
			editor.findViewById(R.id.action_nei_camera).performClick();
			answer(Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
		}
		photoBlocks().get(0).performClick();
		SliderActivity slider = TestSupport.next(editor, SliderActivity.class);
		TestSupport.idle();
		ViewFlipper flipper = (ViewFlipper) slider.findViewById(R.id.view_flipper);
		assertEquals("1/3", shown(flipper));
		// After 3/3 the next press wraps round to 1/3.
		for (String title : new String[] {"2/3", "3/3", "1/3", "2/3"}) {
			slider.findViewById(R.id.swipe_right).performClick();
			// The incoming slide's animation ends.
			android.view.animation.Animation in = flipper.getInAnimation();
			// The in-animation's listener is read from Animation's private mListener field and
			// ended by hand, so the title can be checked right away.
			org.robolectric.util.ReflectionHelpers.<android.view.animation.Animation.AnimationListener>getField(in, "mListener").onAnimationEnd(in);
			assertEquals(title, shown(flipper));
		}
	}

	@Test
	public void imageFileFailuresAreReported() throws Exception {
		openEditor();
		File missing = new File(editor.getFilesDir(), "missing.png");
		// The parent "missing.png" is not a directory, so the save fails and the util answers with
		// an empty path.
		assertEquals("", ImageFileUtils.saveBitmapIntoFileLocal(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888),
				new File(missing, "photo.wrap").getPath()));
		// Copying from a source that does not exist must give false.
		assertFalse(ImageFileUtils.copyFile(missing.getPath(), new File(editor.getFilesDir(), "copy.png").getPath()));
	}

	@Test
	public void circleCropGoesThroughTheCropScreen() throws Exception {
		openEditor();
		PhotoPickModel model = new PhotoPickModel(editor, null);
		model.setRequestCode(1);
		model.setCircle(true);
		ModuleManager.getInstance().startModule(editor, PhotoPickModule.class, model);
		// The module first opens the picker; after this answer it starts the crop screen with
		// CropImage's request code.
		answer(Activity.RESULT_OK, pickedFromGallery());

		ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, started.requestCode);
		CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, started.intent).setup().get();
		List<View> buttons = new ArrayList<View>();
		// The crop screen's button is made in code and has no id, so collecting NO_ID views finds
		// it; only Buttons are clicked.
		find(crop.getWindow().getDecorView(), View.NO_ID, buttons);
		for (View view : buttons) {
			if (view instanceof Button) {
				view.performClick();
			}
		}
		Intent result = shadowOf(crop).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, result);
		// The 80x60 picture crops to its centred 60x60 square, written as a JPEG that must not be
		// empty.
		File cropped = new File(CropImage.getActivityResult(result).getUri().getPath());
		assertTrue(cropped.length() > 0);
		assertEquals(1, photoBlocks().size());
	}

	@Test
	public void deletingAPhotoJoinsTheTextAroundIt() throws Exception {
		openEditor();
		((android.widget.EditText) editor.findViewById(R.id.net_edit_text)).setText("before");
		editor.findViewById(R.id.action_nei_photo).performClick();
		answer(Activity.RESULT_OK, pickedFromGallery());
		List<View> texts = new ArrayList<View>();
		find(editor.findViewById(R.id.note_layout_content_main), R.id.net_edit_text, texts);
		// Inserting the photo splits the text: one edit text before the photo and a new one after
		// it.
		assertEquals(2, texts.size());
		((android.widget.EditText) texts.get(1)).setText("after");

		// With a single photo, findViewById reaches its delete button.
		editor.findViewById(R.id.ntv_deleted_button).performClick();
		texts.clear();
		find(editor.findViewById(R.id.note_layout_content_main), R.id.net_edit_text, texts);
		assertEquals(0, photoBlocks().size());
		assertEquals(1, texts.size());
		// The text after the photo is appended to the text before it, with nothing in between.
		assertEquals("beforeafter", ((TextView) texts.get(0)).getText().toString());
	}
}
