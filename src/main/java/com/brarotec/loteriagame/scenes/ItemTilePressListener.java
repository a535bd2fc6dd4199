/*
 * Gives press feedback to an item tile: the group loses 0.1 of scale while touched and regains it
 * on release.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class ItemTilePressListener extends InputListener {
    private Group group;

    ItemTilePressListener(GameHomeScene screen, Group group) {
        super();
        this.group = group;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        this.group.scaleBy(-0.1f);
        // True keeps the touch with this listener so the matching touchUp restores the scale.
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.group.scaleBy(0.1f);
    }
}
