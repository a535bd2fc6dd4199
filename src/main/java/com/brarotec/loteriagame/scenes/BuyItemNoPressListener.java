/*
 * Gives press feedback to a dialog button. The group shrinks by 0.1 of scale while held and grows
 * back on release, so a scale of 1.0 reads 0.9 while pressed.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class BuyItemNoPressListener extends InputListener {
    private Group group;

    BuyItemNoPressListener(GameHomeScene screen, Group group) {
        super();
        this.group = group;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        this.group.scaleBy(-0.1f);
        // Returning true claims the touch, which is what makes scene2d deliver the matching
        // touchUp here.
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.group.scaleBy(0.1f);
    }
}
