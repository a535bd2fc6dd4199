package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Table button: availableTables decides whether to open the board or to show the purchase prompt.
 */
final class NewTableListener extends ClickListener {
    private int availableTables;
    private GameHomeScene screen;

    NewTableListener(GameHomeScene screen, int availableTables) {
        super();
        this.screen = screen;
        this.availableTables = availableTables;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        // Any positive count disposes this screen before setting the board screen; zero or negative
        // only opens the prompt.
        if (this.availableTables > 0) {
            this.screen.game.getScreen().dispose();
            this.screen.game.setScreen(new LoteriaBoardScreen(this.screen.game));
        } else {
            this.screen.showBuyTableDialog();
        }
    }
}
