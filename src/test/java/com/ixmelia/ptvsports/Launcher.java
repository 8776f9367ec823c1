/*
 * Drives the app screen by screen inside Robolectric. It builds the activity the current intent
 * names and waits for it to start another. It then prints the visible text, images and any dialog,
 * optionally taps a list item, and follows the next started intent until none is left.
 */
package com.ixmelia.ptvsports;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Runs the app in its host, Robolectric (README): starts Splash, or the news list on -DxmlURL, then
 * each screen the app opens, and prints what each screen shows. -Dtap=N taps item N of a list.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void run() throws Exception {
		String feed = System.getProperty("xmlURL");
		Intent intent = feed == null ? new Intent(RuntimeEnvironment.getApplication(), Splash.class)
				: new Intent(RuntimeEnvironment.getApplication(), NewsListActivity.class)
						.putExtra("xmlURL", feed).putExtra("SectionName", "News");
		while (intent != null) {
			// The intent's component names the class, so any activity the app starts can be built
			// the same way.
			Activity activity = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			// Waits at most 80 rounds of 25 ms, about two seconds, running main-thread tasks each
			// round and stopping early once the activity has started another.
			for (int i = 0; i < 80 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(25);
			}
			System.out.println("== " + activity.getClass().getSimpleName());
			show(activity.getWindow().getDecorView(), "");
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (dialog != null && dialog.isShowing()) {
				System.out.println("Dialog: " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
			}
			AdapterView<?> list = find(activity.getWindow().getDecorView());
			// The same tap is applied on every screen that has a list, so -Dtap=1 taps item 1 at
			// each step.
			if (System.getProperty("tap") != null && list != null) {
				int position = Integer.parseInt(System.getProperty("tap"));
				list.performItemClick(list.getChildAt(position), position, position);
			}
			// Null when the screen started nothing, which ends the loop.
			intent = shadowOf(activity).getNextStartedActivity();
		}
	}

	static void show(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// An empty TextView prints nothing, and since a TextView is not a ViewGroup the recursion
		// stops there.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		} else if (view instanceof ImageView) {
			System.out.println(indent + (((ImageView) view).getDrawable() != null ? "[image]" : "[no image]"));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// Children of a list or grid get a "- " prefix, with each nested list adding
				// another.
				show(((ViewGroup) view).getChildAt(i), view instanceof AdapterView ? indent + "- " : indent);
			}
		}
	}

	static AdapterView<?> find(View view) {
		// Depth first in child order, so the first AdapterView reached is returned even when
		// others follow.
		if (view instanceof AdapterView) {
			return (AdapterView<?>) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			AdapterView<?> found = find(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
