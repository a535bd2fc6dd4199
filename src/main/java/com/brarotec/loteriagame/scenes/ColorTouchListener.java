/*
 * Tints an image while it is touched. On press it uses the screen's brownColor and on release its
 * shadowColor; both fields are read at each touch, so changes on the screen take effect at once.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class ColorTouchListener extends InputListener {
    private Image image;
    private GameHomeScene screen;

    ColorTouchListener(GameHomeScene screen, Image image) {
        super();
        this.screen = screen;
        this.image = image;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        this.image.setColor(this.screen.brownColor);
        // True is needed for touchUp to reach this listener and apply shadowColor.
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.image.setColor(this.screen.shadowColor);
    }
}
