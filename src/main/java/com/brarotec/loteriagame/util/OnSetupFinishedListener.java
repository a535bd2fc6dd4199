/*
 * Callback for startSetup, which IabHelper always answers with RESULT_OK.
 */
package com.brarotec.loteriagame.util;

public interface OnSetupFinishedListener {

	void onSetupFinished(IabResult result);
}
