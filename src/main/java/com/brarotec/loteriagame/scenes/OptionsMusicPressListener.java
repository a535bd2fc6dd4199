/*
 * Gives press feedback for a group on the options screen: touchDown shrinks its scale by 0.1 and
 * touchUp adds the same 0.1 back, so a full press and release ends at the starting scale.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class OptionsMusicPressListener extends InputListener {

    private Group group;

    /**
     * Only the group is stored; the screen argument is not kept.
     */
    OptionsMusicPressListener(OptionsScreen screen, Group group) {
        this.group = group;
    }

    /**
     * Returning true subscribes to this touch's touchUp, which restores the 0.1 removed here: 1.0
     * to 0.9 and back.
     */
    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

        group.scaleBy(-0.1f);

        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {

        group.scaleBy(0.1f);
    }
}
