/*
 * Gives press feedback to a dialog button. touchDown takes 0.1 off the group's scale and touchUp
 * restores it, so 1.0 becomes 0.9 and then 1.0 again.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class BuyTableYesPressListener extends InputListener {
    private Group group;

    BuyTableYesPressListener(GameHomeScene screen, Group group) {
        super();
        this.group = group;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        this.group.scaleBy(-0.1f);
        // Returning true is required for scene2d to send touchUp to this listener.
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.group.scaleBy(0.1f);
    }
}
