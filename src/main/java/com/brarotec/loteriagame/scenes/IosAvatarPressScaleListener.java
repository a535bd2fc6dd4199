/*
 * Shrinks an avatar image on the iOS play screen while it is pressed and grows it back on release.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class IosAvatarPressScaleListener extends InputListener {
    private Image image;

    IosAvatarPressScaleListener(IosPlayScreen screen, Image image) {
        super();
        this.image = image;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        this.image.scaleBy(-0.1f);
        // True makes scene2d send this listener the touchUp that reverses the shrink; a scale of 1
        // dips to 0.9 and returns to 1.
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.image.scaleBy(0.1f);
    }
}
