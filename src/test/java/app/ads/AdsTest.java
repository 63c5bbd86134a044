/*
 * Robolectric tests of the ads path. A local ConfigServer serves the ads config JSON, and the app
 * is started through TestSupport. Each test reads AdsModule's private isLoadConfig flag to wait
 * until the config answer has been handled. The assertions count children of the editor's
 * aann_ads_view and rows in the note list. The last test calls UrlCacheLoader directly to check
 * cached text and error statuses.
 */
package app.ads;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import app.TestSupport;
import app.download.cache.DownloadCallback;
import app.download.cache.UrlCacheLoader;
import app.main.MainActivity;
import app.main.R;
import app.module.ModuleManager;
import app.note.NoteEditorActivity;
import app.stub.ConfigServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	private ConfigServer server;

	@After
	public void stopServer() {
		// Tests that stop the server themselves set the field to null, so it is not stopped twice.
		if (server != null) {
			server.stop();
		}
		// Clearing the property lets the next test's TestSupport.reset set its refused default
		// URL.
		System.clearProperty("app.ads.config_url");
	}

	private void serve(boolean ads) throws Exception {
		// Only motel_ads_enable changes between tests; full-screen ads stay off in each served
		// config.
		server = new ConfigServer("{\"motel_ads_enable\":" + ads
				+ ",\"motel_fullscreen_ads_enable\":false,\"admod_id\":\"local-unit\"}");
		System.setProperty("app.ads.config_url", server.getUrl());
	}

	/** Starts the app, waits for the config answer and writes one note; returns the editor's ads layout of a second note. */
	private FrameLayout runApp(MainActivity[] started) throws Exception {
		final MainActivity main = TestSupport.startMain();
		started[0] = main;
		final AdsModule ads = (AdsModule) ModuleManager.getInstance().getModule(AdsModule.class);
		// The flag is private, so ReflectionHelpers reads it. waitFor stops after 100 tries of 50
		// ms without failing, and the later asserts catch a timeout.
		TestSupport.waitFor(() -> ReflectionHelpers.<Boolean>getField(ads, "isLoadConfig"));
		NoteEditorActivity editor = TestSupport.newEditor(main);
		((EditText) editor.findViewById(R.id.note_title_edittext)).setText("Ads");
		// Saving the first note gives the list the row that the ad-slot counts below rely on.
		shadowOf(editor).clickMenuItem(R.id.action_nei_save);
		editor = TestSupport.newEditor(main);
		// Runs posted work so the second editor's ads layout is filled before it is returned.
		TestSupport.idle();
		return (FrameLayout) editor.findViewById(R.id.aann_ads_view);
	}

	@Test
	public void enabledAdsAddABannerThatTheNoAdAnswerHides() throws Exception {
		serve(true);
		MainActivity[] main = new MainActivity[1];
		FrameLayout banner = runApp(main);
		// Exactly one banner view is added, and the no-ad answer leaves it GONE.
		assertEquals(1, banner.getChildCount());
		assertEquals(View.GONE, banner.getChildAt(0).getVisibility());
		// The served admod_id replaces the static unit id.
		assertEquals("local-unit", AdsModule.ADMOD_ID);

		// The note list answers "ads on" with an ad slot after its first note.
		final ListView notes = (ListView) main[0].findViewById(R.id.noteListView);
		// Two items: the one saved note plus the ad slot.
		TestSupport.waitFor(() -> notes.getAdapter().getCount() == 2);
		assertEquals(2, notes.getAdapter().getCount());
	}

	@Test
	public void disabledAdsAddNoBanner() throws Exception {
		serve(false);
		MainActivity[] main = new MainActivity[1];
		assertEquals(0, runApp(main).getChildCount());
		final ListView notes = (ListView) main[0].findViewById(R.id.noteListView);
		TestSupport.waitFor(() -> notes.getAdapter().getCount() > 0);
		// Without ads, the single saved note is the only row.
		assertEquals(1, notes.getAdapter().getCount());
	}

	@Test
	public void unreachableConfigLeavesAdsOff() throws Exception {
		serve(true);
		// Stopping the server before the app starts makes the config download fail, so ads stay
		// off and the main screen must keep running.
		server.stop();
		server = null;
		MainActivity[] main = new MainActivity[1];
		assertEquals(0, runApp(main).getChildCount());
		assertFalse(main[0].isFinishing());
	}

	@Test
	public void requestsMadeWhileTheConfigDownloadsAllRun() throws Exception {
		CountDownLatch config = new CountDownLatch(1);
		// The latch holds the answer back, so the editor opens while the config is still
		// downloading.
		server = new ConfigServer(200,
				"{\"motel_ads_enable\":true,\"motel_fullscreen_ads_enable\":false,\"admod_id\":\"local-unit\"}", config);
		System.setProperty("app.ads.config_url", server.getUrl());
		MainActivity main = TestSupport.startMain();
		NoteEditorActivity editor = TestSupport.newEditor(main);
		config.countDown();
		final AdsModule ads = (AdsModule) ModuleManager.getInstance().getModule(AdsModule.class);
		TestSupport.waitFor(() -> ReflectionHelpers.<Boolean>getField(ads, "isLoadConfig"));
		TestSupport.idle();
		// The editor that asked before the config arrived still gets its banner once the config is
		// in.
		assertEquals(1, ((FrameLayout) editor.findViewById(R.id.aann_ads_view)).getChildCount());

		((EditText) editor.findViewById(R.id.note_title_edittext)).setText("Ads");
		shadowOf(editor).clickMenuItem(R.id.action_nei_save);
		final ListView notes = (ListView) main.findViewById(R.id.noteListView);
		// A request made after the late config also runs: the list gets the note and the ad slot.
		TestSupport.waitFor(() -> notes.getAdapter().getCount() == 2);
		assertEquals(2, notes.getAdapter().getCount());
	}

	@Test
	public void errorStatusFailsTheDownloadAndCachedTextKeepsItsLines() throws Exception {
		final BlockingQueue<String> results = new LinkedBlockingQueue<String>();
		DownloadCallback callback = new DownloadCallback() {
			public void downloadSuccess(String url, String text) {
				results.add(text);
			}

			public void downloadFail(String url) {
				results.add("failed");
			}

			// Lets UrlCacheLoader answer from its cache when a fetch fails.
			public boolean allowCache() {
				return true;
			}
		};
		server = new ConfigServer("line one\nline two\n");
		String url = server.getUrl();
		UrlCacheLoader.download(RuntimeEnvironment.getApplication(), callback, url);
		assertEquals("line one\nline two\n", results.poll(5, TimeUnit.SECONDS));
		server.stop();
		// With the server stopped, the same URL still succeeds with the cached text, newlines
		// intact.
		UrlCacheLoader.download(RuntimeEnvironment.getApplication(), callback, url);
		assertEquals("line one\nline two\n", results.poll(5, TimeUnit.SECONDS));

		// A zero latch lets this server answer at once, with status 500 and a body.
		server = new ConfigServer(500, "server error", new CountDownLatch(0));
		UrlCacheLoader.download(RuntimeEnvironment.getApplication(), callback, server.getUrl());
		// The 500 answer reaches downloadFail rather than arriving as text.
		assertEquals("failed", results.poll(5, TimeUnit.SECONDS));
	}
}
