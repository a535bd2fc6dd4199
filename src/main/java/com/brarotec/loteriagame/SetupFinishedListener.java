/*
 * Starts the inventory query once billing setup succeeds and billingHelper still exists, passing
 * inventoryCallback for the result. A failed setup does nothing, so no inventory or products are
 * loaded.
 */
package com.brarotec.loteriagame;

import com.brarotec.loteriagame.util.IabResult;
import com.brarotec.loteriagame.util.OnSetupFinishedListener;

final class SetupFinishedListener implements OnSetupFinishedListener {

	private AndroidLauncher launcher;

	SetupFinishedListener(AndroidLauncher androidlauncher) {
		launcher = androidlauncher;
	}

	@Override
	public final void onSetupFinished(IabResult iabresult) {
		if (iabresult.isSuccess() && launcher.billingHelper != null) {
			launcher.logger.info("Setup successful. Querying inventory.");
			launcher.billingHelper.queryInventoryAsync(launcher.inventoryCallback);
		}
	}

}
