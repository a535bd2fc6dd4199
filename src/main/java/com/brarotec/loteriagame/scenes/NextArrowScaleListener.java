/*
 * Shrinks a next-arrow group while it is pressed and restores its scale on release.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class NextArrowScaleListener extends InputListener {
    private Group group;

    NextArrowScaleListener(PlayScreen screen, Group group) {
        super();
        this.group = group;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        this.group.scaleBy(-0.1f);
        // Returning true is what brings the paired touchUp here; the two 0.1 steps cancel, so 1.0
        // goes to 0.9 and back.
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.group.scaleBy(0.1f);
    }
}
