package com.brarotec.loteriagame.scenes;

import static com.brarotec.loteriagame.GameRun.actorsWith;
import static com.brarotec.loteriagame.GameRun.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Timer;
import com.brarotec.database.BitacoraDeJuegos;
import com.brarotec.database.LoteriaDB;
import com.brarotec.loteriagame.CartaLoteria;
import com.brarotec.loteriagame.Challenger;
import com.brarotec.loteriagame.GameRun;
import com.brarotec.loteriagame.TablaLoteria;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3, 5, 6 and 7: a match set up on PlayScreen, played on PlayingScreen, ended by its dialogs. */
@RunWith(RobolectricTestRunner.class)
public class MatchTest {
	private static final List<Integer> BETS = Arrays.asList(50, 100, 200, 500, 1000, 2000, 4000, 10000, 20000, 50000, 100000);
	private static final List<String> TYPES = Arrays.asList("Cuadro", "Ele", "Equis", "Esquinas", "Lineas", "Llena", "Zeta");
	private static final int[] CORNERS = {0, 3, 12, 15};
	private static final int[][] LINES = {{0, 1, 2, 3}, {4, 5, 6, 7}, {8, 9, 10, 11}, {12, 13, 14, 15}, {0, 4, 8, 12},
			{1, 5, 9, 13}, {2, 6, 10, 14}, {3, 7, 11, 15}, {0, 5, 10, 15}, {3, 6, 9, 12}};
	private GameRun run;
	private LoteriaGame game;
	private int sentBefore;

	@After
	public void stop() throws Exception {
		run.stop();
		// Nothing on the way failed and reported itself to the server.
		List<Map<String, String>> sent = GameRun.server.requests;
		assertFalse(sent.subList(sentBefore, sent.size()).stream().anyMatch(form -> "notificaError.php".equals(form.get("endpoint"))));
	}

	/** The human wins Esquinas on a tapped table, takes the pot and a bonus star; close refills the broke machines. */
	@Test
	public void humanWinsThenCloseRefillsBrokeMachines() throws Exception {
		start();
		// Opponent "5" can just cover the bet; every other machine is broke.
		run.onGameThread(() -> {
			for (Object c : game.getOpponents().values()) {
				if (((Challenger) c).isMachine()) {
					((Challenger) c).setMoney("5".equals(((Challenger) c).getId()) ? 100 : 0);
				}
			}
		});
		int[] corners = corners(table("1"));
		Actor[] bonus = new Actor[1];
		PlayingScreen playing = setUp(100, new String[] {"5"}, "Esquinas", new String[] {"1"}, screen -> {
			List<Table> deck = deck(screen);
			Table first = deck.stream().filter(card -> !actorsWith(card, "BonusStarListener").isEmpty()).findFirst().get();
			bonus[0] = actorsWith(first, "BonusStarListener").get(0);
			stack(deck, (Integer) first.getUserObject(), corners[0], corners[1], corners[2], corners[3]);
		});
		run.waitUntil(() -> bonus[0].getStage() != null);
		run.onGameThread(() -> click(bonus[0], "BonusStarListener"));
		TablaLoteria mine = (TablaLoteria) game.getCurrentMatch().getJugador().getHashmapTablas().get("1");
		for (int card : corners) {
			Group cell = (Group) mine.getMapGroupCards().get(String.valueOf(card));
			run.waitUntil(cell::isTouchable);
			// The tap that completes the corners ends the match at once, before the next deal.
			run.onGameThread(() -> {
				click(cell, "CardClickListener");
				assertEquals(card == corners[3], playing.winFound);
			});
		}
		waitForEndDialog();

		// The human's own stake is not taken on a first match; the pot is both stakes, the star 1 to 22 at this bet.
		String me = game.getHumanPlayer().getId();
		long star = game.getHumanPlayer().getMoney() - 1000 - 2 * 100;
		assertTrue("star " + star, star >= 1 && star < 23);
		assertEquals(0, opponent("5").getMoney());
		run.waitUntil(() -> String.valueOf(game.getHumanPlayer().getMoney()).equals(GameRun.server.money.get(me)));
		assertEquals(game.getHumanPlayer().getMoney(), saved().get(me).getMoney());
		assertEquals(100, game.getPrefs().getInteger("apostarDefault"));
		assertEquals("Esquinas", game.getPrefs().getString("apuestaTipoGane"));
		assertEquals("[1]", new Json().fromJson(HashMap.class, String.class, game.getPrefs().getString("tablasSelUser")).keySet().toString());
		List<?> chosen = new Json().fromJson(ArrayList.class, game.getPrefs().getString("listSelectOponents"));
		assertEquals("5", ((Challenger) chosen.get(0)).getId());
		assertEquals(1, chosen.size());
		assertLog("200/1");
		// "5" can no longer cover the bet, so there is no rematch. The dialog's stars burst.
		run.onGameThread(() -> assertTrue(actorsWith(playing, "PopupWinRematchListener").isEmpty()));
		assertTrue(playing.effectActor.getStage() != null);

		run.onGameThread(() -> click(playing, "PopupWinCloseListener", 0));
		run.waitFor(PlayScreen.class);
		assertEquals(20000, opponent("4").getMoney());
		assertEquals(20000, saved().get("5").getMoney());
		// A later save of the game's own database keeps the row: choosing a chip in the options.
		run.onGameThread(() -> click(game.getScreen(), "PlayTransitionListener", 0));
		HomeScreen home = run.waitFor(HomeScreen.class);
		run.onGameThread(() -> click(home, "OptionsButtonListener", 0));
		OptionsScreen options = run.waitFor(OptionsScreen.class);
		run.onGameThread(() -> click(options, "ItemSelectListener", 0));
		assertLog("200/1");
	}

	/** A machine wins while the human plays on Automático; rematch charges everyone and deals again. */
	@Test
	public void machineWinsThenRematchChargesEveryone() throws Exception {
		start();
		PlayingScreen playing = setUp(50, new String[] {"4", "6"}, "Esquinas", new String[] {"1"}, screen -> {
			int[] corners = corners(table((String) opponent("4").getHashmapTablas().keySet().iterator().next()));
			stack(deck(screen), corners[0], corners[1], corners[2], corners[3]);
			click(screen, "CheckToggleListener", 0);
		});
		assertEquals(980, game.getHumanPlayer().getMoney());
		waitForEndDialog();

		String me = game.getHumanPlayer().getId();
		assertEquals(20000 - 50 + 3 * 50, opponent("4").getMoney());
		assertEquals(20000 - 50, opponent("6").getMoney());
		assertEquals(980, game.getHumanPlayer().getMoney());
		run.waitUntil(() -> "980".equals(GameRun.server.money.get(me)));
		assertEquals(20100, saved().get("4").getMoney());
		assertLog("50/0");

		run.onGameThread(() -> click(playing, "PopupWinRematchListener", 0));
		assertNotSame(playing, run.waitFor(PlayingScreen.class));
		assertEquals(930, game.getHumanPlayer().getMoney());
		assertEquals(20050, opponent("4").getMoney());
		assertEquals(19900, saved().get("6").getMoney());
		assertEquals(930, saved().get(me).getMoney());
		assertEquals(2, game.getCurrentMatch().getOponentes().size());
	}

	/** The human on two tables and a machine complete a line with the same card and split the pot. */
	@Test
	public void winnersOnTheSameCardSplitThePot() throws Exception {
		start();
		setUp(50, new String[] {"4"}, "Lineas", new String[] {"1", "2"}, screen -> {
			TablaLoteria his = table((String) opponent("4").getHashmapTablas().keySet().iterator().next());
			stack(deck(screen), tie(his, table("1"), table("2")));
			click(screen, "CheckToggleListener", 0);
		});
		waitForEndDialog();
		assertEquals(1000 - 20 + 2 * 50 / 2, game.getHumanPlayer().getMoney());
		assertEquals(20000 - 50 + 2 * 50 / 2, opponent("4").getMoney());
		assertLog("50/1", "50/0");
	}

	/** Each game type's rule, on the human's table: its shape wins, the shape less any one cell does not. */
	@Test
	public void eachGameTypeWinsOnItsShape() throws Exception {
		start();
		Map<String, int[]> shapes = new HashMap<>();
		shapes.put("Cuadro", new int[] {5, 6, 9, 10});
		shapes.put("Ele", new int[] {0, 4, 8, 12, 13, 14, 15});
		shapes.put("Equis", new int[] {0, 5, 10, 15, 3, 6, 9, 12});
		shapes.put("Esquinas", CORNERS);
		shapes.put("Llena", new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15});
		shapes.put("Zeta", new int[] {0, 1, 2, 3, 6, 9, 12, 13, 14, 15});
		// Checked on the game thread before the first card is dealt.
		setUp(50, new String[] {"4"}, "Lineas", new String[] {"1"}, screen -> {
			for (int[] line : LINES) {
				assertTrue(wins(screen, "Lineas", line));
				assertFalse(wins(screen, "Lineas", Arrays.copyOf(line, 3)));
			}
			assertFalse(wins(screen, "Lineas", new int[] {0, 3, 12, 15, 6}));
			for (Map.Entry<String, int[]> shape : shapes.entrySet()) {
				assertTrue(shape.getKey(), wins(screen, shape.getKey(), shape.getValue()));
				for (int cell : shape.getValue()) {
					int[] less = Arrays.stream(shape.getValue()).filter(other -> other != cell).toArray();
					assertFalse(shape.getKey() + " less " + cell, wins(screen, shape.getKey(), less));
				}
			}
		});
	}

	/** Each mistake the set-up checks stops it with its message, and nothing is saved. */
	@Test
	public void setUpStopsOnEachMistake() throws Exception {
		start();
		run.onGameThread(() -> opponent("8").setMoney(50));
		run.onGameThread(() -> click(game.getScreen(), "PlayButtonListener", 0));
		PlayScreen screen = run.waitFor(PlayScreen.class);
		List<Actor> bets = actorsWith(screen, "BetSelectListener");
		next(screen, "chooseabet");
		tapExpecting(bets.get(BETS.indexOf(2000)), "BetSelectListener", "donthavemoneytobet");
		assertEquals(0, screen.bet);
		run.onGameThread(() -> click(bets.get(BETS.indexOf(50)), "BetSelectListener"));
		next(screen, "chooseoppon");
		// A higher bet drops the chosen opponent who can't cover it; he can't be chosen again.
		for (String id : new String[] {"4", "5", "8"}) {
			run.onGameThread(() -> click(opponentTile(screen, id), "ChallengerSelectListener"));
		}
		run.onGameThread(() -> click(bets.get(BETS.indexOf(100)), "BetSelectListener"));
		assertEquals(2, screen.selectedOpponents.size());
		tapExpecting(opponentTile(screen, "8"), "ChallengerSelectListener", "opponentdoesnothavemoneytobet");
		run.onGameThread(() -> click(opponentTile(screen, "6"), "ChallengerSelectListener"));
		tapExpecting(opponentTile(screen, "7"), "ChallengerSelectListener", "soloSeleccionarTresOpon");
		assertEquals(3, screen.selectedOpponents.size());
		run.onGameThread(() -> click(screen, "StartGameListener", 0));
		next(screen, "choosetypeofgame");
		run.onGameThread(() -> click(screen, "GameTypeSelectListener", TYPES.indexOf("Zeta")));
		next(screen, "choosetable");
		List<Actor> tables = actorsWith(screen, "TableToggleListener");
		run.onGameThread(() -> {
			click(tables.get(0), "TableToggleListener");
			click(tables.get(1), "TableToggleListener");
		});
		tapExpecting(tables.get(2), "TableToggleListener", "tablesmax");
		assertEquals(2, screen.selectedTables.size());
		assertTrue(game.getScreen() == screen);
		assertEquals(10, game.getPrefs().getInteger("apostarDefault"));
	}

	/** The quit dialog: "no" resumes the deal, "sí" leaves for PlayScreen keeping the stakes. */
	@Test
	public void quitDialogResumesOnNoAndLeavesOnYes() throws Exception {
		start();
		run.onGameThread(() -> game.getPrefs().putInteger("level", 850));
		List<Table>[] deck = new List[1];
		PlayingScreen playing = setUp(50, new String[] {"4"}, "Llena", new String[] {"1"}, screen -> deck[0] = deck(screen));
		int before = deck[0].size();
		run.waitUntil(() -> deck[0].size() < before);
		// Level 850 deals a card every 1.7 s.
		assertEquals(1700, ShuffleScreenTest.interval(((Array<Timer.Task>) ShuffleScreenTest.field(playing.dealTimer, "tasks")).first()));
		run.onGameThread(() -> click(playing, "StopAndReturnListener", 0));
		assertTrue(run.texts().contains(game.getBundle().get("exitGame")));
		int paused = deck[0].size();
		run.onGameThread(() -> click(playing, "ClearGroupResumeListener", 0));
		assertFalse(run.texts().contains(game.getBundle().get("exitGame")));
		// Two more deals: one already under way when the timer stopped could land while paused.
		run.waitUntil(() -> deck[0].size() < paused - 1);

		run.onGameThread(() -> click(playing, "StopAndReturnListener", 0));
		// The close icon leaves first; the second is the "sí" button.
		run.onGameThread(() -> {
			Actor yes = actorsWith(playing, "ExitToMenuListener").get(1);
			assertTrue(yes instanceof Group);
			click(yes, "ExitToMenuListener");
		});
		run.waitFor(PlayScreen.class);
		assertEquals(20000 - 50, opponent("4").getMoney());
		assertTrue(game.getCurrentMatch().getOponentes().isEmpty());
	}

	/** Starts the game, waits for the first server sync to re-key the player, and deals a card a second. */
	private void start() throws Exception {
		sentBefore = GameRun.server == null ? 0 : GameRun.server.requests.size();
		run = GameRun.start(HomeScreen.class);
		game = run.game;
		run.waitUntil(() -> !"22".equals(game.getHumanPlayer().getId()) && saved().containsKey(game.getHumanPlayer().getId()));
		run.onGameThread(() -> {
			game.getPrefs().putInteger("level", 500);
			game.getPrefs().flush();
		});
	}

	/** Jugar on the home screen, the choices on both set-up pages, next twice; then, on the game thread, the action. */
	private PlayingScreen setUp(int bet, String[] opponents, String type, String[] tables, Consumer<PlayingScreen> then) throws Exception {
		run.onGameThread(() -> click(game.getScreen(), "PlayButtonListener", 0));
		PlayScreen screen = run.waitFor(PlayScreen.class);
		run.onGameThread(() -> {
			click(screen, "BetSelectListener", BETS.indexOf(bet));
			for (String id : opponents) {
				click(opponentTile(screen, id), "ChallengerSelectListener");
			}
			click(screen, "StartGameListener", 0);
			click(screen, "GameTypeSelectListener", TYPES.indexOf(type));
			for (String id : tables) {
				click(screen, "TableToggleListener", Integer.parseInt(id) - 1);
			}
			click(screen, "StartGameListener", 0);
			then.accept((PlayingScreen) game.getScreen());
		});
		return (PlayingScreen) game.getScreen();
	}

	/** Whether the human's table 1, with only these cells marked, wins the given game type. */
	private boolean wins(PlayingScreen screen, String type, int[] cells) {
		game.getCurrentMatch().setApuestaTipoGane(type);
		int[][] matrix = ((TablaLoteria) game.getCurrentMatch().getJugador().getHashmapTablas().get("1")).getTablaMatrix();
		for (int[] row : matrix) {
			row[1] = 0;
		}
		for (int cell : cells) {
			matrix[cell][1] = 1;
		}
		return screen.validateWins().containsKey(game.getHumanPlayer().getId());
	}

	/** The deck the screen shuffled, held by its first deal task. */
	@SuppressWarnings("unchecked")
	private static List<Table> deck(PlayingScreen screen) {
		try {
			Field timer = PlayingScreen.class.getDeclaredField("startTimer");
			Field tasks = Timer.class.getDeclaredField("tasks");
			timer.setAccessible(true);
			tasks.setAccessible(true);
			for (Timer.Task task : (Array<Timer.Task>) tasks.get(timer.get(screen))) {
				if (task instanceof StartDealTask) {
					return ((StartDealTask) task).cardsDeck;
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		throw new AssertionError("no deal task");
	}

	/** Puts these cards on top of the deck, in this order. */
	private static void stack(List<Table> deck, int... cards) {
		int[] distinct = Arrays.stream(cards).distinct().toArray();
		for (int i = 0; i < distinct.length; i++) {
			for (Table card : new ArrayList<>(deck)) {
				if (card.getUserObject().equals(distinct[i])) {
					deck.remove(card);
					deck.add(i, card);
				}
			}
		}
	}

	private TablaLoteria table(String id) {
		return (TablaLoteria) game.getTables().get(id);
	}

	private static int[] corners(TablaLoteria table) {
		return cards(table, CORNERS).stream().mapToInt(Integer::intValue).toArray();
	}

	/** Cards that complete a line of the first table and one of another with the last card, no line before. */
	private static int[] tie(TablaLoteria his, TablaLoteria... mine) {
		for (TablaLoteria table : mine) {
			for (int[] a : LINES) {
				for (int[] b : LINES) {
					for (int card : cards(his, a)) {
						Set<Integer> before = cards(table, b);
						if (before.contains(card)) {
							before.addAll(cards(his, a));
							before.remove(card);
							List<TablaLoteria> all = new ArrayList<>(Arrays.asList(mine));
							all.add(his);
							if (all.stream().noneMatch(t -> Arrays.stream(LINES).anyMatch(line -> before.containsAll(cards(t, line))))) {
								before.add(card);
								return before.stream().mapToInt(Integer::intValue).toArray();
							}
						}
					}
				}
			}
		}
		throw new AssertionError("no tie");
	}

	private static Set<Integer> cards(TablaLoteria table, int[] cells) {
		Set<Integer> cards = new LinkedHashSet<>();
		for (int cell : cells) {
			cards.add(Integer.parseInt(((CartaLoteria) table.getCartas().get(cell)).getId()));
		}
		return cards;
	}

	private Challenger opponent(String id) {
		return (Challenger) game.getOpponents().get(id);
	}

	@SuppressWarnings("unchecked")
	private Map<String, Challenger> saved() {
		return new Json().fromJson(HashMap.class, Challenger.class, game.getPrefs().getString("oponentes"));
	}

	/** The game log holds exactly these rows of today, as money/result. */
	private void assertLog(String... rows) {
		List<String> found = new ArrayList<>();
		for (Object row : new Json().fromJson(LoteriaDB.class, Gdx.app.getPreferences("LoteriaGameDB").getString("fullDB")).getBitacora()) {
			BitacoraDeJuegos log = (BitacoraDeJuegos) row;
			assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), log.getFecha());
			assertEquals("0", log.getIdMedio());
			found.add(log.getMoney() + "/" + log.getResult());
		}
		Collections.sort(found);
		List<String> expected = new ArrayList<>(Arrays.asList(rows));
		Collections.sort(expected);
		assertEquals(expected, found);
	}

	private void waitForEndDialog() throws Exception {
		String title = game.getBundle().get("barajeoWin");
		run.waitUntil(() -> {
			try {
				return run.texts().contains(title);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		});
	}

	private void next(PlayScreen screen, String message) throws Exception {
		tapExpecting(actorsWith(screen, "StartGameListener").get(0), "StartGameListener", message);
	}

	private void tapExpecting(Actor actor, String type, String message) throws Exception {
		run.onGameThread(() -> click(actor, type));
		String text = game.getBundle().get(message);
		run.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static Actor opponentTile(PlayScreen screen, String id) {
		for (Actor tile : actorsWith(screen, "ChallengerSelectListener")) {
			if (id.equals(tile.getName())) {
				return tile;
			}
		}
		throw new AssertionError("no opponent " + id);
	}
}
