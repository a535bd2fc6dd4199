/* Stand-in for the obfuscated Google Mobile Ads SDK class of this name: the ads singleton that is
 * initialised with the app id and hands out the rewarded video. */
package com.google.android.gms.internal;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class ale {

	private static final ale INSTANCE = new ale();

	private String appId;

	private RewardedVideoAd rewardedVideoAd;

	private ale() {
	}

	/** The single instance. */
	public static ale a() {
		return INSTANCE;
	}

	/** Initialises ads with the app id. */
	public synchronized void a(Context context, String appId) {
		this.appId = appId;
	}

	/** The rewarded video instance (always the same one). */
	public synchronized RewardedVideoAd a(Context context) {
		if (rewardedVideoAd == null) {
			rewardedVideoAd = new RewardedVideoAd();
		}
		return rewardedVideoAd;
	}
}
