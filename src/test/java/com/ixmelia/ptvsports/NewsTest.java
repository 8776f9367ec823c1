/*
 * Checks the news screens against a locally served feed: the list's rows and the extras a tap
 * passes, and the alert when the feed can't be reached. It also checks the detail's text and zoom,
 * adding to favourites, and swiping between items.
 */
package com.ixmelia.ptvsports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.FavoritesStore;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
	/**
	 * The feed URL the list is opened with; tests that need content start the stub server first.
	 */
	static final String FEED = "http://127.0.0.1:8089/news.xml";
	HttpServer server;

	@After
	public void stopServer() {
		// Null when a test runs without a server, as the unreachable-feed test does.
		if (server != null) {
			server.stop(0);
		}
	}

	/** Starts the news list as the host does and waits until it has bound its list. */
	static NewsListActivity openNewsList() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsListActivity.class)
				.putExtra("xmlURL", FEED).putExtra("SectionName", "Sports");
		NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class, intent).setup().get();
		// Waiting on the field instead of a fixed time lets both a good and a failed feed finish;
		// the progress dialog must be gone by then.
		StubServer.idleUntil(() -> list.newsListView != null);
		assertFalse(list.progressDialog.isShowing());
		return list;
	}

	/** The intent that a tap on the stub feed's item at that position opens. */
	Intent tapItem(int position) throws Exception {
		server = StubServer.serve("stubs/server");
		NewsListActivity list = openNewsList();
		// performItemClick with a null view still reaches the item click handler for that
		// position.
		list.newsListView.performItemClick(null, position, position);
		return shadowOf(list).getNextStartedActivity();
	}

	@Test
	public void theListShowsTheFeedItemsAndATapOpensTheirDetail() throws Exception {
		server = StubServer.serve("stubs/server");
		NewsListActivity list = openNewsList();
		ListAdapter adapter = list.newsListView.getAdapter();
		// The stub feed has three items; this test uses row 1, and the detail tests use rows 0 and
		// 2.
		assertEquals(3, adapter.getCount());
		View row = adapter.getView(1, null, list.newsListView);
		assertEquals("Late goal settles the derby", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals("Mon, 14 Dec 2026 12:00:00", ((TextView) row.findViewById(R.id.pubDate)).getText().toString());
		ImageView thumbnail = row.findViewById(R.id.thumbnail);
		// The thumbnail loads on a worker thread, so the test waits until a drawable is set.
		StubServer.idleUntil(() -> thumbnail.getDrawable() != null);

		list.newsListView.performItemClick(row, 1, 1);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("Late goal settles the derby", detail.getStringExtra("title"));
		assertEquals("A goal in the last minute decided the derby.", detail.getStringExtra("description"));
		assertEquals("http://127.0.0.1:8089/images/blue.png", detail.getStringExtra("largeImageMediaURL"));
		// Besides the text, the detail gets the full-size image URL and the tapped index.
		assertEquals(1, detail.getIntExtra("Itemposition", -1));
	}

	@Test
	public void anUnreachableFeedShowsTheAlertAndAnEmptyList() throws Exception {
		// No server is started, so the feed request fails; the list is still bound, but empty.
		NewsListActivity list = openNewsList();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals("No Internet Connection", shadowOf(alert).getTitle());
		assertEquals(0, list.newsListView.getAdapter().getCount());
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void theDetailShowsTheItemAndZoomChangesTheDescriptionSize() throws Exception {
		NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, tapItem(0)).setup().get();
		assertEquals("Home side wins the series", detail.titleView.getText().toString());
		assertEquals("Mon, 14 Dec 2026 10:00:00", detail.dateView.getText().toString());
		assertEquals("The home side won the third match by six wickets to take the series.",
				detail.descriptionView.getText().toString());
		ImageView image = detail.findViewById(R.id.list_image);
		StubServer.idleUntil(() -> image.getDrawable() != null);

		// ZoomControls holds its zoom-out button first, then its zoom-in button.
		float size = detail.descriptionView.getTextSize();
		detail.zoomControls.getChildAt(1).performClick();
		assertEquals(size + 1, detail.descriptionView.getTextSize(), 0.01);
		detail.zoomControls.getChildAt(0).performClick();
		detail.zoomControls.getChildAt(0).performClick();
		assertEquals(size - 1, detail.descriptionView.getTextSize(), 0.01);
	}

	@Test
	public void addToFavouritesStoresTheItemAndOkDisablesTheButton() throws Exception {
		NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, tapItem(2)).setup().get();
		ImageButton button = detail.findViewById(R.id.btn_Add_to_Favorit);
		// The click writes the row at once and shows the confirmation; the button is disabled only
		// when OK is pressed.
		button.performClick();

		// A new FavoritesStore reads the same database file that the detail screen wrote to.
		try (Cursor rows = new FavoritesStore(detail).getReadableDatabase()
				.rawQuery("SELECT date, title, description FROM favorites", null)) {
			assertEquals(1, rows.getCount());
			rows.moveToFirst();
			assertEquals("Tue, 15 Dec 2026 09:00:00", rows.getString(0));
			assertEquals("Squad named for the cup", rows.getString(1));
			assertEquals("The coach named eighteen players for next month's cup.", rows.getString(2));
		}
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("added to favorites successfully", shadowOf(alert).getMessage());
		assertTrue(button.isEnabled());
		MainActivityTest.click(alert, AlertDialog.BUTTON_POSITIVE);
		assertFalse(alert.isShowing());
		assertFalse(button.isEnabled());
	}

	@Test
	public void aRightSwipeOpensTheNextItemAndALeftOneAtTheFirstOpensNothing() throws Exception {
		Intent first = tapItem(0);
		NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, first).setup().get();
		// The first event is at x 50 and the second at x 300 with positive velocity, a swipe to
		// the right, which opens item 1 from item 0.
		detail.onFling(touchAt(50), touchAt(300), 1000, 0);
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals("Late goal settles the derby", next.getStringExtra("title"));
		assertEquals(1, next.getIntExtra("Itemposition", -1));

		detail = Robolectric.buildActivity(NewsDetailActivity.class, first).setup().get();
		// A left swipe from item 0 has no earlier item to open, so nothing starts.
		detail.onFling(touchAt(300), touchAt(50), -1000, 0);
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	static MotionEvent touchAt(float x) {
		// Both times are 0, y is 100 and the meta state is 0; only x differs between the events.
		return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, 100, 0);
	}
}
