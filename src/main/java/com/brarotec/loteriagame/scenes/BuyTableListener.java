/*
 * Confirms buying a table from the purchase popup. Money is checked first; on success the table is
 * recorded, the price is deducted, state is saved and the game moves to a new LoteriaBoardScreen.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Json;

/**
 * Spends a fixed 1000 coins on a new table and opens the board screen to fill it.
 */
final class BuyTableListener extends ClickListener {
    private Group popup;
    private GameHomeScene screen;

    BuyTableListener(GameHomeScene screen, Group popup) {
        super();
        this.screen = screen;
        this.popup = popup;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        // parseInt("1000") always yields 1000, so with 999 coins the toast shows, the popup closes
        // and nothing else changes.
        if (((long) Integer.parseInt("1000")) > this.screen.game.getHumanPlayer().getMoney()) {
            this.screen.game.showToast(this.screen.game.getBundle().get("noTienesDinero"));
            this.popup.remove();
            this.popup.clear();
            return;
        }
        // The table is added before the deduction and both saves follow it, so the persisted data
        // carries the new table and the lower balance together.
        this.screen.game.getDatabase().addTable();
        this.screen.game.getHumanPlayer().setMoney(this.screen.game.getHumanPlayer().getMoney() - 1000L);
        this.screen.game.saveOpponents();
        this.screen.game.getDatabase().save();
        this.screen.game.getPrefs().putString("oponentes", new Json().toJson(this.screen.game.getOpponents()));
        this.screen.game.getPrefs().flush();
        this.popup.remove();
        this.popup.clear();
        // The screen currently shown is disposed before the replacement is set, and nothing on
        // this screen is touched after that.
        this.screen.game.getScreen().dispose();
        this.screen.game.setScreen(new LoteriaBoardScreen(this.screen.game));
    }
}
