/*
 * Callback for launchPurchaseFlow. Purchase is null unless result is RESULT_OK.
 */
package com.brarotec.loteriagame.util;

public interface OnPurchaseFinishedListener {

	void onPurchaseFinished(IabResult result, Purchase purchase);
}
