/*
 * Gives press feedback to a dialog button: touchDown subtracts 0.1 from the group's scale and
 * touchUp adds it back.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class BuyItemYesPressListener extends InputListener {
    private Group group;

    BuyItemYesPressListener(GameHomeScene screen, Group group) {
        super();
        this.group = group;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        this.group.scaleBy(-0.1f);
        // Without this true, scene2d would not send touchUp to this listener and the group would
        // stay shrunk.
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.group.scaleBy(0.1f);
    }
}
