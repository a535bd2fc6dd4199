/*
 * Gives the pause button press feedback. It shrinks on touch down and grows back on touch up.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class ShufflePausePressListener extends InputListener {
    private ShuffleScreen scene;

    ShufflePausePressListener(final ShuffleScreen scene) {
        this.scene = scene;
    }

    @Override
    public final boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        // scaleBy adds to the scale, so 1.0 becomes 0.9 while pressed.
        this.scene.pauseButton.scaleBy(-0.1f);
        // Returning true claims the touch, so scene2d later delivers touchUp here and the scale is
        // restored.
        return true;
    }

    @Override
    public final void touchUp(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        this.scene.pauseButton.scaleBy(0.1f);
    }
}
