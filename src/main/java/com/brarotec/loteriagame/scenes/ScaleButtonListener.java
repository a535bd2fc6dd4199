/*
 * Gives an image a press effect: touching down shrinks its scale by 0.1 and releasing adds the 0.1
 * back.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class ScaleButtonListener extends InputListener {
    private Image image;

    ScaleButtonListener(OptionsScreen screen, Image image) {
        this.image = image;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        this.image.scaleBy(-0.1F);
        // Returning true claims the touch, which scene2d requires before it sends this listener
        // the matching touchUp.
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.image.scaleBy(0.1F);
    }
}
