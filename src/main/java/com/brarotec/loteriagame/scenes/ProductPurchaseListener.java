/*
 * Starts a purchase when a product is clicked by passing its id and SKU to the purchase method of
 * the object returned by game.getFullAd().
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brarotec.loteriagame.Product;

final class ProductPurchaseListener extends ClickListener
{
	private PlayingScreen screen;
	private Product product;
	
	ProductPurchaseListener(final PlayingScreen screen, final Product product) {
		super();
		this.screen = screen;
		this.product = product;
	}
	
	@Override
	public final void clicked(final InputEvent inputEvent, final float x, final float y) {
		// Runs once per completed click, that is, on release over the actor.
		this.screen.game.getFullAd().purchase(this.product.getId_product(), this.product.getSku());
	}
}
