/*
 * Callback for consumeAsync, given the purchase and its result.
 */
package com.brarotec.loteriagame.util;

public interface OnConsumeFinishedListener {

	void onConsumeFinished(Purchase purchase, IabResult result);
}
