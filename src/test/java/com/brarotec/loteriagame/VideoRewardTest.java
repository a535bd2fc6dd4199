/*
 * Checks that a rewarded video pays out on each screen that offers one. watch taps the listener,
 * waits for the congratulation toast, and then checks the coins, the saved "oponentes" preference
 * and that an ad is loaded again. The set-up screen and the store add 100 to the 1000 starting
 * coins. The end-of-match panel pays PlayingScreen's reward on top of whatever the player holds
 * when the panel opens. With no active network, the store refuses the video and the coins stay the
 * same.
 */
package com.brarotec.loteriagame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.brarotec.loteriagame.scenes.GameHomeScene;
import com.brarotec.loteriagame.scenes.HomeScreen;
import com.brarotec.loteriagame.scenes.PlayScreen;
import com.brarotec.loteriagame.scenes.PlayingScreen;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rewarded video: shown through the ads handler, its reward credited to the screen the player is on. */
@RunWith(RobolectricTestRunner.class)
public class VideoRewardTest {

	/**
	 * The reward must show up in three places: in memory, in the "oponentes" preference string as
	 * "money:" followed by the new total, and as a new loaded video, ready for the next tap.
	 */
	private static void watch(GameRun run, String listener, long before, long reward) throws InterruptedException {
		ShadowToast.reset();
		run.tap(listener, 0);
		run.waitUntil(() -> ("¡Felicidades! Ganaste " + reward + " monedas").equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(before + reward, run.game.getHumanPlayer().getMoney());
		assertTrue(run.game.getPrefs().getString("oponentes").contains("money:" + (before + reward)));
		assertTrue(AndroidLauncher.rewardedVideoAd.isLoaded());
	}

	@Test
	public void videoOnTheSetUpScreenAndTheEndOfMatchPanel() throws Exception {
		GameRun run = GameRun.start(HomeScreen.class);
		run.tap("PlayButtonListener", 0);
		run.waitFor(PlayScreen.class);
		// 1000 + 100 = 1100, which 544 finds among the labels as "1,100".
		watch(run, "VideoButtonClickListener", 1000, 100);
		assertTrue(run.texts().contains("1,100"));
		run.tap("PlayTransitionListener", 0);
		run.waitFor(HomeScreen.class);

		PlayingScreen match = run.toMatch();
		// A map from the human player's id to an empty string is enough to open the win panel on
		// the running match.
		run.onGameThread(() -> match.showWinDialog(Collections.singletonMap(run.game.getHumanPlayer().getId(), "")));
		// The coins are read after the panel opens, so the reward is added to whatever the player
		// holds then.
		long money = run.game.getHumanPlayer().getMoney();
		watch(run, "PopupWinVideoListener", money, PlayingScreen.getVideoReward());
		run.stop();
	}

	@Test
	public void videoInTheStoreAndOffline() throws Exception {
		GameRun run = GameRun.start(HomeScreen.class);
		run.tap("GameButtonListener", 0);
		GameHomeScene store = run.waitFor(GameHomeScene.class);
		watch(run, "WatchVideoListener", 1000, store.getVideoReward());
		assertTrue(run.texts().contains("1,100"));

		ConnectivityManager network = (ConnectivityManager) run.launcher.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the device look offline; the toast says so and the coins
		// stay at 1100.
		shadowOf(network).setActiveNetworkInfo(null);
		ShadowToast.reset();
		run.tap("WatchVideoListener", 0);
		run.waitUntil(() -> "Sin conexión".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1100, run.game.getHumanPlayer().getMoney());
		run.stop();
	}
}
