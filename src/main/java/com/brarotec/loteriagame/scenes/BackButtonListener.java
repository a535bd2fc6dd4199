/*
 * Returns from the board editor to the home screen on click, disposing the current screen before
 * installing a new GameHomeScene through the game's setScreen.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class BackButtonListener extends ClickListener {

    private LoteriaBoardScreen scene;

    BackButtonListener(LoteriaBoardScreen scene) {
        this.scene = scene;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        scene.game.getScreen().dispose();
        scene.game.setScreen(new GameHomeScene(scene.game));
    }
}
