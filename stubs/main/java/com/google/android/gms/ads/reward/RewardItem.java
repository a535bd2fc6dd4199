/* Stand-in for the Google Mobile Ads SDK type of this name: the reward a rewarded video hands to
 * its listener. The app reads nothing from it, so it has no members. */
package com.google.android.gms.ads.reward;

public final class RewardItem {
}
