/*
 * Walks IosPlayScreen's selection rules in the order the screen asks for them: opponents, then the
 * player's own coins, then the pattern, then the tables. Each rule is checked through the toast it
 * shows. Money is set directly on the game thread so that each refusal can be triggered and then
 * lifted. The second test buys a chip from this screen, then starts a fresh GameRun to show that
 * the spent coins and the selected chip survive the restart.
 */
package com.brarotec.loteriagame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.brarotec.loteriagame.scenes.HomeScreen;
import com.brarotec.loteriagame.scenes.IosPlayScreen;
import com.brarotec.loteriagame.scenes.PlayingScreen;
import com.brarotec.standin.GameThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The selection screen the game opens on iOS: fixed bet 50, opponents, pattern, tables and chip. */
@RunWith(RobolectricTestRunner.class)
public class IosPlayScreenTest {

	/**
	 * The toast is reset first so that an identical message left by an earlier step cannot satisfy
	 * the wait. If the refusal never appears, GameRun.waitUntil fails after 30 seconds.
	 */
	private static void refused(GameRun run, String listener, int index, String message) throws InterruptedException {
		ShadowToast.reset();
		run.tap(listener, index);
		run.waitUntil(() -> message.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Only opponents whose isMachine is true get the new amount; each of the others has its own
	 * money written back unchanged.
	 */
	private static void setMachinesMoney(GameRun run, long money) throws InterruptedException {
		run.onGameThread(() -> run.game.getOpponents().values()
				.forEach(o -> ((Challenger) o).setMoney(((Challenger) o).isMachine() ? money : ((Challenger) o).getMoney())));
	}

	@Test
	public void chooseAndStartAMatchOnIos() throws Exception {
		GameRun run = GameRun.start(HomeScreen.class);
		((GameThread) Gdx.app).type = ApplicationType.iOS;
		// Adds a second owned chip, "6", so that the chip picker has an entry at index 1 for the
		// check at 331.
		run.onGameThread(() -> run.game.getDatabase().addItem("6", "boliche"));
		// 49 coins is one below the fixed bet of 50, so choosing any machine opponent is refused
		// at 316.
		setMachinesMoney(run, 49);
		run.tap("PlayButtonListener", 0);
		run.waitFor(IosPlayScreen.class);

		refused(run, "IosChallengerSelectListener", 0, "El oponente no tiene monedas para apostar");
		// 20000 covers the bet; the opponent kept for the match ends with 20000 - 50 = 19950 at
		// 348.
		setMachinesMoney(run, 20000);
		refused(run, "StartGameClickListener", 0, "Elige a tus oponentes");
		for (int i = 0; i < 3; i++) {
			run.tap("IosChallengerSelectListener", i);
		}
		refused(run, "IosChallengerSelectListener", 3, "Solo puedes elegir tres oponentes");
		// Tapping opponents 1 and 2 again deselects them and leaves one opponent, which 345
		// confirms.
		run.tap("IosChallengerSelectListener", 1);
		run.tap("IosChallengerSelectListener", 2);
		// 49 is below the bet of 50, so the start is refused until 327 restores 1000.
		run.onGameThread(() -> run.game.getHumanPlayer().setMoney(49));
		refused(run, "StartGameClickListener", 0, "No tienes suficientes monedas");
		run.onGameThread(() -> run.game.getHumanPlayer().setMoney(1000));

		// The chip picker: the second owned chip becomes the selected one.
		run.tap("ItemImageClickListener", 1);
		assertEquals("6", run.game.getDatabase().getSelectedItem().getIdItem());

		// After the opponents are chosen, this tap moves on to the pattern step; the next tap is
		// refused until a pattern is picked.
		run.tap("StartGameClickListener", 0);
		refused(run, "StartGameClickListener", 0, "Elige el tipo de juego");
		run.tap("IosGameTypeSelectListener", 0);
		refused(run, "StartGameClickListener", 0, "Elige tus tablas");
		run.tap("IosTableToggleListener", 0);
		run.tap("IosTableToggleListener", 1);
		// Two tables are already chosen, so a third is refused.
		refused(run, "IosTableToggleListener", 2, "Solo puedes elegir dos tablas");
		run.tap("StartGameClickListener", 0);
		run.waitFor(PlayingScreen.class);

		Partida match = run.game.getCurrentMatch();
		assertEquals(50f, match.getApuesta(), 0f);
		assertEquals(1, match.getOponentes().size());
		Challenger opponent = (Challenger) match.getOponentes().values().iterator().next();
		// The match's opponent is the same object as the one in the game's opponents map, so the
		// bet taken from it is visible there.
		assertSame(opponent, run.game.getOpponents().get(opponent.getId()));
		assertEquals(19950, opponent.getMoney());
		// The player's 1000 coins are still unchanged once the match has opened.
		assertEquals(1000, run.game.getHumanPlayer().getMoney());
		assertEquals(2, match.getJugador().getHashmapTablas().size());
		assertEquals(50, run.game.getPrefs().getInteger("apostarDefault"));
		run.stop();
	}

	@Test
	public void aChipBoughtOnIosStaysPaidForAfterANewStart() throws Exception {
		GameRun run = GameRun.start(HomeScreen.class);
		((GameThread) Gdx.app).type = ApplicationType.iOS;
		run.tap("PlayButtonListener", 0);
		run.waitFor(IosPlayScreen.class);
		run.tap("GetMoreClickListener", 0);
		run.tap("SelectItemClickListener", 0);
		run.tap("BuyItemClickListener", 0);
		// Selecting the first item and buying it takes all 1000 starting coins.
		assertEquals(0, run.game.getHumanPlayer().getMoney());
		String chip = run.game.getDatabase().getSelectedItem().getIdItem();
		run.stop();

		// A fresh start must read both the 0 coins and the bought chip back from storage.
		GameRun again = GameRun.start(HomeScreen.class);
		assertEquals(0, again.game.getHumanPlayer().getMoney());
		assertEquals(chip, again.game.getDatabase().getSelectedItem().getIdItem());
		again.stop();
	}
}
