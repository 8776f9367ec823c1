/*
 * Keeps a launch count and a stop flag in the private "apprater" preferences. onAppLaunched raises
 * the count and, once it reaches three, shows a three-button dialog. Each of the dialog's buttons
 * rewrites one of those same two values.
 */
package com.ixmelia.ptvsports;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts the app's launches and, once there have been enough, asks the user to rate the app in the
 * store. The user can put it off or decline for good.
 */
public class AppRater {
	private static final int LAUNCHES_UNTIL_PROMPT = 3;

	public static void onAppLaunched(final Context context) {
		final SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		// Checked before counting, so after Rate or No, thanks the count stays frozen.
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}
		// Saved before the threshold test: launches 1 and 2 store 1 and 2 and return, and the
		// third stores 3 and prompts. Every later launch prompts too, until a button is pressed.
		int launchCount = prefs.getInt("launch_count", 0) + 1;
		prefs.edit().putInt("launch_count", launchCount).apply();
		if (launchCount < LAUNCHES_UNTIL_PROMPT) {
			return;
		}
		new AlertDialog.Builder(context)
				.setTitle("Rate " + context.getString(R.string.app_name))
				.setMessage("If you enjoy this app, please take a moment to rate it.")
				.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putBoolean("dontshowagain", true).apply();
						context.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + context.getPackageName())));
					}
				})
				.setNeutralButton("Remind me later", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Back to 0, so the prompt next shows on the third launch after this one.
						prefs.edit().putInt("launch_count", 0).apply();
					}
				})
				.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putBoolean("dontshowagain", true).apply();
					}
				})
				.show();
	}
}
