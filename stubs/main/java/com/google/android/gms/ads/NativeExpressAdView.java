/* Stand-in for the Google Mobile Ads SDK class of this name: a native express ad view. It is a
 * plain android.view.View that draws nothing; every load succeeds. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class NativeExpressAdView extends View {

	private String adUnitId;

	private AdSize adSize;

	private boolean loaded;

	public NativeExpressAdView(Context context) {
		super(context);
		setWillNotDraw(true);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	/** Loads an ad into the view; the load always succeeds. */
	public void a(AdRequest request) {
		loaded = true;
	}

	/** Stops the view: it no longer holds a loaded ad. */
	public void e() {
		loaded = false;
	}
}
