/*
 * Drives the caller screen through a GameRun harness. Each test starts at the home screen and taps
 * the shuffle button to open ShuffleScreen, then taps listeners by class name and index. It checks
 * the screen's public fields (state, dealtCards, shuffleTask, buttons) and reads private state by
 * reflection. Checks that touch actors the deal timer may be changing run inside onGameThread; the
 * others poll with waitUntil, because cards are dealt on a repeating Timer.Task whose interval
 * follows the stored level.
 */
package com.brarotec.loteriagame.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Timer;
import com.brarotec.loteriagame.GameRun;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Caller mode: ShuffleScreen deals the deck out loud until "¡Lotería!". */
@RunWith(RobolectricTestRunner.class)
public class ShuffleScreenTest {

	/**
	 * Taps the first ShuffleButtonListener and blocks until the game has switched to a
	 * ShuffleScreen, which it returns; tests store the level before this call and expect the new
	 * screen to show it.
	 */
	private static ShuffleScreen open(GameRun run) throws Exception {
		run.tap("ShuffleButtonListener", 0);
		return run.waitFor(ShuffleScreen.class);
	}

	/**
	 * Reads a field declared on the owner's own class, whatever its access; getDeclaredField does
	 * not see inherited fields and throws NoSuchFieldException for them.
	 */
	static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/**
	 * Reads the private repeat interval in milliseconds of a libGDX Timer.Task; the tests expect
	 * twice the stored level, e.g. level 850 gives 1700.
	 */
	static long interval(Timer.Task task) throws Exception {
		Field field = Timer.Task.class.getDeclaredField("intervalMillis");
		field.setAccessible(true);
		return field.getLong(task);
	}

	@Test
	public void roundDealtToLoteriaListsTheMissingCards() throws Exception {
		GameRun run = GameRun.start(HomeScreen.class);
		// Level 850 is shown as the dificil label and is the smallest level used here, so it gives
		// the fastest deal.
		run.game.getPrefs().putInteger("level", 850).flush();
		ShuffleScreen screen = open(run);
		String loteria = run.game.getBundle().get("barajeoWin");
		assertTrue(run.texts().contains(run.game.getBundle().get("dificil")));
		assertFalse(screen.pauseButton.isVisible());

		// The first step starts dealing: state becomes SHUFFLING, the pause button replaces the
		// shuffle button, and the task repeats every 1700 ms.
		run.tap("ShuffleStepListener", 0);
		assertEquals(ShuffleState.SHUFFLING, screen.state);
		assertTrue(screen.pauseButton.isVisible() && !screen.shuffleButton.isVisible());
		assertEquals(1700, interval(screen.shuffleTask));
		// With three cards out, the shuffle button is still hidden; by the fourth card it is back
		// with the barajeoWin text as its label.
		run.waitUntil(() -> screen.dealtCards.size() == 3);
		assertFalse(screen.shuffleButton.isVisible());
		run.waitUntil(() -> screen.dealtCards.size() == 4);
		// The label is read on the game thread because the deal task may be updating it at the
		// same moment.
		run.onGameThread(() -> {
			assertTrue(screen.shuffleButton.isVisible());
			assertEquals(loteria, screen.shuffleButtonLabel.getText().toString());
		});

		// Tapping the win label ends the deal; dealt is read at once and must not grow while the
		// screen moves to FINISH_SHUFFLING and shows the upper-cased jugarDeNuevo text.
		run.tap("ShuffleStepListener", 0);
		int dealt = screen.dealtCards.size();
		assertEquals(ShuffleState.FINISH_SHUFFLING, screen.state);
		String again = run.game.getBundle().get("jugarDeNuevo").toUpperCase();
		run.waitUntil(() -> screen.shuffleButton.isVisible() && again.equals(screen.shuffleButtonLabel.getText().toString()));
		assertEquals(dealt, screen.dealtCards.size());
		assertTrue(run.texts().contains(run.game.getBundle().get("missingCards")));
		// The dealt cards plus the cards left in the private deck must give 54 distinct names, so
		// the round neither loses nor repeats a card.
		Set<Object> cards = new HashSet<>();
		for (Object card : screen.dealtCards) {
			cards.add(((Group) card).getName());
		}
		for (Object card : (List<?>) field(screen, "deck")) {
			cards.add(((Group) card).getName());
		}
		assertEquals(54, cards.size());
		// The missing list holds every undealt card and the played list holds one fewer than the
		// dealt count, e.g. 5 dealt gives 49 missing and 4 played.
		assertEquals(54 - dealt, ((VerticalGroup) field(screen, "missingCards")).getChildren().size);
		assertEquals(dealt - 1, ((VerticalGroup) field(screen, "playedCards")).getChildren().size);

		// A third tap starts a new round on a fresh ShuffleScreen in READY state;
		// ScreenChangeListener then leads back home.
		run.tap("ShuffleStepListener", 0);
		ShuffleScreen next = run.waitFor(ShuffleScreen.class);
		assertNotSame(screen, next);
		assertEquals(ShuffleState.READY, next.state);
		run.tap("ScreenChangeListener", 0);
		run.waitFor(HomeScreen.class);
		run.stop();
	}

	@Test
	public void difficultyCyclesLevelAndReschedulesTheDeal() throws Exception {
		GameRun run = GameRun.start(HomeScreen.class);
		ShuffleScreen screen = open(run);
		// With no stored level the screen shows facil; the level cycle runs facil 1500, normal
		// 1150, dificil 850, then back to facil.
		assertTrue(run.texts().contains(run.game.getBundle().get("facil")));
		run.tap("LevelClickListener", 0);
		assertEquals(1150, run.game.getPrefs().getInteger("level"));
		// shuffleTask stays null because no deal has started yet, so the level change has nothing
		// to reschedule.
		assertNull(screen.shuffleTask);
		run.tap("ShuffleStepListener", 0);
		// Starting the deal at level 1150 gives a 2300 ms interval.
		assertEquals(2300, interval(screen.shuffleTask));

		String[] names = { "dificil", "facil", "normal" };
		int[] levels = { 850, 1500, 1150 };
		// Each tap must reschedule the running task at twice the new level, with its next run due
		// within 500 ms; this is checked on the game thread before the timer can fire.
		for (int i = 0; i < 3; i++) {
			run.onGameThread(() -> {
				GameRun.click(screen, "LevelClickListener", 0);
				assertTrue(screen.shuffleTask.getExecuteTimeMillis() - TimeUtils.nanosToMillis(TimeUtils.nanoTime()) <= 500);
			});
			assertEquals(levels[i], run.game.getPrefs().getInteger("level"));
			assertEquals(levels[i] * 2, interval(screen.shuffleTask));
			assertTrue(run.texts().contains(run.game.getBundle().get(names[i])));
		}
		// A fourth tap returns to 850, so the interval is 1700 ms and the deal carries on to three
		// cards.
		run.tap("LevelClickListener", 0);
		assertEquals(1700, interval(screen.shuffleTask));
		run.waitUntil(() -> screen.dealtCards.size() == 3);
		run.stop();
	}

	@Test
	public void pauseStopsTheDealAndResumeGoesOn() throws Exception {
		GameRun run = GameRun.start(HomeScreen.class);
		run.game.getPrefs().putInteger("level", 850).flush();
		ShuffleScreen screen = open(run);
		run.tap("ShuffleStepListener", 0);
		run.waitUntil(() -> screen.dealtCards.size() == 1);
		// Pausing shows the last card's black overlay, puts a resume button on the stage and hides
		// the pause and level buttons.
		run.tap("ShufflePauseListener", 0);
		int[] dealt = new int[1];
		// The count is read on the game thread, so a card dealt during the tap is included.
		run.onGameThread(() -> dealt[0] = screen.dealtCards.size());
		Group last = (Group) screen.dealtCards.get(dealt[0] - 1);
		assertTrue(last.findActor("black").isVisible() && screen.resumeButton.getStage() != null);
		assertFalse(screen.pauseButton.isVisible() || screen.levelButton.isVisible());
		// 2500 ms is longer than the 1700 ms interval at level 850, so a deal still running would
		// have added a card.
		Thread.sleep(2500);
		assertEquals(dealt[0], screen.dealtCards.size());

		// Resume is found among the resume button's actors by listener class; afterwards
		// resumeButton is null, the overlay is hidden and dealing goes on for two more cards.
		run.onGameThread(() -> GameRun.click(GameRun.actorsWith(screen.resumeButton, "ShuffleResumeListener").get(0), "ShuffleResumeListener"));
		assertNull(screen.resumeButton);
		assertFalse(last.findActor("black").isVisible());
		assertTrue(screen.pauseButton.isVisible() && screen.levelButton.isVisible());
		run.waitUntil(() -> screen.dealtCards.size() == dealt[0] + 2);

		// the app going to the background pauses the round as the pause button does
		run.onGameThread(() -> run.game.pause());
		run.onGameThread(() -> dealt[0] = screen.dealtCards.size());
		assertTrue(screen.resumeButton != null && !screen.pauseButton.isVisible());
		// The same 2500 ms check holds when the app itself paused the round.
		Thread.sleep(2500);
		assertEquals(dealt[0], screen.dealtCards.size());
		run.onGameThread(() -> GameRun.click(GameRun.actorsWith(screen.resumeButton, "ShuffleResumeListener").get(0), "ShuffleResumeListener"));
		run.waitUntil(() -> screen.dealtCards.size() == dealt[0] + 1);
		run.stop();
	}
}
