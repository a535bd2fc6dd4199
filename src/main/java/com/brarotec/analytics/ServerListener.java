/*
 * Contract for reporting the version name, making purchases, logging item views and controlling
 * rewarded, banner, native and interstitial ads.
 */
package com.brarotec.analytics;

public interface ServerListener {
	 String getVersionName();
	 void purchase(final String productId, final String sku);
	 void logViewItem(final String itemId, final String category,final String name);
	 void showRewardedVideo();
	 void showBannerAd(boolean show);
	 void showNativeAd(boolean show);
	 void loadInterstitialAd();
	 void showInterstitialAd();
}
