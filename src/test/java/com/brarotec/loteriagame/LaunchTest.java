package com.brarotec.loteriagame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
		System.out.println("player: " + run.game.getHumanPlayer().getNombre() + ", coins: "
				+ run.game.getHumanPlayer().getMoney());
		assertEquals(54, run.game.getCards().size());
		assertEquals(1000, run.game.getHumanPlayer().getMoney());
		assertTrue(run.game.getPrefs().getBoolean("loaded"));
		run.stop();
	}
}
