package com.brarotec.loteriagame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.brarotec.database.MyItem;
import com.brarotec.loteriagame.scenes.HomeScreen;
import com.brarotec.server.GameDatabase;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The old SQLite file "loteriaDB" moved into preferences and the game database at start, then deleted. */
@RunWith(RobolectricTestRunner.class)
public class LegacyMigrationTest {

	/**
	 * The values go to execSQL as bind arguments, so strings with spaces and numbers are stored as
	 * given.
	 */
	private static void insert(SQLiteDatabase db, String sql, Object... values) {
		db.execSQL(sql, values);
	}

	@Test
	public void legacyFileIsMigratedAtStartAndReadBackAfterANewStart() throws Exception {
		// Without the file nothing moves. This start also syncs the player, so no server reply
		// races the migration below.
		GameRun run = GameRun.start(HomeScreen.class);
		run.waitUntil(() -> new GameDatabase().isSynced());
		assertEquals(1500, run.game.getPrefs().getInteger("level"));
		run.stop();

		// The path is where the old database file lives; the test checks that it exists after the
		// inserts and waits at 476 for it to disappear.
		File file = RuntimeEnvironment.getApplication().getDatabasePath("loteriaDB");
		SQLiteDatabase db = new CreacionBDSQLite(RuntimeEnvironment.getApplication()).getWritableDatabase();
		insert(db, "INSERT INTO LevelGame (descLevel, active) VALUES (?, ?)", "FACIL", 0);
		// The active level row is padded and lower-case, and it still ends as level 1150 at 480.
		insert(db, "INSERT INTO LevelGame (descLevel, active) VALUES (?, ?)", " normal ", 1);
		// SOUND inactive and MUSIC active come back as sound false and music true at 481 and 482.
		insert(db, "INSERT INTO Options (option, active) VALUES (?, ?)", "SOUND", 0);
		insert(db, "INSERT INTO Options (option, active) VALUES (?, ?)", "MUSIC", 1);
		// These two log rows reappear at 499 in the jsonBitacora sent to the server, with money
		// 300 and 50.
		insert(db, "INSERT INTO BITJUEGOS (fecha, idMedio, result, money) VALUES (?, ?, ?, ?)", "2020-01-02", "0", "1", "300");
		insert(db, "INSERT INTO BITJUEGOS (fecha, idMedio, result, money) VALUES (?, ?, ?, ?)", "2020-01-02", "0", "0", "50");
		// The row with usuario 0 ends as opponent "5" with 777 coins. The row with usuario 1
		// becomes the human player, keeping its name, money and image. Opponent "6", not in the
		// file, keeps 20000.
		insert(db, "INSERT INTO Challenger (name, money, usuario, image) VALUES (?, ?, ?, ?)", " carlos ", 777, 0, "005");
		insert(db, "INSERT INTO Challenger (name, money, usuario, image) VALUES (?, ?, ?, ?)", "Memo", 4321, 1, "007.png");
		insert(db, "INSERT INTO Items (idItem, image, type) VALUES (?, ?, ?)", 1, "bean2.png", "FICHAS");
		insert(db, "INSERT INTO Items (idItem, image, type) VALUES (?, ?, ?)", 7, "boliche.png", "FICHAS");
		insert(db, "INSERT INTO Items (idItem, image, type) VALUES (?, ?, ?)", 20, "mexico.png", "PAISES");
		insert(db, "INSERT INTO myItems (idItem, selected) VALUES (?, ?)", 1, 0);
		insert(db, "INSERT INTO myItems (idItem, selected) VALUES (?, ?)", 7, 1);
		insert(db, "INSERT INTO myItems (idItem, selected) VALUES (?, ?)", 20, 0);
		db.close();
		assertTrue(file.exists());

		GameRun migrating = GameRun.start(HomeScreen.class);
		// Deleting the file marks the end of the migration; stopping before then could cut it
		// short.
		migrating.waitUntil(() -> !file.exists());
		migrating.stop();

		GameRun next = GameRun.start(HomeScreen.class);
		assertEquals(1150, next.game.getPrefs().getInteger("level"));
		assertFalse(next.game.getPrefs().getBoolean("sound"));
		assertTrue(next.game.getPrefs().getBoolean("music"));
		assertEquals("Memo", next.game.getHumanPlayer().getNombre());
		assertEquals(4321, next.game.getHumanPlayer().getMoney());
		assertEquals("007.png", next.game.getHumanPlayer().getImage());
		assertEquals(777, ((Challenger) next.game.getOpponents().get("5")).getMoney());
		assertEquals(20000, ((Challenger) next.game.getOpponents().get("6")).getMoney());
		// Old chip 7 is chip 6 now and stays selected; old chip 1 (now 0) and non-chips are left out.
		List<MyItem> items = next.game.getDatabase().getItems();
		assertEquals(2, items.size());
		assertEquals("6", next.game.getDatabase().getSelectedItem().getIdItem());
		assertEquals("boliche", next.game.getDatabase().getSelectedItem().getName());
		// The moved game log goes to the server with the next start's sync.
		next.waitUntil(() -> GameRun.server.requests.stream().anyMatch(r -> "recibeBitacoraDeJuegos.php".equals(r.get("endpoint"))));
		Map<String, String> sent = GameRun.server.requests.stream()
				.filter(r -> "recibeBitacoraDeJuegos.php".equals(r.get("endpoint"))).findFirst().get();
		// The log is filed under the human player's id, which the player took over from the
		// migrated row.
		assertEquals(next.game.getHumanPlayer().getId(), sent.get("idUsuario"));
		String log = sent.get("jsonBitacora");
		assertTrue(log.contains("2020-01-02") && log.contains("\"money\":\"300\"") && log.contains("\"money\":\"50\""));
		next.stop();
	}
}
