/*
 * Receives the server's product list as JSON, parses it into Product objects and stores them as
 * gameEngine's items. Then it checks each product against the stored inventory, and each one the
 * inventory shows as owned, with a developer payload that verifies, gets an asynchronous consume
 * whose result goes to consumeListener. isEnabled always returns false, and a failure does
 * nothing.
 */
package com.brarotec.loteriagame;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.brarotec.loteriagame.util.Purchase;
import com.brarotec.server.ResponseCallback;

import java.util.Iterator;

final class ProductsQueryListener implements ResponseCallback {

	private AndroidLauncher launcher;

	ProductsQueryListener(AndroidLauncher androidlauncher) {
		launcher = androidlauncher;
	}

	@Override
	public final void onResult(String result) {
		// Needs launcher.inventory already set, because the loop queries it for each product;
		// malformed JSON makes libGDX Json throw out of onResult before setItems runs.
		Array array = new Json().fromJson(Array.class, Product.class, result);
		launcher.gameEngine.setItems(array);
        
		// An iterator of its own: the consume listener walks the same array on the main thread
		// while this loop waits for each verification.
		for (Iterator iterator = new Array.ArrayIterator(array); iterator.hasNext();) {
			Product product = (Product) iterator.next();
			launcher.logger.info((new StringBuilder()).append("Producto: ").append(product.getName()).toString());
			// Products the inventory does not show as owned are skipped; an owned one was bought
			// but not yet consumed, so its coins have not been added yet.
			if (!launcher.inventory.hasPurchase(product.getSku())) {
				continue;
			}
			else{
				launcher.logger.info((new StringBuilder()).append("EL SKU: ").append(product.getSku()).append(", aun no se ha consumido!!!!!!!!!!!!!!!!!!!!!!!!!!").toString());
				Purchase purchase = launcher.inventory.getPurchase(product.getSku());
				// A null purchase or a payload that fails verification leaves the product
				// unconsumed, and it is checked again the next time this list is processed.
				if (purchase!=null && launcher.verifyDeveloperPayload(purchase)) {
					launcher.logger.info((new StringBuilder()).append("Proceder a consumir el SKU: ").append(product.getSku()).toString());
					// One async consume per owned product. Each result goes to
					// consumeListener.
					launcher.billingHelper.consumeAsync(launcher.inventory.getPurchase(product.getSku()), launcher.consumeListener);
				}
			}

		}

		launcher.logger.info("Initial inventory query finished; enabling main UI.");
	}

	@Override
	public final boolean isEnabled() {
		return false;
	}

	@Override
	public final void onFailure() {
	}

	@Override
	public final String getErrorMessage() {
		return null;
	}

}
