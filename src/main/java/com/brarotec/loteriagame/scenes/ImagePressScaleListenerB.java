package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Press feedback for an image: shrinks on touch and restores on release.
 */
final class ImagePressScaleListenerB extends InputListener {
    private Image image;

    ImagePressScaleListenerB(IosPlayScreen gameSelectionScreen, Image image) {
        super();
        this.image = image;
    }

    @Override
    public final boolean touchDown(InputEvent inputEvent, float f, float f2, int n2, int n3) {
        // True is returned so touchUp is delivered and undoes this 0.1 shrink.
        this.image.scaleBy(-0.1f);
        return true;
    }

    @Override
    public final void touchUp(InputEvent inputEvent, float f, float f2, int n2, int n3) {
        this.image.scaleBy(0.1f);
    }
}
