/*
 * Acts as the server callback for a developer payload: when the result arrives it stores it as the
 * payload and starts the billing purchase flow for launcher.pendingSku, with request code 10001
 * and purchaseListener. isEnabled reports whether a result has arrived, and getErrorMessage
 * returns the payload.
 */
package com.brarotec.loteriagame;

import com.brarotec.server.ResponseCallback;
import com.brarotec.server.ServerClient;

final class PurchaseLauncher implements ResponseCallback {

	private String payload;
	private boolean purchaseStarted;
	private AndroidLauncher launcher;

	PurchaseLauncher(AndroidLauncher androidlauncher) {
		launcher = androidlauncher;
		purchaseStarted = false;
	}

	@Override
	public final void onResult(String result) {
		purchaseStarted = true;
		payload = result;
		launcher.logger.info((new StringBuilder()).append("Payload: ").append(payload).append(", SKU: ").append(launcher.pendingSku).toString());
		try {
			// pendingSku must already be set when the server answers; if launching throws, the
			// error is logged and reported, but purchaseStarted stays true.
			launcher.billingHelper.launchPurchaseFlow(launcher, launcher.pendingSku, 10001, launcher.purchaseListener, payload);
		} catch (Exception exception) {
			launcher.logger.info((new StringBuilder()).append("ERROR on launch purchase flow, maybe another flow is in progresssssss...").append(exception.toString()).toString());
			exception.printStackTrace();
			ServerClient.reportError(launcher.gameEngine, exception);
		}
	}


	@Override
	public final boolean isEnabled() {
		return purchaseStarted;
	}

	@Override
	public final void onFailure() {
	}

	@Override
	public final String getErrorMessage() {
		return payload;
	}
}
