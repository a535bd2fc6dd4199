/*
 * The group's scale drops by 0.1 when a touch begins and rises by 0.1 when it ends, which gives
 * the group a pressed look.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class OptionsColorPressListener extends InputListener {

    private Group group;

    OptionsColorPressListener(OptionsScreen screen, Group group) {
        this.group = group;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

        group.scaleBy(-0.1f);

        // Without this true, touchUp would not reach this listener and the group would stay 0.1
        // smaller.
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {

        group.scaleBy(0.1f);
    }
}
