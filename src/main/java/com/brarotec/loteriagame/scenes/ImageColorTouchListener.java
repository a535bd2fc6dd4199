/*
 * Tints an image with the screen's selected colour while it is pressed and switches it to the
 * unselected colour on release.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class ImageColorTouchListener extends InputListener {
    private PlayScreen screen;
    private Image image;

    ImageColorTouchListener(PlayScreen screen, Image image) {
        super();
        this.screen = screen;
        this.image = image;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        this.image.setColor(this.screen.selectedColor);
        // True claims the touch so touchUp arrives; release always sets the unselected colour, not
        // whatever tint the image had before.
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.image.setColor(this.screen.unselectedColor);
    }
}
