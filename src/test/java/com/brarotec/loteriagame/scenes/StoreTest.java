package com.brarotec.loteriagame.scenes;

import static com.brarotec.loteriagame.scenes.Taps.count;
import static com.brarotec.loteriagame.scenes.Taps.home;
import static com.brarotec.loteriagame.scenes.Taps.itemsSent;
import static com.brarotec.loteriagame.scenes.Taps.on;
import static com.brarotec.loteriagame.scenes.Taps.tap;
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
	static final String TOO_FEW = "No tienes suficientes monedas";
	// Category tabs in key order: DEPORTES, JOYAS (1000 coins each, first "13"), MONEDAS (3000 each, first "76").
	static final int JOYAS = 1;
	static final int MONEDAS = 2;

	@Test
	public void storeShowsCoinsChipShopCoinPacksAndTableTile() throws Exception {
		GameRun run = home();
		tap(run, GameButtonListener.class, 0);
		run.waitFor(GameHomeScene.class);
		List<String> texts = run.texts();
		assertTrue(texts.containsAll(List.of("1,000", "Fichas", "Deportes", "Joyas", "Monedas", "Otros", "Países", "Crea tu tabla")));
		assertFalse(texts.contains("1"));
		assertEquals(5, count(run, SelectImageListener.class));
		assertEquals(12, count(run, DelegateClickListener.class));
		tap(run, SelectImageListener.class, JOYAS);
		assertEquals(6, count(run, DelegateClickListener.class));
		run.waitUntil(() -> count(run, BuyProductListener.class) == 2);
		assertTrue(run.texts().containsAll(List.of("1k", "5k")));
		tap(run, BackToHomeListener.class, 0);
		run.waitFor(HomeScreen.class);
		run.stop();
	}

	@Test
	public void buyingAChipInTheStore() throws Exception {
		GameRun run = home();
		tap(run, GameButtonListener.class, 0);
		run.waitFor(GameHomeScene.class);

		tap(run, SelectImageListener.class, MONEDAS);
		tap(run, DelegateClickListener.class, 0);
		tap(run, BuyItemListener.class, 0);
		toast(run, TOO_FEW);
		assertEquals(1000, run.game.getHumanPlayer().getMoney());
		assertFalse(run.game.getDatabase().hasItem("76"));
		assertEquals(8, count(run, DelegateClickListener.class));
		tap(run, RemoveGroupListener.class, 0);

		tap(run, SelectImageListener.class, JOYAS);
		tap(run, DelegateClickListener.class, 0);
		tap(run, BuyItemListener.class, 0);
		assertEquals(0, run.game.getHumanPlayer().getMoney());
		assertEquals("13", run.game.getDatabase().getSelectedItem().getIdItem());
		assertEquals(5, count(run, DelegateClickListener.class));
		assertTrue(run.texts().contains("0"));
		run.waitUntil(() -> itemsSent(run, "13"));
		tap(run, SelectImageListener.class, JOYAS);
		assertEquals(5, count(run, DelegateClickListener.class));
		run.stop();

		GameRun again = GameRun.start(HomeScreen.class);
		assertEquals(0, again.game.getHumanPlayer().getMoney());
		assertEquals("13", again.game.getDatabase().getSelectedItem().getIdItem());
		again.stop();
	}

	@Test
	public void buyingAChipInTheEndOfMatchPanel() throws Exception {
		GameRun run = home();
		tap(run, PlayButtonListener.class, 0);
		run.waitFor(PlayScreen.class);
		tap(run, OptionSelectListener2.class, 0);
		tap(run, ChallengerSelectListener.class, 0);
		tap(run, StartGameListener.class, 0);
		tap(run, TableSelectListener.class, 0);
		tap(run, TableToggleListener.class, 0);
		// Into the match, and straight to its end with the player as the winner, before the
		// catalogue's answer can replace the chip shop with the coin packs.
		on(run, () -> {
			Taps.click(Taps.find(run, StartGameListener.class).get(0), StartGameListener.class);
			PlayingScreen match = (PlayingScreen) run.game.getScreen();
			match.winFound = true;
			Map<String, Object> winners = new HashMap<>();
			winners.put(run.game.getHumanPlayer().getId(), run.game.getHumanPlayer());
			new ApplyResultTask(match, winners).run();
			return null;
		});
		long money = run.game.getHumanPlayer().getMoney();

		tap(run, OptionSelectListener.class, MONEDAS);
		tap(run, ItemClickListener.class, 0);
		tap(run, BuyItemListener2.class, 0);
		toast(run, TOO_FEW);
		assertEquals(money, run.game.getHumanPlayer().getMoney());
		assertFalse(run.game.getDatabase().hasItem("76"));
		tap(run, DismissGroupsListener.class, 0);

		tap(run, OptionSelectListener.class, JOYAS);
		tap(run, ItemClickListener.class, 0);
		tap(run, BuyItemListener2.class, 0);
		assertEquals(money - 1000, run.game.getHumanPlayer().getMoney());
		assertEquals("13", run.game.getDatabase().getSelectedItem().getIdItem());
		assertEquals(5, count(run, ItemClickListener.class));
		assertTrue(run.game.getPrefs().getString("oponentes").contains("money:" + (money - 1000) + ","));
		assertTrue(on(run, () -> new GameDatabase().hasItem("13")));
		run.waitUntil(() -> itemsSent(run, "13"));
		tap(run, OptionSelectListener.class, JOYAS);
		assertEquals(5, count(run, ItemClickListener.class));
		run.stop();
	}

	@Test
	public void buyingAChipOnTheIosSelectionScreen() throws Exception {
		GameRun run = home();
		Application app = Gdx.app;
		Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[] { Application.class },
				(proxy, method, args) -> method.getName().equals("getType") ? Application.ApplicationType.iOS : method.invoke(app, args));
		tap(run, PlayButtonListener.class, 0);
		run.waitFor(IosPlayScreen.class);
		tap(run, RefreshClickListener.class, 0);

		tap(run, SelectImageClickListener.class, MONEDAS);
		tap(run, SelectItemClickListener.class, 0);
		tap(run, BuyItemClickListener.class, 0);
		toast(run, TOO_FEW);
		assertEquals(1000, run.game.getHumanPlayer().getMoney());
		assertFalse(run.game.getDatabase().hasItem("76"));
		tap(run, RemoveGroupsClickListener.class, 0);

		tap(run, SelectImageClickListener.class, JOYAS);
		tap(run, SelectItemClickListener.class, 0);
		tap(run, BuyItemClickListener.class, 0);
		assertEquals(0, run.game.getHumanPlayer().getMoney());
		assertEquals("13", run.game.getDatabase().getSelectedItem().getIdItem());
		assertEquals(5, count(run, SelectItemClickListener.class));
		assertEquals(2, count(run, ItemImageClickListener.class));
		assertTrue(on(run, () -> new GameDatabase().hasItem("13")));
		run.waitUntil(() -> itemsSent(run, "13"));
		tap(run, SelectImageClickListener.class, JOYAS);
		assertEquals(5, count(run, SelectItemClickListener.class));
		Gdx.app = app;
		run.stop();
	}
}
