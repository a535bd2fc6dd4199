/*
 * Checks the chip shop in full game runs started by Taps.home, which waits until the player is
 * synced with the server. Three tests open the shop from a different screen each: the store scene,
 * the end-of-match panel and the iOS selection screen. Each runs the same pair of buys. A MONEDAS
 * chip at 3000 coins must fail with the TOO_FEW toast and change nothing. A JOYAS chip at 1000
 * coins must then spend the coins, select item 13, leave the tiles and be stored, and it must be
 * sent to the server as setItemsServer.php.
 */
package com.brarotec.loteriagame.scenes;

import static com.brarotec.loteriagame.scenes.Taps.home;
import static com.brarotec.loteriagame.scenes.Taps.itemsSent;
import static com.brarotec.loteriagame.scenes.Taps.on;
import static com.brarotec.loteriagame.scenes.Taps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.brarotec.loteriagame.GameRun;
import com.brarotec.server.GameDatabase;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The store (jobs 9 and 10): its contents, and buying a chip with coins in each place that sells one. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
	/**
	 * Toast text expected when the player's coins don't cover the chip's price.
	 */
	static final String TOO_FEW = "No tienes suficientes monedas";
	// Category tabs in key order: DEPORTES, JOYAS (1000 coins each, first "13"), MONEDAS (3000 each, first "76").
	static final int JOYAS = 1;
	static final int MONEDAS = 2;

	@Test
	public void storeShowsCoinsChipShopCoinPacksAndTableTile() throws Exception {
		GameRun run = home();
		run.tap("GameButtonListener", 0);
		run.waitFor(GameHomeScene.class);
		List<String> texts = run.texts();
		// The header shows the 1,000 starting coins with a thousands separator, and the shop opens
		// with five category tabs and twelve tiles.
		assertTrue(texts.containsAll(List.of("1,000", "Fichas", "Deportes", "Joyas", "Monedas", "Otros", "Países", "Crea tu tabla")));
		assertFalse(texts.contains("1"));
		assertEquals(5, run.count("SelectImageListener"));
		assertEquals(12, run.count("ItemTileClickListener"));
		// The JOYAS tab narrows the tiles to six; the 1k and 5k coin packs arrive later from the
		// catalogue, so the test waits for them.
		run.tap("SelectImageListener", JOYAS);
		assertEquals(6, run.count("ItemTileClickListener"));
		run.waitUntil(() -> run.count("BuyProductListener") == 2);
		assertTrue(run.texts().containsAll(List.of("1k", "5k")));
		run.tap("BackToHomeListener", 0);
		run.waitFor(HomeScreen.class);
		run.stop();
	}

	@Test
	public void buyingAChipInTheStore() throws Exception {
		GameRun run = home();
		run.tap("GameButtonListener", 0);
		run.waitFor(GameHomeScene.class);

		// Buying a 3000-coin chip with 1000 coins only raises the toast: money and owned items
		// stay as they were.
		run.tap("SelectImageListener", MONEDAS);
		run.tap("ItemTileClickListener", 0);
		run.tap("BuyItemListener", 0);
		toast(run, TOO_FEW);
		assertEquals(1000, run.game.getHumanPlayer().getMoney());
		assertFalse(run.game.getDatabase().hasItem("76"));
		assertEquals(8, run.count("ItemTileClickListener"));
		run.tap("RemoveGroupListener", 0);

		run.tap("SelectImageListener", JOYAS);
		run.tap("ItemTileClickListener", 0);
		run.tap("BuyItemListener", 0);
		// Buying the 1000-coin chip 13 brings money to 0, selects it and removes its tile, so five
		// JOYAS tiles remain and the header shows 0.
		assertEquals(0, run.game.getHumanPlayer().getMoney());
		assertEquals("13", run.game.getDatabase().getSelectedItem().getIdItem());
		assertEquals(5, run.count("ItemTileClickListener"));
		assertTrue(run.texts().contains("0"));
		// The purchase reaches the server asynchronously, so the test polls the recorded requests;
		// reopening the tab still shows five tiles, so the bought chip does not come back as a
		// tile.
		run.waitUntil(() -> itemsSent(run, "13"));
		run.tap("SelectImageListener", JOYAS);
		assertEquals(5, run.count("ItemTileClickListener"));
		run.stop();

		// A fresh run must read the saved money and selection back from storage.
		GameRun again = GameRun.start(HomeScreen.class);
		assertEquals(0, again.game.getHumanPlayer().getMoney());
		assertEquals("13", again.game.getDatabase().getSelectedItem().getIdItem());
		again.stop();
	}

	@Test
	public void buyingAChipInTheEndOfMatchPanel() throws Exception {
		GameRun run = home();
		run.tap("PlayButtonListener", 0);
		run.waitFor(PlayScreen.class);
		run.tap("BetSelectListener", 0);
		run.tap("ChallengerSelectListener", 0);
		run.tap("StartGameListener", 0);
		run.tap("GameTypeSelectListener", 0);
		run.tap("TableToggleListener", 0);
		// Into the match, and straight to its end with the player as the winner, before the
		// catalogue's answer can replace the chip shop with the coin packs.
		on(run, () -> {
			// All of this runs in one call on the game thread, so nothing else runs between
			// entering the match and applying the result; winFound plus ApplyResultTask with the
			// human as sole winner bring up the end-of-match panel.
			GameRun.click(run.game.getScreen(), "StartGameListener", 0);
			PlayingScreen match = (PlayingScreen) run.game.getScreen();
			match.winFound = true;
			Map<String, Object> winners = new HashMap<>();
			winners.put(run.game.getHumanPlayer().getId(), run.game.getHumanPlayer());
			new ApplyResultTask(match, winners).run();
			return null;
		});
		// The balance after the win is the baseline, because the prize itself is not checked here.
		long money = run.game.getHumanPlayer().getMoney();

		run.tap("OptionSelectListener", MONEDAS);
		run.tap("ItemClickListener", 0);
		run.tap("PopupWinBuyItemListener", 0);
		toast(run, TOO_FEW);
		assertEquals(money, run.game.getHumanPlayer().getMoney());
		assertFalse(run.game.getDatabase().hasItem("76"));
		run.tap("DismissGroupsListener", 0);

		run.tap("OptionSelectListener", JOYAS);
		run.tap("ItemClickListener", 0);
		run.tap("PopupWinBuyItemListener", 0);
		assertEquals(money - 1000, run.game.getHumanPlayer().getMoney());
		assertEquals("13", run.game.getDatabase().getSelectedItem().getIdItem());
		assertEquals(5, run.count("ItemClickListener"));
		// The saved oponentes preference must hold the new balance as money:<n>, and a new
		// GameDatabase must find chip 13; both show the purchase was written to storage.
		assertTrue(run.game.getPrefs().getString("oponentes").contains("money:" + (money - 1000) + ","));
		assertTrue(on(run, () -> new GameDatabase().hasItem("13")));
		run.waitUntil(() -> itemsSent(run, "13"));
		run.tap("OptionSelectListener", JOYAS);
		assertEquals(5, run.count("ItemClickListener"));
		run.stop();
	}

	@Test
	public void buyingAChipOnTheIosSelectionScreen() throws Exception {
		GameRun run = home();
		// Gdx.app is wrapped in a proxy that reports iOS from getType and forwards every other
		// call, so PlayButtonListener opens IosPlayScreen; the real app is put back before stop.
		Application app = Gdx.app;
		Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[] { Application.class },
				(proxy, method, args) -> method.getName().equals("getType") ? Application.ApplicationType.iOS : method.invoke(app, args));
		run.tap("PlayButtonListener", 0);
		run.waitFor(IosPlayScreen.class);
		run.tap("GetMoreClickListener", 0);

		run.tap("SelectImageClickListener", MONEDAS);
		run.tap("SelectItemClickListener", 0);
		run.tap("BuyItemClickListener", 0);
		toast(run, TOO_FEW);
		assertEquals(1000, run.game.getHumanPlayer().getMoney());
		assertFalse(run.game.getDatabase().hasItem("76"));
		run.tap("RemoveGroupsClickListener", 0);

		run.tap("SelectImageClickListener", JOYAS);
		run.tap("SelectItemClickListener", 0);
		run.tap("BuyItemClickListener", 0);
		assertEquals(0, run.game.getHumanPlayer().getMoney());
		assertEquals("13", run.game.getDatabase().getSelectedItem().getIdItem());
		assertEquals(5, run.count("SelectItemClickListener"));
		// After the purchase, this screen also shows two ItemImageClickListener actors.
		assertEquals(2, run.count("ItemImageClickListener"));
		assertTrue(on(run, () -> new GameDatabase().hasItem("13")));
		run.waitUntil(() -> itemsSent(run, "13"));
		run.tap("SelectImageClickListener", JOYAS);
		assertEquals(5, run.count("SelectItemClickListener"));
		Gdx.app = app;
		run.stop();
	}
}
