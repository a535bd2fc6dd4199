/*
 * Gives press feedback to a dialog button: the group shrinks by 0.1 of scale while touched and
 * regains it on release.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class BuyTableNoPressListener extends InputListener {
    private Group group;

    BuyTableNoPressListener(GameHomeScene screen, Group group) {
        super();
        this.group = group;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        this.group.scaleBy(-0.1f);
        // True keeps the touch with this listener so touchUp is delivered and undoes the shrink.
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.group.scaleBy(0.1f);
    }
}
