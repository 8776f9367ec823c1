/*
 * Checks where the splash screen goes for each kind of config. A good one opens the category grid
 * and stores the settings, and another opens the channel list of a playlist. An unusable config
 * opens nothing, and with no network a toast shows and no request is made.
 */
package com.ixmelia.ptvsports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
	HttpServer server;

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
	}

	@Test
	public void liveConfigOpensTheCategoryGridAndStoresTheSettings() throws Exception {
		server = StubServer.serve("stubs/server");
		Intent next = StubServer.startSplash();

		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The grid gets the categories as JSON text in the channelsList extra.
		assertEquals(3, new JSONObject(next.getStringExtra("channelsList")).getJSONArray("channelsCategories").length());
		assertEquals("1", AppSettings.play);
		assertEquals("5", AppSettings.apr);
		assertEquals("1", AppSettings.startAppInterstitialEnabled);
		assertEquals("0", AppSettings.admobInterstitialEnabled);
	}

	@Test
	public void otherConfigOpensTheChannelListOfItsPlaylist() throws Exception {
		server = StubServer.serve("stubs/server/other");
		Intent next = StubServer.startSplash();

		assertEquals(ChannelsActivity.class.getName(), next.getComponent().getClassName());
		ChannelsActivity channels = Robolectric.buildActivity(ChannelsActivity.class, next).setup().get();
		// ChannelsActivity sets a bare ListView as its content, so it is the content frame's only
		// child.
		ListAdapter adapter = ((ListView) ((ViewGroup) channels.findViewById(android.R.id.content)).getChildAt(0)).getAdapter();
		assertEquals(2, adapter.getCount());
		assertEquals("Sports One", adapter.getItem(0));
		assertEquals("Sports Two", adapter.getItem(1));
	}

	@Test
	public void aConfigThatCantBeUsedClosesTheSplashAndOpensNothing() throws Exception {
		Path folder = Files.createTempDirectory("config");
		server = StubServer.serve(folder.toString());
		// Every body is written under this one file name, which the splash requests from the
		// served folder.
		Path config = folder.resolve("cHR2Lmpzb24der");
		// No config, one without "key", a key without categories, and a playlist that isn't there.
		for (String body : new String[] {null, "{}", "{\"key\":\"0123456789e30=\"}",
				Files.readString(Paths.get("stubs/server/other/cHR2Lmpzb24der"))}) {
			// Null comes first because the folder starts empty; each later body overwrites the
			// same file.
			if (body != null) {
				Files.writeString(config, body);
			}
			Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
			// Each run waits until the splash closes itself, then checks that it started nothing.
			StubServer.idleUntil(splash::isFinishing);
			assertNull(shadowOf(splash).getNextStartedActivity());
		}
	}

	@Test
	public void withoutNetworkShowsTheToastAndCloses() throws Exception {
		server = StubServer.serve("stubs/server");
		// The request counter is zeroed so the final check counts only this test's requests.
		StubServer.requests.set(0);
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setDefaultNetworkActive(false);

		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// The pause gives any background request time to reach the server before the count is
		// checked.
		Thread.sleep(100);

		assertEquals("Network Connection Error!", ShadowToast.getTextOfLatestToast());
		assertTrue(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertEquals(0, StubServer.requests.get());
	}
}
