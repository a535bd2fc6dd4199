/*
 * Handles the confirm click on the options screen's name field. A non-empty name is set on the
 * human player, the opponents are saved, and the game moves to the home screen; an empty name
 * shows a toast instead.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class NameConfirmListener extends ClickListener {
    private OptionsScreen screen;

    NameConfirmListener(OptionsScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        if (this.screen.nameField.getText().length() > 0) {
            this.screen.game.getHumanPlayer().setNombre(this.screen.nameField.getText());
            this.screen.game.saveOpponents();
            this.screen.nameField.next(true);
            // Game.setScreen only hides the old screen, so it is disposed here first.
            this.screen.game.getScreen().dispose();
            this.screen.game.setScreen(new HomeScreen(this.screen.game));
        } else {
            this.screen.game.showToast(this.screen.game.getBundle().get("addAvatarName"));
        }

    }
}
