/* Stand-in for the Google Mobile Ads SDK class of this name: a banner ad view. It is a plain
 * android.view.View that draws nothing; every load succeeds. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	private String adUnitId;

	private AdSize adSize;

	private boolean loaded;

	public AdView(Context context) {
		super(context);
		setWillNotDraw(true);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	/** Loads an ad into the banner; the load always succeeds. */
	public void loadAd(AdRequest request) {
		loaded = true;
	}

	/** Stops the banner: it no longer holds a loaded ad. */
	public void e() {
		loaded = false;
	}
}
