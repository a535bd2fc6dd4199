/*
 * Checks what the first start sets up and that a second start reads it back. The first run looks
 * for the player's name and the 1,000 coins among the HomeScreen labels, counts the loaded
 * content, and checks the default preferences and the selected item. It then changes the level
 * preference and flushes it before stopping. The second run sees the changed level, and the
 * content counts match the first run.
 */
package com.brarotec.loteriagame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brarotec.database.MyItem;
import com.brarotec.loteriagame.scenes.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: AndroidLauncher's game runs from SplashScreen to HomeScreen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void firstStartWritesDefaultsAndSecondReadsThemBack() throws Exception {
		GameRun run = GameRun.start(HomeScreen.class);
		String name = run.game.getHumanPlayer().getNombre();
		System.out.println("player: " + name + ", coins: " + run.game.getHumanPlayer().getMoney());
		assertTrue(run.texts().contains(name));
		// texts() collects every Label, so this matches the coin total shown with its thousands
		// separator.
		assertTrue(run.texts().contains("1,000"));
		assertEquals(54, run.game.getCards().size());
		assertEquals(10, run.game.getTables().size());
		assertEquals(18, run.game.getOpponents().size());
		assertTrue(run.game.getPrefs().getBoolean("sound") && run.game.getPrefs().getBoolean("music"));
		assertEquals(1500, run.game.getPrefs().getInteger("level"));
		assertEquals(5, run.game.getCategories().size());
		assertEquals("0", ((MyItem) run.game.getDatabase().getSelectedItem()).getIdItem());
		assertEquals(10, run.game.getDatabase().getSmallTables().size());
		// The flush writes the level out before stop; without it, the second start could not read
		// back 850.
		run.game.getPrefs().putInteger("level", 850);
		run.game.getPrefs().flush();
		run.stop();

		run = GameRun.start(HomeScreen.class);
		assertEquals(850, run.game.getPrefs().getInteger("level"));
		assertEquals(54, run.game.getCards().size());
		assertEquals(10, run.game.getDatabase().getSmallTables().size());
		run.stop();
	}
}
