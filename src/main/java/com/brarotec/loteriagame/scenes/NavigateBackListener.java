package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Back button: mode decides whether to leave for the board or to show the purchase prompt.
 */
final class NavigateBackListener extends ClickListener {
    private int mode;
    private GameHomeScene screen;

    NavigateBackListener(GameHomeScene screen1, int mode1) {
        super();
        this.screen = screen1;
        this.mode = mode1;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        // Any positive mode disposes this screen before setting the board screen; zero or negative
        // only opens the prompt.
        if (this.mode > 0) {
            this.screen.game.getScreen().dispose();
            this.screen.game.setScreen(new LoteriaBoardScreen(this.screen.game));
        } else {
            this.screen.showBuyTableDialog();
        }
    }
}
