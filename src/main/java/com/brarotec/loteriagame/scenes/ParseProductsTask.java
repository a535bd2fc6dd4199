package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.utils.Json;
import com.brarotec.loteriagame.Product;
import com.brarotec.server.ServerClient;

import java.util.List;

/**
 * Parses the product JSON into screen.products and fills the product view.
 */
final class ParseProductsTask implements Runnable {
    private RequestCallbackImpl owner;
    private String result;

    ParseProductsTask(RequestCallbackImpl owner, String result) {
        super();
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        // If parsing throws, products keeps its old value; if buildProducts throws, products is
        // already replaced. Both cases are reported.
        try {
            this.owner.screen.products = new Json().fromJson(
                    List.class, Product.class, this.result);
            this.owner.screen.buildProducts();
        } catch (Exception exception) {
            exception.printStackTrace();
            ServerClient.reportError(this.owner.screen.game, exception);
        }
    }
}
