/*
 * Shrinks an avatar image while a pointer presses it and grows it back on release, so the image
 * shows a pressed state.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class AvatarPressScaleListener extends InputListener {
    private Image button;

    AvatarPressScaleListener(PlayScreen screen, Image image) {
        super();
        this.button = image;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        this.button.scaleBy(-0.1f);
        // Returning true makes scene2d deliver the matching touchUp, which undoes the shrink:
        // scale 1 goes to 0.9 and back to 1.
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.button.scaleBy(0.1f);
    }
}
