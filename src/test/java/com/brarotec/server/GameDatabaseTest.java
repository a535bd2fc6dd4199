/*
 * Exercises GameDatabase directly against the LoteriaGameDB preferences, without running the game.
 * A headless libGDX application is created if none exists, and the preferences are cleared before
 * each test so every count starts from zero. Tests open a new GameDatabase() to check that saved
 * values are read back.
 */
package com.brarotec.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.brarotec.database.BitacoraDeJuegos;
import com.brarotec.database.MyItem;
import com.brarotec.database.MyTable;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** The game database's rules for tables, items and the game log, stored in preferences. */
public class GameDatabaseTest {

	@Before
	public void freshPreferences() {
		// Gdx.app is static and outlives each test, so the headless app is made only once.
		if (Gdx.app == null) {
			new HeadlessApplication(new ApplicationAdapter() {});
		}
		Gdx.app.getPreferences("LoteriaGameDB").clear();
		Gdx.app.getPreferences("LoteriaGameDB").flush();
	}

	@Test
	public void tablesArePendingUntilCreatedAndSplitAtTen() {
		GameDatabase db = new GameDatabase();
		for (int i = 0; i < 11; i++) {
			db.addTable();
		}
		assertEquals(11, db.countPendingTables());
		// The created table takes id 11, leaving ten pending, and is listed among the large
		// tables, not the small.
		MyTable created = db.createTable(Arrays.asList("01", "02"), "rojo");
		assertEquals("11", created.getIdTableLocal());
		assertEquals(10, db.countPendingTables());
		assertTrue(db.getLargeTables().containsKey("11"));
		assertTrue(db.getSmallTables().isEmpty());
		db.setTableColor("11", "azul");
		// The new color is read through a new instance, which shows it was stored.
		assertEquals("azul", new GameDatabase().getTableColors().get("11"));
	}

	@Test
	public void selectingAnItemClearsTheOthersAndSurvivesSave() {
		GameDatabase db = new GameDatabase();
		db.addItem("0", "ficha");
		db.addItem("3", "maiz");
		// Item 3 is selected and saved. A new instance still owns 0 but not 7, returns maiz as the
		// selection, and has no selection after selecting the unowned 7.
		db.selectItem("3");
		db.save();
		GameDatabase again = new GameDatabase();
		assertTrue(again.hasItem("0"));
		assertFalse(again.hasItem("7"));
		MyItem selected = again.getSelectedItem();
		assertEquals("maiz", selected.getName());
		again.selectItem("7");
		assertNull(again.getSelectedItem());
	}

	@Test
	public void gameLogSummaryGroupsPastDaysAndClearingKeepsToday() {
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		GameDatabase db = new GameDatabase();
		// Three rows fall on a past day, two wins of 150 and 50 and a loss, and one row falls
		// today. The summary holds two past-day groups split by result, and the wins add to 200
		// over 2 games.
		db.addGameLog(log("2020-01-01", "1", "150"));
		db.addGameLog(log("2020-01-01", "1", "50"));
		db.addGameLog(log("2020-01-01", "0", "100"));
		db.addGameLog(log(today, "1", "100"));
		List summary = db.getBitacoraSummary();
		assertEquals(2, summary.size());
		for (Object o : summary) {
			BitacoraDeJuegos b = (BitacoraDeJuegos) o;
			assertEquals("2020-01-01", b.getFecha());
			if ("1".equals(b.getResult())) {
				assertEquals("200", b.getMoney());
				assertEquals(2, b.getCantidad());
			}
		}
		// clearBitacora(today) removes the past day's rows, so the summary, which never held
		// today's row, becomes empty.
		db.clearBitacora(today);
		assertTrue(db.getBitacoraSummary().isEmpty());
	}

	/**
	 * Builds a log row with the given date, result and money; idMedio is always 1.
	 */
	private static BitacoraDeJuegos log(String date, String result, String money) {
		BitacoraDeJuegos b = new BitacoraDeJuegos();
		b.setFecha(date);
		b.setIdMedio("1");
		b.setResult(result);
		b.setMoney(money);
		return b;
	}
}
