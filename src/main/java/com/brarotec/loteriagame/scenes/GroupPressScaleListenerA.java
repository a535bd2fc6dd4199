package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Press feedback for a group: shrinks on touch and restores on release.
 */
final class GroupPressScaleListenerA extends InputListener {
    private Group group;

    GroupPressScaleListenerA(PlayScreen betSelectionScreen, Group group) {
        super();
        this.group = group;
    }

    @Override
    public final boolean touchDown(InputEvent inputEvent, float f, float f2, int n2, int n3) {
        // True is returned so touchUp is delivered and undoes this 0.1 shrink.
        this.group.scaleBy(-0.1f);
        return true;
    }

    @Override
    public final void touchUp(InputEvent inputEvent, float f, float f2, int n2, int n3) {
        this.group.scaleBy(0.1f);
    }
}
