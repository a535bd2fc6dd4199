/*
 * Runs on the render thread to turn the server's product JSON into a list of Product objects
 * stored on the scene. Parse errors are printed and reported to the server instead of thrown.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.utils.Json;
import com.brarotec.loteriagame.Product;
import com.brarotec.server.ServerClient;

import java.util.List;

final class ProductParseTask implements Runnable {
	private ProductResponseHandler handler;
	private String productsJson;
	ProductParseTask(ProductResponseHandler h, String jsonString) {
		handler = h;
		productsJson = jsonString;
	}
	@Override
	public final void run() {
		try {
			Json json = new Json();
			// The field is replaced as a whole; if parsing fails, it keeps its previous value.
			handler.scene.products = json.fromJson(List.class, Product.class, productsJson);
		} catch(Exception e) {
			e.printStackTrace();
			ServerClient.reportError(handler.scene.game, e);					
		}
	}	
}
