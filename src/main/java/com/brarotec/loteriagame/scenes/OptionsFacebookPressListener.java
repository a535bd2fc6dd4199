/*
 * A touch start subtracts 0.1 from the group's scale and the touch end adds it back, giving a
 * press effect.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class OptionsFacebookPressListener extends InputListener {

    private Group group;

    OptionsFacebookPressListener(OptionsScreen screen, Group group) {
        this.group = group;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

        group.scaleBy(-0.1f);

        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {

        // scaleBy is relative, so this undoes exactly the 0.1 taken in touchDown. For example, 1.0
        // becomes 0.9 on press and returns to 1.0 here.
        group.scaleBy(0.1f);
    }
}
