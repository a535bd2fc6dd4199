/*
 * The group shrinks by 0.1 on touch down, with an info message logged first, and grows back by 0.1
 * on touch up, so it shows a pressed state while held.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class OptionsItemPressListener extends InputListener {

    private Group group;

    OptionsItemPressListener(OptionsScreen screen, Group group) {
        this.group = group;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        OptionsScreen.logger.info("click on table...");
        group.scaleBy(-0.1f);

        // Claiming the touch here is what routes the later touchUp to this listener to restore the
        // scale.
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {

        group.scaleBy(0.1f);
    }
}
