/*
 * Starts a real-money purchase for one store product. The click logs and hands the product's id
 * and SKU to the full-ad object's purchase call, and it changes no coins or actors itself.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brarotec.loteriagame.Product;

final class BuyProductListener extends ClickListener {
    private Product product;
    private GameHomeScene screen;

    BuyProductListener(GameHomeScene screen, Product product) {
        super();
        this.screen = screen;
        this.product = product;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        GameHomeScene.logger.info("click to buy coins....");
        // Both identifiers come from the Product captured when this listener was created.
        this.screen.game.getFullAd().purchase(this.product.getId_product(), this.product.getSku());
    }
}
