package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.utils.Json;
import com.brarotec.server.ServerClient;

final class ItemsSaveTask implements Runnable {
	private ItemsResponseHandler handler;
	
	ItemsSaveTask(ItemsResponseHandler h) {
		handler = h;
	}
	@Override
	public final void run() {
		try {
			// markItemsUpdated runs before save. Opponents are stored under "oponentes", the same key
			// the purchase flow writes.
			handler.scene.game.getDatabase().markItemsUpdated();
			handler.scene.game.getDatabase().save();
			Json json = new Json();
			handler.scene.game.getPrefs().putString("oponentes", json.toJson(handler.scene.game.getOpponents()));
			handler.scene.game.getPrefs().flush();
		} catch(Exception e) {
			e.printStackTrace();
			ServerClient.reportError(handler.scene.game, e);					
		}
	}	
}
