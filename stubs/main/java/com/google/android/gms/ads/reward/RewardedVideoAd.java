/* Stand-in for the Google Mobile Ads SDK type of this name: a rewarded video. Loads always
 * succeed; showing reports the reward and then the closing to the listener. */
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

	private RewardedVideoAdListener listener;

	private boolean loaded;

	public RewardedVideoAd() {
	}

	public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
		this.listener = listener;
	}

	/** Loads a video for the ad unit; the load always succeeds. */
	public void loadAd(String adUnitId, AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Shows the loaded video, if there is one. It is no longer loaded; the listener then hears of
	 * the reward and of the closing, in that order.
	 */
	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		if (listener != null) {
			listener.onRewarded(new RewardItem());
			listener.onRewardedVideoAdClosed();
		}
	}
}
