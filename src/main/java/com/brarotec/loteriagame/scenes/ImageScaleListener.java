/*
 * Gives press feedback to an image: touchDown subtracts 0.1 from its scale and touchUp adds it
 * back.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class ImageScaleListener extends InputListener {
    private Image image;

    ImageScaleListener(GameHomeScene screen, Image image) {
        super();
        this.image = image;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        this.image.scaleBy(-0.1f);
        // Returning true makes scene2d deliver touchUp here, which undoes the shrink.
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.image.scaleBy(0.1f);
    }
}
