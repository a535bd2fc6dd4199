/*
 * Server callback for the item upload. A result schedules ItemsSaveTask on the render thread
 * through postRunnable, and a failure does nothing.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.Gdx;
import com.brarotec.server.ResponseCallback;

final class ItemsResponseHandler implements ResponseCallback {
	final PlayingScreen scene;
	
	ItemsResponseHandler(PlayingScreen s) {
		scene = s;
	}
	@Override
	public final void onFailure() {}

	@Override
	public final void onResult(String result) {
		// The response body is not read; its arrival alone triggers the save.
		Gdx.app.postRunnable(new ItemsSaveTask(this));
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
