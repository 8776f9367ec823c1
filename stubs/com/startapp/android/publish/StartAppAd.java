// Stand-in for the StartApp ad service: an interstitial. No ad ever loads or shows.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public void onBackPressed() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	/**
	 * Always false, which the real class returns when no ad was shown.
	 */
	public boolean showAd() {
		return false;
	}

	public void loadAd() {
	}
}
