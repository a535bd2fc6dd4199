/* Stand-in for the obfuscated Google Mobile Ads SDK listener interface of this name: the rewarded
 * video's listener, implemented by AndroidLauncher. Which lifecycle event each empty method stands
 * for cannot be read from the app; the ones that matter are a(RewardItem) and d(). */
package com.google.android.gms.ads.reward;

public interface c {

	/** A lifecycle event of the video (no behaviour in the app). */
	void a();

	/** The video failed to load, with an error code. */
	void a(int errorCode);

	/** A lifecycle event of the video (no behaviour in the app). */
	void b();

	/** A lifecycle event of the video (no behaviour in the app). */
	void c();

	/** The video was closed. */
	void d();

	/** A lifecycle event of the video (no behaviour in the app). */
	void e();

	/** The user earned the reward. */
	void a(RewardItem reward);
}
