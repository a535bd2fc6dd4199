package com.brarotec.loteriagame.scenes;

import com.brarotec.loteriagame.GameRun;

import java.util.function.Supplier;

import org.robolectric.shadows.ShadowToast;

/** Shared steps of the scene tests: the synced start, toasts, the items sent, values read on the game thread. */
final class Taps {
	private Taps() {
	}

	/** Starts the game at the home screen once the server has given the player an id. */
	static GameRun home() throws Exception {
		GameRun run = GameRun.start(HomeScreen.class);
		run.waitUntil(() -> run.game.getDatabase().isSynced()
				&& run.game.getPrefs().getString("oponentes").contains("id:" + run.game.getHumanPlayer().getId() + ","));
		return run;
	}

	/** Waits for the toast with the given text, then forgets the toasts shown so far. */
	static void toast(GameRun run, String text) {
		run.waitUntil(() -> ShadowToast.showedToast(text));
		ShadowToast.reset();
	}

	/** Whether the server was sent this player's item list holding the given item. */
	static boolean itemsSent(GameRun run, String itemId) {
		return GameRun.server.requests.stream().anyMatch(r -> "setItemsServer.php".equals(r.get("endpoint"))
				&& run.game.getHumanPlayer().getId().equals(r.get("idUsuario"))
				&& r.get("jsonItems").contains("\"idItem\":\"" + itemId + "\""));
	}

	@SuppressWarnings("unchecked")
	static <T> T on(GameRun run, Supplier<T> value) {
		Object[] out = new Object[1];
		try {
			run.onGameThread(() -> out[0] = value.get());
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		return (T) out[0];
	}
}
