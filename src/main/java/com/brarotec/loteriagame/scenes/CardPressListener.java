/*
 * Shrinks a deck card's group by 0.1 scale while it is pressed and restores it on release, giving
 * touch feedback alongside CardPointerListener on the same group.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class CardPressListener extends InputListener {

    private Group group;

    CardPressListener(LoteriaBoardScreen scene, final Group group) {
        this.group= group;
    }

    @Override
    public final boolean touchDown(InputEvent event, final float x, final float y, final int pointer, final int button) {
        this.group.scaleBy(-0.1f);
        // True keeps this listener receiving the matching touchUp.
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, final float x, final float y, final int pointer, final int button) {
        this.group.scaleBy(0.1f);
    }
}
