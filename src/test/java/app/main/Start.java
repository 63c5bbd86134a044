/*
 * Starts the launcher activity once against a local config server and prints the toolbar title,
 * the drawer's category rows and the note rows to standard output. The config URL is passed
 * through a system property that has to be set before the activity is built and is cleared again
 * afterwards, together with the server, even when a step throws.
 */
package app.main;

import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import app.TestSupport;
import app.stub.ConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: launches the launcher activity under Robolectric, with the local config
 * server of stubs/, and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		// The JSON served here is the ads configuration that the app reads from the URL in the
		// property set below.
		ConfigServer server = new ConfigServer(
				"{\"motel_ads_enable\":true,\"motel_fullscreen_ads_enable\":false,\"admod_id\":\"local\"}");
		System.setProperty("app.ads.config_url", server.getUrl());
		try {
			// Clears stored state so the printout shows what a first start shows.
			TestSupport.reset();
			final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			// The note list view may be created after setup returns, so its presence is awaited
			// before reading.
			TestSupport.waitFor(() -> activity.findViewById(R.id.noteListView) != null);

			System.out.println("Toolbar title: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
			System.out.println("Drawer categories:");
			for (String row : TestSupport.rows((ListView) activity.findViewById(R.id.categoryListView))) {
				System.out.println("  " + row);
			}
			System.out.println("Notes:");
			ListView notes = (ListView) activity.findViewById(R.id.noteListView);
			// Guards against the note list still being absent, printing no note rows in that case.
			for (String row : notes == null ? java.util.Collections.<String>emptyList() : TestSupport.rows(notes)) {
				System.out.println("  " + row);
			}
		} finally {
			server.stop();
			System.clearProperty("app.ads.config_url");
		}
	}
}
