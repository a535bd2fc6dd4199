package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Tints the image with the selected color only while it is held; release always sets the
 * unselected color, not whatever color it had before.
 */
final class ImageColorTouchListener extends InputListener {
    private PlayScreen screen;
    private Image image;

    ImageColorTouchListener(PlayScreen betSelectionScreen, Image image) {
        super();
        this.screen = betSelectionScreen;
        this.image = image;
    }

    @Override
    public final boolean touchDown(InputEvent inputEvent, float f, float f2, int n2, int n3) {
        this.image.setColor(this.screen.selectedColor);
        return true;
    }

    @Override
    public final void touchUp(InputEvent inputEvent, float f, float f2, int n2, int n3) {
        this.image.setColor(this.screen.unselectedColor);
    }
}
