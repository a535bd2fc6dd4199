/*
 * Scales an options-screen group down by 0.1 while it is held and back up by 0.1 on release. Its
 * position does not change, only its scale about the group's current origin.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class OptionsTablePressListener extends InputListener {

    private Group group;

    /**
     * Only the group is stored; the screen argument is not kept by this listener.
     */
    OptionsTablePressListener(OptionsScreen screen, Group group) {
        this.group = group;
    }

    /**
     * Shrinking by 0.1 here is undone in touchUp, which scene2d sends only because this returns
     * true: 1.0, 0.9, 1.0.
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
