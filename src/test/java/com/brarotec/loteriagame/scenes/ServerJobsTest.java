/*
 * Exercises each job that talks to the game's server, using the GameServer kept in GameRun.server,
 * which records every request as a form map with an "endpoint" key and answers from its replies
 * map. Each test starts one or more game runs, drives screens or calls the game directly on the
 * game thread, then reads the recorded requests and the stored state. The tests cover the login
 * sync that re-keys the player, the upload of past days' game log, the coin balance, bought items,
 * the product catalogue, error reports, replies that can't be parsed and the behaviour with no
 * active network.
 */
package com.brarotec.loteriagame.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.brarotec.database.BitacoraDeJuegos;
import com.brarotec.database.LoteriaDB;
import com.brarotec.database.MyItem;
import com.brarotec.loteriagame.Categoria;
import com.brarotec.loteriagame.Challenger;
import com.brarotec.loteriagame.GameRun;
import com.brarotec.loteriagame.Item;
import com.brarotec.loteriagame.TablaLoteria;
import com.brarotec.server.GameDatabase;
import com.brarotec.server.ServerClient;
import com.brarotec.standin.GameServer;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The jobs that talk to the game's server, against its stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
	private GameServer server;

	@Before
	public void freshServer() throws Exception {
		// The server is shared through the static field and created only once; clearing its
		// requests and replies gives each test only its own traffic and the default answers.
		if (GameRun.server == null) {
			GameRun.server = new GameServer();
		}
		server = GameRun.server;
		server.requests.clear();
		server.replies.clear();
	}

	@Test
	public void startUpSyncRekeysThePlayerOnceAndSendsPastDaysLogGrouped() throws Exception {
		// Canned login reply: the player becomes id 4321 with 5000 coins.
		server.replies.put("InsertMultiPlatformLogin.php", "{\"id\":\"4321\",\"money\":5000}");
		GameRun first = GameRun.start(HomeScreen.class);
		first.waitUntil(() -> new GameDatabase().isSynced());
		Map<String, String> login = sent("InsertMultiPlatformLogin.php").get(0);
		assertEquals("[]", login.get("jsonEmail"));
		assertEquals("[]", login.get("jsonDevice"));
		Challenger human = first.game.getHumanPlayer();
		assertEquals("4321", human.getId());
		// The opponents map is re-keyed under the new id and holds the same human object.
		assertSame(human, first.game.getOpponents().get("4321"));
		assertEquals(18, first.game.getOpponents().size());
		assertEquals(5000, human.getMoney());

		// Two wins of the player, moved to yesterday, then one of a machine today.
		PlayingScreen match = match(first);
		// Two human wins at bet 100 add two log rows of 200 each; they are later sent as one
		// grouped row of money 400 and cantidad 2.
		run(first, () -> match.showWinDialog(Collections.singletonMap("4321", human)), 2);
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// Yesterday is taken as now minus 86,400,000 ms, which is one day.
		String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
		Preferences stored = Gdx.app.getPreferences("LoteriaGameDB");
		// The private db field is read by reflection so the rows' dates can be rewritten in
		// memory, on the game thread.
		Field db = GameDatabase.class.getDeclaredField("db");
		db.setAccessible(true);
		first.onGameThread(() -> {
			try {
				for (Object row : ((LoteriaDB) db.get(first.game.getDatabase())).getBitacora()) {
					((BitacoraDeJuegos) row).setFecha(yesterday);
				}
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		});
		// The match's first opponent key wins with a null value, which adds a row dated today.
		Object machine = match.game.getCurrentMatch().getOponentes().keySet().iterator().next();
		run(first, () -> match.showWinDialog(Collections.singletonMap(machine, null)), 1);
		first.stop();

		// Cleared so that sent() sees only the second start's requests.
		server.requests.clear();
		GameRun second = GameRun.start(HomeScreen.class);
		// Yesterday's rows leave the stored log once the upload is done, while today's row stays.
		second.waitUntil(() -> !stored.getString("fullDB").contains(yesterday));
		assertTrue(stored.getString("fullDB").contains(today));
		assertEquals("4321", second.game.getHumanPlayer().getId());
		// An id that is already synced triggers no second login.
		assertTrue(sent("InsertMultiPlatformLogin.php").isEmpty());
		Map<String, String> log = sent("recibeBitacoraDeJuegos.php").get(0);
		assertEquals("4321", log.get("idUsuario"));
		// The two rows from yesterday arrive as one entry: money 200 + 200 = 400 and cantidad 2.
		assertEquals("[{\"class\":\"com.brarotec.database.BitacoraDeJuegos\",\"idJuego\":\"1\",\"result\":\"1\",\"money\":\"400\",\"fecha\":\""
				+ yesterday + "\",\"cantidad\":2,\"idMedio\":\"0\"}]", log.get("jsonBitacora"));
		second.stop();
	}

	@Test
	public void coinBalanceGoesToTheServerUnderThePlayersId() throws Exception {
		GameRun run = GameRun.start(HomeScreen.class);
		run.waitUntil(() -> run.game.getDatabase().isSynced());
		Challenger human = run.game.getHumanPlayer();
		human.setMoney(1234);
		// The balance goes out on the game thread as a string, next to the player's id and name.
		run.onGameThread(run.game::sendCoinsToServer);
		run.waitUntil(() -> !sent("actualizaMonedasUsuario.php").isEmpty());
		Map<String, String> coins = sent("actualizaMonedasUsuario.php").get(0);
		assertEquals(human.getId(), coins.get("idUser"));
		assertEquals("1234", coins.get("money"));
		assertEquals(human.getNombre(), coins.get("name"));
		run.stop();
	}

	@Test
	public void boughtItemsGoToTheServerAndAreMarkedUpdatedOnItsReply() throws Exception {
		GameRun run = GameRun.start(HomeScreen.class);
		run.waitUntil(() -> run.game.getDatabase().isSynced());
		GameHomeScene store = store(run);
		((MyItem) run.game.getDatabase().getItems().get(0)).setUpdateServer(false);
		buy(run, store, "13");
		run.waitUntil(() -> ((MyItem) new GameDatabase().getItems().get(0)).isUpdateServer());
		Map<String, String> items = sent("setItemsServer.php").get(0);
		assertEquals(run.game.getHumanPlayer().getId(), items.get("idUsuario"));
		// The uploaded list holds item 0 before item 13, which carries its name.
		assertTrue(items.get("jsonItems"), items.get("jsonItems").matches("\\[.*\"idItem\":\"0\".*\"idItem\":\"13\",\"name\":\"diamond\".*]"));
		run.stop();
	}

	@Test
	public void catalogueShowsAsCoinPacksInTheStoreAndAtTheEndOfAMatch() throws Exception {
		GameRun run = GameRun.start(HomeScreen.class);
		GameHomeScene store = store(run);
		// The two catalogue products show in the store as 1k and 5k, and in the end dialog as
		// 1,000 and 5,000.
		run.waitUntil(() -> run.count("BuyProductListener") == 2);
		assertTrue(run.texts().containsAll(List.of("1k", "5k")));
		PlayingScreen match = match(run);
		run.waitUntil(() -> match.products.size() == 2);
		run(run, () -> match.showWinDialog(Collections.singletonMap(run.game.getHumanPlayer().getId(), null)), 1);
		assertEquals(2, run.count("ProductPurchaseListener"));
		assertTrue(run.texts().containsAll(List.of("1,000", "5,000")));
		run.stop();
	}

	@Test
	public void errorReportCarriesTheTraceWithin5000CharactersAndTheDevice() throws Exception {
		GameRun run = GameRun.start(HomeScreen.class);
		// A 6000-character message is sent; the report is cut to 5000 characters, counting the
		// class name prefix.
		ServerClient.reportError(run.game, new IllegalStateException("x".repeat(6000)));
		run.waitUntil(() -> reports("IllegalStateException").size() == 1);
		Map<String, String> report = reports("IllegalStateException").get(0);
		assertEquals("Mobile", report.get("origen"));
		assertEquals(Build.BRAND, report.get("marca"));
		assertEquals(Build.MODEL, report.get("modelo"));
		assertTrue(report.get("mensaje").startsWith("java.lang.IllegalStateException: xxx"));
		assertEquals(5000, report.get("mensaje").length());
		run.stop();
	}

	@Test
	public void aLogReplyThatIsNotOkKeepsTheLogForTheNextStart() throws Exception {
		// Every log upload is answered with "ERROR", so the old row is never acknowledged.
		server.replies.put("recibeBitacoraDeJuegos.php", "ERROR");
		GameRun first = GameRun.start(HomeScreen.class);
		BitacoraDeJuegos old = new BitacoraDeJuegos();
		old.setFecha("2024-01-02");
		old.setIdMedio("0");
		old.setResult("0");
		old.setMoney("100");
		first.onGameThread(() -> {
			first.game.getDatabase().addGameLog(old);
			first.game.getDatabase().save();
		});
		first.stop();
		// Requests are not cleared between starts, so start n expects n uploads in all, and each
		// one carries the old row's date.
		for (int start = 1; start <= 2; start++) {
			GameRun next = GameRun.start(HomeScreen.class);
			// A copy that the lambda can capture, since start changes on each loop.
			int sends = start;
			next.waitUntil(() -> sent("recibeBitacoraDeJuegos.php").size() == sends);
			assertTrue(sent("recibeBitacoraDeJuegos.php").get(start - 1).get("jsonBitacora").contains("2024-01-02"));
			next.stop();
		}
	}

	@Test
	public void repliesThatAreNotTheJsonReadChangeNothingAndAreReported() throws Exception {
		// A login reply with no JSON, and an HTML products page; each is reported under the name
		// of the class that read it.
		server.replies.put("InsertMultiPlatformLogin.php", "OK");
		server.replies.put("obtieneProductos.php", "<html>busy</html>");
		GameRun first = GameRun.start(HomeScreen.class);
		String id = first.game.getHumanPlayer().getId();
		first.waitUntil(() -> !reports("UserSyncCallback").isEmpty());
		assertFalse(first.game.getDatabase().isSynced());
		assertEquals(id, first.game.getHumanPlayer().getId());
		// The failed sync leaves the id and the starting 1000 coins unchanged.
		assertEquals(1000, first.game.getHumanPlayer().getMoney());
		GameHomeScene store = store(first);
		first.waitUntil(() -> !reports("ParseProductsTask").isEmpty());
		assertEquals(0, first.count("BuyProductListener"));
		PlayingScreen match = match(first);
		first.waitUntil(() -> !reports("ProductParseTask").isEmpty());
		assertTrue(match.products.isEmpty());
		first.stop();

		// The next start syncs again; a server balance of 200 or less gives 1000.
		server.replies.put("InsertMultiPlatformLogin.php", "{\"id\":\"4322\",\"money\":200}");
		GameRun second = GameRun.start(HomeScreen.class);
		second.waitUntil(() -> second.game.getDatabase().isSynced());
		assertEquals("4322", second.game.getHumanPlayer().getId());
		assertEquals(1000, second.game.getHumanPlayer().getMoney());
		second.stop();
	}

	@Test
	public void withoutAnActiveNetworkTheCataloguesAndItemUploadAreSkipped() throws Exception {
		GameRun run = GameRun.start(HomeScreen.class);
		run.waitUntil(() -> !sent("obtieneProductos.php").isEmpty());
		// Robolectric's shadow sets the active network to none.
		shadowOf((ConnectivityManager) run.launcher.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		server.requests.clear();
		GameHomeScene store = store(run);
		buy(run, store, "13");
		// The balance is set back to 1000 before the match, whatever the purchase changed.
		run.game.getHumanPlayer().setMoney(1000);
		match(run);
		// The coin balance is sent without a check; once it arrives, the skipped calls would have too.
		run.onGameThread(run.game::sendCoinsToServer);
		run.waitUntil(() -> !sent("actualizaMonedasUsuario.php").isEmpty());
		assertTrue(sent("obtieneProductos.php").isEmpty());
		assertTrue(sent("setItemsServer.php").isEmpty());
		assertTrue(run.game.getDatabase().hasItem("13"));
		run.stop();
	}

	/** Opens the store from the main menu. */
	private static GameHomeScene store(GameRun run) throws InterruptedException {
		// The listener is called directly with a null event, on the game thread.
		run.onGameThread(() -> new GameButtonListener((HomeScreen) run.game.getScreen()).clicked(null, 0, 0));
		return run.waitFor(GameHomeScene.class);
	}

	/** Says "sí" to buying the store item with that id. */
	private static void buy(GameRun run, GameHomeScene store, String id) throws InterruptedException {
		for (Object category : run.game.getCategories().values()) {
			for (Object item : ((Categoria) category).getListaItems()) {
				if (((Item) item).getId().equals(id)) {
					// Clicked with new groups and an image that are not on any stage; every item
					// with the id is clicked.
					run.onGameThread(() -> new BuyItemListener(store, (Item) item, new Group(), new Group(), new Image()).clicked(null, 0, 0));
				}
			}
		}
	}

	/** Starts a match at a bet of 100 against one machine, on table 1 and lines, as PlayScreen does. */
	private static PlayingScreen match(GameRun run) throws InterruptedException {
		run.onGameThread(() -> {
			PlayScreen bets = new PlayScreen(run.game);
			run.game.setScreen(bets);
			// The bet comes first, so the opponent can be checked against it.
			bets.selectBet(100, new Image());
			Image tile = new Image();
			// The tile is named as an unselected one before the toggle.
			tile.setName("unselect");
			for (Object opponent : run.game.getOpponents().values()) {
				// Only the first machine is chosen, because the selection is no longer empty after
				// it.
				if (((Challenger) opponent).isMachine() && bets.selectedOpponents.isEmpty()) {
					bets.toggleOpponent((Challenger) opponent, tile);
				}
			}
			// The first start moves to the type and table page; the type and table are then set
			// directly and the second start opens the match.
			new StartGameListener(bets).clicked(null, 0, 0);
			bets.selectedGameType = "Lineas";
			bets.selectedTables.put("1", new TablaLoteria());
			new StartGameListener(bets).clicked(null, 0, 0);
		});
		return run.waitFor(PlayingScreen.class);
	}

	private static void run(GameRun run, Runnable action, int times) throws InterruptedException {
		for (int i = 0; i < times; i++) {
			// Each repeat is its own call on the game thread.
			run.onGameThread(action);
		}
	}

	private List<Map<String, String>> sent(String endpoint) {
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> request : server.requests) {
			if (endpoint.equals(request.get("endpoint"))) {
				found.add(request);
			}
		}
		return found;
	}

	/** The error reports whose text names the given class. */
	private List<Map<String, String>> reports(String name) {
		List<Map<String, String>> found = sent("notificaError.php");
		// sent() builds a new list, so this filter leaves the server's records untouched.
		found.removeIf(report -> !report.get("mensaje").contains(name));
		return found;
	}
}
