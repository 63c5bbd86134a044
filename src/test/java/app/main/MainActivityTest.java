/*
 * Exercises the main screen's drawer of note categories and its menu under Robolectric. The
 * helpers always act on the latest dialog shown, so each click that opens a dialog has to come
 * just before the helper that fills or confirms it. A fresh start holds a single General category,
 * and the category tests build on that.
 */
package app.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ListView;

import app.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * ShadowDialog keeps only the most recent dialog, so each call sees whatever dialog the last
	 * click opened.
	 */
	private static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static void press(int button) {
		TestSupport.press(dialog().getButton(button));
	}

	/**
	 * Fills both fields of the category dialog and confirms it; used both for adding and for the
	 * edit dialog that the modify button opens.
	 */
	private static void fill(String name, String description) {
		((EditText) dialog().findViewById(R.id.note_category_name_edittext)).setText(name);
		((EditText) dialog().findViewById(R.id.note_category_description_edittext)).setText(description);
		press(DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void startShowsTheFirstCategory() throws Exception {
		MainActivity main = TestSupport.startMain();
		assertEquals("General", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
		assertEquals(Arrays.asList("General | Description: Notes of every kind |"),
				TestSupport.rows((ListView) main.findViewById(R.id.categoryListView)));
	}

	@Test
	public void categoriesAreAddedRenamedAndDeleted() throws Exception {
		MainActivity main = TestSupport.startMain();
		ListView categories = (ListView) main.findViewById(R.id.categoryListView);
		main.findViewById(R.id.addCategoryButton).performClick();
		fill("Home", "house");
		main.findViewById(R.id.addCategoryButton).performClick();
		fill("Travel", "trips");
		// General plus the two added categories gives three rows.
		assertEquals(3, TestSupport.rows(categories).size());

		// Position 1 is Home, the first added category; the long-click dialog's modify button
		// opens the same name and description form that fill completes.
		categories.getOnItemLongClickListener().onItemLongClick(categories, null, 1, 1);
		dialog().findViewById(R.id.note_modified_button).performClick();
		fill("House", "home things");
		// Position 2 is Travel; the delete button asks for confirmation, which the positive button
		// gives.
		categories.getOnItemLongClickListener().onItemLongClick(categories, null, 2, 2);
		dialog().findViewById(R.id.note_deleted_button).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("General | Description: Notes of every kind |", "House | Description: home things |"),
				TestSupport.rows(categories));

		categories.performItemClick(null, 1, 1);
		// The toolbar title changes after the click rather than at once, so the check waits for
		// it.
		TestSupport.waitFor(() -> "House".equals(((Toolbar) main.findViewById(R.id.toolbar)).getTitle()));
		assertEquals("House", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
	}

	@Test
	public void menuSharesTheAppAndOpensTheAppList() throws Exception {
		MainActivity main = TestSupport.startMain();
		shadowOf(main).clickMenuItem(R.id.action_sharing);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		// The share menu starts a chooser whose EXTRA_INTENT carries the actual text share.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Try this notes app: https://play.google.com/store/apps/details?id=app.main",
				share.getStringExtra(Intent.EXTRA_TEXT));
		shadowOf(main).clickMenuItem(R.id.action_favourite_apps);
		assertEquals(main.getString(R.string.common_application_list_url),
				shadowOf(main).getNextStartedActivity().getDataString());
	}
}
