/* Stand-in for the Google Mobile Ads SDK class of this name: a native express ad view, which here
 * behaves as the banner's stand-in does (a view that draws nothing; every load succeeds). */
package com.google.android.gms.ads;

import android.content.Context;

public class NativeExpressAdView extends AdView {

	public NativeExpressAdView(Context context) {
		super(context);
	}
}
