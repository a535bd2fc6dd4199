/*
 * A touch start shrinks the group's scale by 0.1 and the touch end adds 0.1 back, so the group
 * looks pressed while it is held.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class OptionsAvatarPressListener extends InputListener {

    private Group group;

    OptionsAvatarPressListener(OptionsScreen screen, Group group) {
        this.group = group;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

        group.scaleBy(-0.1f);

        // Returning true claims the touch, which is what makes scene2d deliver the matching
        // touchUp here to undo the shrink.
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {

        group.scaleBy(0.1f);
    }
}
