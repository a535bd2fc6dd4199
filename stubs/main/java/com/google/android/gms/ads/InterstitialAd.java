/* Stand-in for the Google Mobile Ads SDK class of this name: a full-screen ad. Loads always
 * succeed; showing shows nothing and uses the loaded ad up. */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

	private final Context context;

	private String adUnitId;

	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/** Loads the ad; the load always succeeds. */
	public void loadAd(AdRequest request) {
		loaded = true;
	}

	/** Whether an ad is loaded and ready to show. */
	public boolean isLoaded() {
		return loaded;
	}

	/** Shows the loaded ad, if there is one; afterwards it is no longer loaded. */
	public void show() {
		loaded = false;
	}
}
