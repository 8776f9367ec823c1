// Stand-in for the Appnext ad service. No ad ever loads or shows.
package com.appnext.appnextsdk;

import android.content.Context;

public class Appnext {

	public Appnext(Context context) {
	}

	public void setAppID(String appId) {
	}

	public void showBubble() {
	}

	public void cacheAd() {
	}
}
