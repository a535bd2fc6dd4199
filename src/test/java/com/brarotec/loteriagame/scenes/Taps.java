package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brarotec.loteriagame.GameRun;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.robolectric.shadows.ShadowToast;

/** Finds the actors of the current screen by the listener they carry, and taps them on the game thread. */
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

	/** The actors of the current screen that carry a listener of the given type, in drawing order. */
	static List<Actor> find(GameRun run, Class<?> listener) {
		List<Actor> found = new ArrayList<>();
		collect(GameRun.stage(run.game.getScreen()).getRoot(), listener, found);
		return found;
	}

	static int count(GameRun run, Class<?> listener) {
		return on(run, () -> find(run, listener).size());
	}

	/** Taps the n-th actor carrying the listener: its click handler runs as a touch would run it. */
	static void tap(GameRun run, Class<?> listener, int n) {
		on(run, () -> {
			click(find(run, listener).get(n), listener);
			return null;
		});
	}

	static void click(Actor actor, Class<?> listener) {
		for (EventListener l : new ArrayList<>(List.of(actor.getListeners().toArray(EventListener.class)))) {
			if (listener.isInstance(l)) {
				((ClickListener) l).clicked(null, 0, 0);
			}
		}
	}

	private static void collect(Actor actor, Class<?> listener, List<Actor> found) {
		for (EventListener l : actor.getListeners()) {
			if (listener.isInstance(l)) {
				found.add(actor);
				break;
			}
		}
		if (actor instanceof Group) {
			for (Actor child : ((Group) actor).getChildren()) {
				collect(child, listener, found);
			}
		}
	}
}
