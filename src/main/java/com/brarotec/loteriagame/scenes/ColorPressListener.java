/*
 * Tints an image brown while it is touched and sets it to opaque black on release, whatever color
 * it had before the touch.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class ColorPressListener extends InputListener {
    private Image image;

    ColorPressListener(GameHomeScene screen, Image image) {
        super();
        this.image = image;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        this.image.setColor(new Color(0.4862745f, 0.29411766f, 0.0f, 1.0f));
        // Returning true keeps the touch here so touchUp runs and replaces the brown tint.
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.image.setColor(new Color(0.0f, 0.0f, 0.0f, 1.0f));
    }
}
