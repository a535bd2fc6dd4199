/*
 * The group's scale falls by 0.1 when a touch starts and the same 0.1 is added back when it ends,
 * so the group looks pressed during the touch.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class OptionsLevelPressListener extends InputListener {

    private Group group;

    OptionsLevelPressListener(OptionsScreen screen, Group group) {
        this.group = group;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

        group.scaleBy(-0.1f);

        // Returning true keeps the touch with this listener, so the matching touchUp arrives and
        // reverses the shrink.
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {

        group.scaleBy(0.1f);
    }
}
