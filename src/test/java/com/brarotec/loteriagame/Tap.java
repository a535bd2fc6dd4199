package com.brarotec.loteriagame;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brarotec.loteriagame.scenes.PlayScreen;
import com.brarotec.loteriagame.scenes.PlayingScreen;

import java.util.ArrayList;
import java.util.List;

/** Taps on the current screen: the index-th listener of the named class, in stage order, is clicked. */
public final class Tap {

	public static void tap(GameRun run, String listener, int index) throws InterruptedException {
		run.onGameThread(() -> ((ClickListener) listeners(run, listener).get(index)).clicked(null, 0, 0));
	}

	/** The listeners of that class on the current screen's stage (read on the game thread). */
	public static List<EventListener> listeners(GameRun run, String listener) {
		List<EventListener> found = new ArrayList<>();
		collect(GameRun.stage(run.game.getScreen()).getRoot(), listener, found);
		return found;
	}

	/** From HomeScreen through the set-up screen into a match: bet 50, one opponent, a pattern, one table. */
	public static PlayingScreen toMatch(GameRun run) throws InterruptedException {
		tap(run, "PlayButtonListener", 0);
		run.waitFor(PlayScreen.class);
		for (String listener : new String[] { "OptionSelectListener2", "ChallengerSelectListener", "StartGameListener",
				"TableSelectListener", "TableToggleListener", "StartGameListener" }) {
			tap(run, listener, 0);
		}
		return run.waitFor(PlayingScreen.class);
	}

	public static int count(GameRun run, String listener) {
		int[] count = new int[1];
		try {
			run.onGameThread(() -> count[0] = listeners(run, listener).size());
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		return count[0];
	}

	private static void collect(Actor actor, String listener, List<EventListener> found) {
		for (EventListener l : actor.getListeners()) {
			if (l.getClass().getSimpleName().equals(listener)) {
				found.add(l);
			}
		}
		if (actor instanceof Group) {
			for (Actor child : ((Group) actor).getChildren()) {
				collect(child, listener, found);
			}
		}
	}
}
