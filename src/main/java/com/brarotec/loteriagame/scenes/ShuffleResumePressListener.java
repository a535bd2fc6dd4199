/*
 * Gives the resume button press feedback. It reaches the button through the pause listener's scene
 * field.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class ShuffleResumePressListener extends InputListener {
    private ShufflePauseListener card;

    ShuffleResumePressListener(final ShufflePauseListener card) {
        this.card = card;
    }

    @Override
    public final boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        // Shrinking by 0.1 about the centre origin set at build time keeps the button in place.
        this.card.scene.resumeButton.scaleBy(-0.1f);
        // Returning true claims the touch so that touchUp restores the scale.
        return true;
    }

    @Override
    public final void touchUp(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        this.card.scene.resumeButton.scaleBy(0.1f);
    }
}
