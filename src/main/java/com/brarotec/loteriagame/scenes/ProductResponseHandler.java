/*
 * Server callback for the product list. The raw result is handed to ProductParseTask through
 * postRunnable, so parsing and assignment happen on the render thread, and failures are ignored.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.Gdx;
import com.brarotec.server.ResponseCallback;

final class ProductResponseHandler implements ResponseCallback {
	final PlayingScreen scene;
	
	ProductResponseHandler(PlayingScreen s) {
		scene = s;
	}

	@Override
	public final void onFailure() {}

	@Override
	public final void onResult(String result) {
		Gdx.app.postRunnable(new ProductParseTask(this, result));
	}

	@Override
	public final boolean isEnabled() {
		return false;
	}

	@Override
	public final String getErrorMessage() {
		return null;
	}		
}
