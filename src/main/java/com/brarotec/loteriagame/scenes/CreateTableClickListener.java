/*
 * Saves a custom board once all 16 cells hold a card. It stores the card ids in the database with
 * the chosen colour, rebuilds that stored table as an in-memory board registered with the game,
 * and returns to the game home screen.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brarotec.database.MyTable;
import com.brarotec.loteriagame.CartaLoteria;
import com.brarotec.loteriagame.TablaLoteria;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class CreateTableClickListener extends ClickListener {
	private LoteriaBoardScreen screen;

	CreateTableClickListener(LoteriaBoardScreen screen) {
		this.screen = screen;
	}

	public final void clicked(InputEvent event, float x, float y) {
		// Exactly 16 placed cards are required; any other count only shows the localized toast
		// with the current count.
		if (this.screen.placedCards.size() == 16) {
			List cardIds = new ArrayList();

			for (int cell = 1; cell <= 16; ++cell) {
				String cardId = (String) this.screen.cardPositions.get(cell);
				// cards are looked up without their leading zero
				String lookupId = cardId.startsWith("0") ? cardId.split("0")[1] : cardId;

				// For example "07" split on "0" gives ["", "7"], so the card map is queried with
				// "7", while the unchanged "07" is what gets stored.
				this.screen.sceneLogger.info("**ScreenCreateCustomTableImpl.idCartaCelda: "
						+ cardId
						+ " nombre: "
						+ ((CartaLoteria) this.screen.cards.get(lookupId))
								.getNombre());

				cardIds.add(cardId);
			}

			this.screen.sceneLogger.info("**ScreenCreateCustomTableImpl.colorSelected: "
					+ this.screen.selectedColor);

			MyTable table = this.screen.game
					.getDatabase()
					.createTable(cardIds, this.screen.selectedColor);

			// The database is saved right after the table is created and before the in-memory
			// board is built from it.
			this.screen.game.getDatabase().save();

			TablaLoteria tabla = new TablaLoteria(table.getIdTableLocal(),

			"Tabla " + table.getIdTableLocal(), "");
			// Each stored card name becomes a card whose sound file is the name plus ".mp3", added
			// both to the board's list and to its map keyed by that name.
			Iterator iterator = table.getListaCartas().iterator();

			while (iterator.hasNext()) {
				String cardName = (String) iterator.next();
				CartaLoteria carta = new CartaLoteria(cardName, "", "", cardName
						+ ".mp3", cardName);

				tabla.getCartas().add(carta);
				tabla.getHashmapCartas().put(cardName, carta);
			}

			// The board is registered under its id, so it remains available after the screen
			// switch.
			this.screen.game.getTables().put(tabla.getId(), tabla);
			this.screen.game.getScreen().dispose();
			this.screen.game.setScreen(new GameHomeScene(this.screen.game));
		} else {

			this.screen.game.showToast(this.screen.game.getBundle().get("tablaNoCompletada") + "  " + this.screen.placedCards.size());
		}

	}
}
