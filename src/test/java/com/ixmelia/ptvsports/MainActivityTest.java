/*
 * Checks the category grid screen: which categories it shows and what a tap opens, which ad
 * network a tap uses for each flag setting, and when the rating prompt appears. A stub server runs
 * around every test.
 */
package com.ixmelia.ptvsports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.appnext.appnextsdk.Appnext;
import com.startapp.android.publish.StartAppAd;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.AdManager;
import unnamed.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	MainActivity main;
	HttpServer server;

	@Before
	public void startServer() throws Exception {
		server = StubServer.serve("stubs/server");
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void gridShowsTheTypeOneCategoriesAndATapOpensTheirChannels() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class, StubServer.startSplash()).setup().get();
		// SplashTest finds three categories in this same config, yet the grid holds two.
		assertEquals(2, main.categoryGrid.getAdapter().getCount());
		View cell = main.categoryGrid.getAdapter().getView(1, null, main.categoryGrid);
		assertEquals("Football", ((TextView) cell.findViewById(R.id.categoryName)).getText().toString());
		ImageView icon = cell.findViewById(R.id.categoryIcon);
		// The icon arrives asynchronously, so the test waits until it is set.
		StubServer.idleUntil(() -> icon.getDrawable() != null);

		main.categoryGrid.performItemClick(cell, 1, 1);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(ChannelsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("[{\"channelName\":\"Football One\"}]", next.getStringExtra("channelsPlayList"));
	}

	@Test
	public void theFlagsChooseTheBannerAndOneAdNetworkPerTap() throws Exception {
		Intent intent = StubServer.startSplash();
		// Flags: AdMob interstitial, StartApp interstitial, Appnext.
		tapWithFlags(intent, "1", "1", "1", true, "admob");
		tapWithFlags(intent, "0", "1", "1", true, "startapp");
		tapWithFlags(intent, "0", "0", "1", false, "appnext");
		tapWithFlags(intent, "0", "0", "0", false, "startapp");
	}

	void tapWithFlags(Intent intent, String admob, String startApp, String appnext, boolean banner, String shown)
			throws Exception {
		AppSettings.admobInterstitialEnabled = admob;
		AppSettings.startAppInterstitialEnabled = startApp;
		AppSettings.appnextEnabled = appnext;
		// get() creates the activity without running onCreate, so the mocks put in before setup()
		// are the ones that onCreate and the tap use.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent);
		main = controller.get();
		main.adManager = mock(AdManager.class);
		StartAppAd startAppAd = mock(StartAppAd.class);
		// startAppAd is private, so reflection puts the mock in place.
		Field startAppField = MainActivity.class.getDeclaredField("startAppAd");
		startAppField.setAccessible(true);
		startAppField.set(main, startAppAd);
		controller.setup();
		verify(main.adManager, times(banner ? 1 : 0)).loadBanner(any());
		// The Appnext object exists only when its flag is "1"; it is then swapped for a mock so
		// that the tap can be verified.
		assertEquals(appnext.equals("1"), main.appnextAd != null);
		Appnext appnextAd = mock(Appnext.class);
		main.appnextAd = appnextAd;

		// performItemClick with a null view still calls the item click listener for position 0.
		main.categoryGrid.performItemClick(null, 0, 0);
		verify(main.adManager, times(shown.equals("admob") ? 1 : 0)).showInterstitial();
		verify(startAppAd, times(shown.equals("startapp") ? 1 : 0)).showAd();
		verify(appnextAd, times(shown.equals("appnext") ? 1 : 0)).showBubble();
	}

	@Test
	public void ratingPromptShowsAtTheThresholdUntilDeclinedAndRateOpensTheStore() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("channelsList", "{\"channelsCategories\":[]}");
		// Launches 1 and 2 show nothing and the third prompts. Remind me later resets the count,
		// so the prompt shows again on the sixth launch.
		assertNull(launch(intent));
		assertNull(launch(intent));
		click(launch(intent), AlertDialog.BUTTON_NEUTRAL);
		assertNull(launch(intent));
		assertNull(launch(intent));
		// No, thanks stops the prompt for good, so launches 7 and 8 show nothing.
		click(launch(intent), AlertDialog.BUTTON_NEGATIVE);
		assertNull(launch(intent));
		assertNull(launch(intent));

		// Clearing the preferences restarts the count, so the third launch after this prompts
		// again.
		RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0).edit().clear().commit();
		launch(intent);
		launch(intent);
		click(launch(intent), AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.ixmelia.ptvsports", shadowOf(main).getNextStartedActivity().getDataString());
		assertNull(launch(intent));
	}

	/** Starts the grid and returns the dialog that this start showed, or null. */
	AlertDialog launch(Intent intent) {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		// Comparing instances rather than showing state tells a new dialog from one left by an
		// earlier launch.
		return latest == before ? null : latest;
	}

	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling runs whatever the click posted to the main thread before the caller checks the
		// result.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
