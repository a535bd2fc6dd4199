/*
 * A press subtracts 0.1 from the group's scale and the release adds 0.1 back, so the group dips
 * while held.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class OptionsSoundPressListener extends InputListener {

    private Group group;

    OptionsSoundPressListener(OptionsScreen screen, Group group) {
        this.group = group;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

        group.scaleBy(-0.1f);

        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {

        // Because the change is relative, a touchUp must pair with each touchDown. With that
        // pairing a scale of 1.0 goes to 0.9 and back to 1.0.
        group.scaleBy(0.1f);
    }
}
