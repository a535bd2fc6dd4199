package com.brarotec.loteriagame;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brarotec.loteriagame.scenes.LoteriaGame;
import com.brarotec.loteriagame.scenes.PlayScreen;
import com.brarotec.loteriagame.scenes.PlayingScreen;
import com.brarotec.standin.GameServer;
import com.brarotec.standin.GameThread;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** One start of the game as the device runs it: the activity, its game on the GL thread's stand-in. */
public final class GameRun {
	public static GameServer server;

	public final ActivityController<AndroidLauncher> controller;
	public final AndroidLauncher launcher;
	public final LoteriaGame game;
	private final GameThread thread;
	private Screen shown;

	private GameRun() {
		controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		launcher = controller.get();
		game = launcher.gameEngine;
		thread = new GameThread(launcher, game);
	}

	/** Starts the game with the server stand-in and waits for the given screen. */
	public static GameRun start(Class<? extends Screen> first) throws Exception {
		if (server == null) {
			server = new GameServer();
		}
		GameRun run = new GameRun();
		run.waitFor(first);
		return run;
	}

	@SuppressWarnings("unchecked")
	public <T extends Screen> T waitFor(Class<T> type) {
		waitUntil(() -> type.isInstance(game.getScreen()));
		return (T) game.getScreen();
	}

	/** Idles Android's main looper, printing each screen reached, until the condition holds. */
	public void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			Screen now = game.getScreen();
			if (now != null && now != shown) {
				shown = now;
				System.out.println("screen: " + now.getClass().getSimpleName());
			}
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out on " + now);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Runs the action on the game thread, as a touch would, and waits for it. */
	public void onGameThread(Runnable action) throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		Throwable[] thrown = new Throwable[1];
		Gdx.app.postRunnable(() -> {
			try {
				action.run();
			} catch (Throwable t) {
				thrown[0] = t;
			}
			done.countDown();
		});
		if (!done.await(30, TimeUnit.SECONDS)) {
			throw new AssertionError("game thread did not run the action");
		}
		if (thrown[0] != null) {
			throw new AssertionError(thrown[0]);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts of every label the current screen shows. */
	public List<String> texts() throws InterruptedException {
		List<String> texts = new ArrayList<>();
		onGameThread(() -> collect(stage(game.getScreen()).getRoot(), texts));
		return texts;
	}

	/** The stage a screen draws, whatever field it keeps it in. */
	public static Stage stage(Screen screen) {
		for (Class<?> type = screen.getClass(); type != null; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				if (field.getType() == Stage.class) {
					try {
						field.setAccessible(true);
						return (Stage) field.get(screen);
					} catch (IllegalAccessException e) {
						throw new AssertionError(e);
					}
				}
			}
		}
		throw new AssertionError("no stage in " + screen);
	}

	/** The actors under the root carrying a listener of that simple class name, in drawing order. */
	public static List<Actor> actorsWith(Actor root, String listener) {
		List<Actor> found = new ArrayList<>();
		if (!listeners(root, listener).isEmpty()) {
			found.add(root);
		}
		if (root instanceof Group) {
			for (Actor child : ((Group) root).getChildren()) {
				found.addAll(actorsWith(child, listener));
			}
		}
		return found;
	}

	public static List<Actor> actorsWith(Screen screen, String listener) {
		return actorsWith(stage(screen).getRoot(), listener);
	}

	private static List<EventListener> listeners(Actor actor, String listener) {
		List<EventListener> found = new ArrayList<>();
		for (EventListener l : actor.getListeners()) {
			if (l.getClass().getSimpleName().equals(listener)) {
				found.add(l);
			}
		}
		return found;
	}

	/** A tap on the actor: its click listeners of that name are told of it, as the stage would. */
	public static void click(Actor actor, String listener) {
		for (EventListener l : listeners(actor, listener)) {
			((ClickListener) l).clicked(null, 0, 0);
		}
	}

	/** Taps the index-th actor of the screen that carries the listener. */
	public static void click(Screen screen, String listener, int index) {
		click(actorsWith(screen, listener).get(index), listener);
	}

	/** Taps the index-th actor of the current screen that carries the listener, on the game thread. */
	public void tap(String listener, int index) throws InterruptedException {
		onGameThread(() -> click(game.getScreen(), listener, index));
	}

	/** How many actors of the current screen carry the listener (read on the game thread, so usable in waits). */
	public int count(String listener) {
		int[] count = new int[1];
		try {
			onGameThread(() -> count[0] = actorsWith(game.getScreen(), listener).size());
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		return count[0];
	}

	/** From HomeScreen through the set-up screen into a match: bet 50, one opponent, a pattern, one table. */
	public PlayingScreen toMatch() throws InterruptedException {
		tap("PlayButtonListener", 0);
		waitFor(PlayScreen.class);
		for (String listener : new String[] { "BetSelectListener", "ChallengerSelectListener", "StartGameListener",
				"GameTypeSelectListener", "TableToggleListener", "StartGameListener" }) {
			tap(listener, 0);
		}
		return waitFor(PlayingScreen.class);
	}

	private static void collect(Actor actor, List<String> texts) {
		if (actor instanceof Label) {
			texts.add(((Label) actor).getText().toString());
		} else if (actor instanceof Group) {
			for (Actor child : ((Group) actor).getChildren()) {
				collect(child, texts);
			}
		}
	}

	public void stop() throws InterruptedException {
		thread.stop();
		controller.pause().stop().destroy();
	}
}
