/* Stand-in for the Google Mobile Ads SDK class of this name. The app only uses its class literal,
 * as the key of the extras bundle added to an AdRequest, so it is empty. */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
