package com.brarotec.loteriagame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.brarotec.loteriagame.scenes.GameHomeScene;
import com.brarotec.loteriagame.scenes.HomeScreen;
import com.brarotec.loteriagame.scenes.IosPlayScreen;
import com.brarotec.loteriagame.scenes.OptionsScreen;
import com.brarotec.loteriagame.scenes.PlayScreen;
import com.brarotec.loteriagame.scenes.PlayingScreen;
import com.brarotec.loteriagame.scenes.ShuffleScreen;
import com.brarotec.standin.GameThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Back key (and Escape) on each screen that handles it, as BaseScreen.handleBackKey and the screens set it. */
@RunWith(RobolectricTestRunner.class)
public class BackKeyTest {

	/**
	 * Opens the screen through the first actor that carries the opener listener, then presses the
	 * key. It waits only for the screen to differ from the opened one and then checks the class. A
	 * wrong destination therefore fails on the assertion with its class, instead of timing out
	 * after 30 seconds.
	 */
	private static void back(GameRun run, String opener, Class<? extends Screen> screen, int key) throws InterruptedException {
		run.tap(opener, 0);
		Screen opened = run.waitFor(screen);
		((GameThread) Gdx.app).press(key);
		run.waitUntil(() -> run.game.getScreen() != opened);
		assertEquals(HomeScreen.class, run.game.getScreen().getClass());
	}

	@Test
	public void backLandsWhereEachScreenSendsIt() throws Exception {
		GameRun run = GameRun.start(HomeScreen.class);
		back(run, "GameButtonListener", GameHomeScene.class, Keys.ESCAPE);
		back(run, "ShuffleButtonListener", ShuffleScreen.class, Keys.BACK);
		back(run, "OptionsButtonListener", OptionsScreen.class, Keys.BACK);

		// In a match Back opens the exit dialog; its close icon (before "sí") leaves, to the set-up screen.
		PlayingScreen match = run.toMatch();
		((GameThread) Gdx.app).press(Keys.BACK);
		// The dialog counts as open once two actors of the current screen carry
		// ExitToMenuListener. The next assertion confirms that Back did not leave the match by
		// itself.
		run.waitUntil(() -> run.count("ExitToMenuListener") == 2);
		assertSame(match, run.game.getScreen());
		run.tap("ExitToMenuListener", 0);
		Screen setUp = run.waitFor(PlayScreen.class);
		((GameThread) Gdx.app).press(Keys.BACK);
		run.waitUntil(() -> run.game.getScreen() != setUp);
		assertEquals(HomeScreen.class, run.game.getScreen().getClass());

		((GameThread) Gdx.app).type = ApplicationType.iOS;
		// With the type set to iOS, the same Play button opens IosPlayScreen, whereas toMatch
		// reached PlayScreen through it.
		back(run, "PlayButtonListener", IosPlayScreen.class, Keys.BACK);
		run.stop();
	}
}
