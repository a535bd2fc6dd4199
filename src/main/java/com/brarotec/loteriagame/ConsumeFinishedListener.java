/*
 * Handles the billing library's report that a purchase was consumed. On success it finds the
 * product with the same SKU among gameEngine's items, adds that product's value as coins to the
 * human player, saves the opponents and refreshes the money label when the home screen is showing.
 * A failed consume only shows a toast, and nothing runs while billingHelper is null.
 */
package com.brarotec.loteriagame;

import android.widget.Toast;

import com.brarotec.loteriagame.scenes.GameHomeScene;
import com.brarotec.loteriagame.util.IabResult;
import com.brarotec.loteriagame.util.OnConsumeFinishedListener;
import com.brarotec.loteriagame.util.Purchase;
import com.brarotec.server.NumberFormatter;

final class ConsumeFinishedListener implements OnConsumeFinishedListener {

	private AndroidLauncher launcher;

	ConsumeFinishedListener(AndroidLauncher androidlauncher) {
		launcher = androidlauncher;
	}

	@Override
	public final void onConsumeFinished(Purchase purchase, IabResult iabresult) {
		launcher.logger.info((new StringBuilder()).append("Consumption finished. Purchase: ").append(purchase).append(", result: ").append(iabresult).toString());
		if (launcher.billingHelper != null) {

			if (iabresult.isSuccess()) {

				launcher.logger.info("Consumption successful. Provisioning.");

				String consumedSku = purchase.getSku();
				long coinsValue = 0;
				boolean productFound = false;

				// Busca el producto del game engine con el mismo SKU que el consumido
				for(Object item: launcher.gameEngine.getItems()){
					Product product = (Product) item;
					if(product.getSku().equals(consumedSku)){
						productFound = true;
						try {
							// A value that does not parse as a long leaves coinsValue at 0, so the
							// product still counts as found and the toast still shows; a value of
							// "500" adds 500 coins.
							coinsValue = Long.parseLong(product.getValue());
						} catch(NumberFormatException nfe){

						}
						break;
					}
				}
				// No message when the consumed SKU isn't in gameEngine's product list.
				if (productFound) {
					launcher.logger.info("Then increase this coins: "+coinsValue);
					Challenger human = launcher.gameEngine.getHumanPlayer();
					// Adds to the current balance: 1200 coins plus a product value of 500 gives
					// 1700, which the label then shows with separators.
					human.setMoney(human.getMoney() + coinsValue);
					launcher.gameEngine.saveOpponents();
					if (launcher.gameEngine.getScreen() instanceof GameHomeScene) {
						((GameHomeScene) launcher.gameEngine.getScreen()).moneyLabel.setText(NumberFormatter.formatWithSeparators(human.getMoney()));
					}

					Toast.makeText(launcher, "Felicidades has comprado", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(launcher, "Error while consuming: " + iabresult, Toast.LENGTH_SHORT).show();
			}
			launcher.logger.info("End consumption flow.");
		}

	}
}
