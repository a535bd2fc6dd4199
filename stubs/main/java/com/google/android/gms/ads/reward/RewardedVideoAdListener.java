/* Stand-in for the Google Mobile Ads SDK listener interface of this name: the rewarded video's
 * listener, implemented by AndroidLauncher. Which lifecycle event each of the empty methods a(),
 * b(), c() and e() stands for cannot be read from the app, so they keep their obfuscated names;
 * the ones that matter are onRewarded and onRewardedVideoAdClosed. */
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {

	/** A lifecycle event of the video (no behaviour in the app). */
	void a();

	/** The video failed to load, with an error code. */
	void onRewardedVideoAdFailedToLoad(int errorCode);

	/** A lifecycle event of the video (no behaviour in the app). */
	void b();

	/** A lifecycle event of the video (no behaviour in the app). */
	void c();

	/** The video was closed. */
	void onRewardedVideoAdClosed();

	/** A lifecycle event of the video (no behaviour in the app). */
	void e();

	/** The user earned the reward. */
	void onRewarded(RewardItem reward);
}
