/*
 * Press feedback for PlayScreen's spin-wheel group. scaleBy is relative, so the 0.1 shrink and its
 * undo cancel out from whatever scale the group had.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Press feedback on the screen's spinWheelGroup; true from touchDown lets touchUp undo the 0.1
 * shrink.
 */
final class SpinWheelScaleListener extends InputListener {
    private PlayScreen screen;

    SpinWheelScaleListener(PlayScreen screen) {
        super();
        // The group is read from the screen on each touch, not kept here.
        this.screen = screen;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        this.screen.spinWheelGroup.scaleBy(-0.1f);
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.screen.spinWheelGroup.scaleBy(0.1f);
    }
}
