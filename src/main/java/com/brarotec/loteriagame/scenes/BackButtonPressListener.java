/*
 * Gives the back button press feedback by shrinking its group's scale by 0.1 on touch down and
 * growing it back by the same amount on touch up.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class BackButtonPressListener extends InputListener {

    private Group group;

    BackButtonPressListener(LoteriaBoardScreen scene, final Group group) {
        this.group = group;
    }

    @Override
    public final boolean touchDown(InputEvent event, final float x, final float y, final int pointer, final int button) {
        this.group.scaleBy(-0.1f);
        // Returning true claims the touch so touchUp is delivered and the scale is restored.
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, final float x, final float y, final int pointer, final int button) {
        this.group.scaleBy(0.1f);
    }
}
