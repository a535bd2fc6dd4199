/*
 * Receives the billing inventory query result and stores the inventory on the launcher. On success
 * it posts to obtieneProductos.php with productsResponse as the callback, so the product list is
 * fetched only after the inventory is known. A failed query shows a toast, and a post that throws
 * is logged and reported.
 */
package com.brarotec.loteriagame;

import android.widget.Toast;

import com.brarotec.loteriagame.util.IabResult;
import com.brarotec.loteriagame.util.Inventory;
import com.brarotec.loteriagame.util.OnInventoryLoadedListener;
import com.brarotec.server.ServerClient;

final class InventoryQueryListener implements OnInventoryLoadedListener {

	private AndroidLauncher launcher;
	
	InventoryQueryListener(AndroidLauncher androidlauncher) {
		launcher = androidlauncher;
	}

	@Override
	public final void onQueryInventoryFinished(IabResult iabresult, Inventory inventory) {
		launcher.logger.info("Query inventory finished.");
		// Stored before the billingHelper check, so the inventory is kept even when the rest is
		// skipped; ProductsQueryListener reads launcher.inventory for every product.
		launcher.inventory = inventory;
		if (launcher.billingHelper != null) {
			if (iabresult.isFailure()) {
				Toast.makeText(launcher, (new StringBuilder()).append("Failed to query inventory: ").append(iabresult).toString(), Toast.LENGTH_SHORT).show();
			} else {
				launcher.logger.info("Query inventory was successful......");
				try {
					ServerClient.post("obtieneProductos.php", launcher.productsResponse, null);
				} catch (Exception exception) {
					launcher.logger.info(exception.toString());
					exception.printStackTrace();
					ServerClient.reportError(launcher.gameEngine, exception);
				}
			}
		}
	}
}
