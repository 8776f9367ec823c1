/*
 * Wraps the grid's ad calls: a banner request for a given view, and an interstitial that
 * loadInterstitial must load before showInterstitial can show it.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ixmelia.ptvsports.MainActivity;

/** The AdMob banner and interstitial of the category grid. */
public class AdManager {
	private InterstitialAd interstitialAd;

	public void loadBanner(AdView adView) {
		adView.loadAd(new AdRequest.Builder().build());
	}

	/** Prepares an interstitial for MainActivity.adUnitId. */
	public void loadInterstitial(Activity activity) {
		// Each call replaces the previous interstitial, so only the latest one can ever be shown.
		interstitialAd = new InterstitialAd(activity);
		interstitialAd.setAdUnitId(MainActivity.adUnitId);
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}

	/** Shows the interstitial once it has loaded. */
	public void showInterstitial() {
		// Before loadInterstitial, or while the ad is still loading, this does nothing and does
		// not retry.
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}
}
