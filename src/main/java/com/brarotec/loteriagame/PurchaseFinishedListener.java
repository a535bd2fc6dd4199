/*
 * Receives the outcome of a purchase flow and decides whether the bought item gets consumed. The
 * result is logged in every case, and only a purchase that fails verification shows a message to
 * the user.
 */
package com.brarotec.loteriagame;

import android.widget.Toast;

import com.brarotec.loteriagame.util.IabResult;
import com.brarotec.loteriagame.util.OnPurchaseFinishedListener;
import com.brarotec.loteriagame.util.Purchase;

final class PurchaseFinishedListener implements OnPurchaseFinishedListener {

	private AndroidLauncher launcher;

	PurchaseFinishedListener(AndroidLauncher androidlauncher) {
		launcher = androidlauncher;
	}

	@Override
	public final void onPurchaseFinished(IabResult iabresult, Purchase purchase) {
		launcher.logger.info((new StringBuilder()).append("Purchase finished: ").append(iabresult).append(", purchase: ").append(purchase).toString());

		// Nothing runs once billingHelper is null. Failed or unverified purchases are not
		// consumed. Only a verified one reaches consumeAsync, whose result lands in
		// consumeListener.
		if (launcher.billingHelper != null) {
			if (iabresult.isFailure()) {
				launcher.logger.info((new StringBuilder()).append("Error purchasing: ").append(iabresult).toString());
			} else if (!launcher.verifyDeveloperPayload(purchase)) {
				// The purchase stays unconsumed and so stays in the inventory, where
				// ProductsQueryListener finds it again when it walks the product list.
				Toast.makeText(launcher, "Error purchasing. Authenticity verification failed.", Toast.LENGTH_SHORT).show();
			} else {
				launcher.logger.info((new StringBuilder()).append("Purchase successful: ").append(purchase.getSku()).toString());			
				launcher.billingHelper.consumeAsync(purchase, launcher.consumeListener);
			}
		}
	}
}
