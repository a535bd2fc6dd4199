/*
 * Pays for a custom-table slot in the store, fills the board with 16 cards, picks a color, saves,
 * and then finds the new table offered on the set-up screen after a restart. buySlot and place are
 * the tap sequences both tests share. A paid but unbuilt slot is counted as pending and shown in
 * the store, and reopening it does not charge again. The second test checks the refusals: too few
 * coins for the slot, placing with no card picked, a duplicate card, and saving a board that is
 * not full.
 */
package com.brarotec.loteriagame.scenes;

import static com.brarotec.loteriagame.scenes.Taps.home;
import static com.brarotec.loteriagame.scenes.Taps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.brarotec.database.MyTable;
import com.brarotec.loteriagame.GameRun;
import com.brarotec.loteriagame.TablaLoteria;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 12: a custom table bought in the store, built on the board, saved and then offered for a match. */
@RunWith(RobolectricTestRunner.class)
public class CustomTableTest {

	/** Opens the board through the store's "crea tu tabla" tile, paying for a slot. */
	private static LoteriaBoardScreen buySlot(GameRun run) throws InterruptedException {
		// The slot takes all the player's coins here; in the second test 999 coins are refused and
		// 1000 accepted.
		run.tap("GameButtonListener", 0);
		run.waitFor(GameHomeScene.class);
		run.tap("NewTableListener", 0);
		run.tap("BuyTableListener", 0);
		return run.waitFor(LoteriaBoardScreen.class);
	}

	/** Picks the n-th card of the strip and taps the given cell (0 to 15). */
	private static void place(GameRun run, int card, int cell) throws InterruptedException {
		// The card index counts along the strip, and the cell index counts 0 to 15 on the board.
		run.tap("CardPointerListener", card);
		run.tap("CardPlaceListener", cell);
	}

	@Test
	public void customTableIsBoughtBuiltSavedAndOfferedForAMatch() throws Exception {
		GameRun run = home();
		buySlot(run);
		assertEquals(0, run.game.getHumanPlayer().getMoney());
		// One paid slot is pending, which the store shows as the label "1" at 770; reopening it at
		// 771 leaves the coins at 0.
		assertEquals(1, run.game.getDatabase().countPendingTables());
		run.tap("BackButtonListener", 0);
		run.waitFor(GameHomeScene.class);
		assertTrue(run.texts().contains("1"));
		run.tap("NewTableListener", 0);
		LoteriaBoardScreen board = run.waitFor(LoteriaBoardScreen.class);
		assertEquals(0, run.game.getHumanPlayer().getMoney());

		for (int i = 0; i < 16; i++) {
			place(run, i, i);
		}
		// Card 16 on the occupied cell 0 keeps the count at 16.
		place(run, 16, 0);
		assertEquals(16, board.placedCards.size());
		// Tapping a filled cell with no card picked clears it, so 16 becomes 15.
		run.tap("CardPlaceListener", 1);
		assertEquals(15, board.placedCards.size());
		assertEquals(15, board.cardPositions.size());
		place(run, 0, 1);
		run.tap("PaletteToggleListener", 0);
		run.tap("ColorPickListener", 1);
		String color = board.selectedColor;
		List<Object> cells = new ArrayList<>();
		// cardPositions is read with keys 1 to 16, and the saved table must hold the same 16
		// entries in that order.
		for (int cell = 1; cell <= 16; cell++) {
			cells.add(board.cardPositions.get(cell));
		}
		assertEquals(16, new java.util.HashSet<>(cells).size());
		run.tap("CreateTableClickListener", 0);
		run.waitFor(GameHomeScene.class);
		assertFalse(run.texts().contains("1"));
		// The ten stock tables come first, so the new table is stored under "11".
		MyTable saved = (MyTable) run.game.getDatabase().getLargeTables().get("11");
		assertEquals(cells, saved.getListaCartas());
		assertEquals(color, saved.getColor());
		assertEquals(16, ((TablaLoteria) run.game.getTables().get("11")).getCartas().size());
		run.stop();

		run = GameRun.start(HomeScreen.class);
		assertEquals(16, ((TablaLoteria) run.game.getTables().get("11")).getCartas().size());
		run.tap("PlayButtonListener", 0);
		PlayScreen setUp = run.waitFor(PlayScreen.class);
		// After the restart, the set-up screen offers 11 tables, and the one at index 10 is "11".
		assertEquals(11, run.count("TableToggleListener"));
		run.tap("TableToggleListener", 10);
		assertTrue(setUp.selectedTables.containsKey("11"));
		run.stop();
	}

	@Test
	public void customTableMistakesAreRefused() throws Exception {
		GameRun run = home();
		// 999 coins, set directly, is one below what the slot takes.
		run.game.getHumanPlayer().setMoney(999);
		run.tap("GameButtonListener", 0);
		GameHomeScene store = run.waitFor(GameHomeScene.class);
		run.tap("NewTableListener", 0);
		run.tap("BuyTableListener", 0);
		toast(run, StoreTest.TOO_FEW);
		assertSame(store, run.game.getScreen());
		assertEquals(999, run.game.getHumanPlayer().getMoney());
		assertEquals(0, run.game.getDatabase().countPendingTables());
		// After the refusal, the store no longer shows the buy button.
		assertEquals(0, run.count("BuyTableListener"));

		run.game.getHumanPlayer().setMoney(1000);
		run.tap("NewTableListener", 0);
		run.tap("BuyTableListener", 0);
		LoteriaBoardScreen board = run.waitFor(LoteriaBoardScreen.class);
		run.tap("CardPlaceListener", 0);
		toast(run, "Selecciona una carta");
		place(run, 0, 0);
		// Card 0 is already in cell 0, so a second placement is refused and the count stays at 1.
		place(run, 0, 1);
		toast(run, "Esa carta ya está en la tabla");
		assertEquals(1, board.placedCards.size());
		// Cards 1 to 14 bring the board to 15, one short of the 16 that saving requires.
		for (int i = 1; i < 15; i++) {
			place(run, i, i);
		}
		run.tap("CreateTableClickListener", 0);
		toast(run, "La tabla no está completa  15");
		assertSame(board, run.game.getScreen());
		// The refused save leaves the slot pending and the table list at its 10 stock tables.
		assertEquals(1, run.game.getDatabase().countPendingTables());
		assertEquals(10, run.game.getTables().size());
		run.stop();
	}
}
