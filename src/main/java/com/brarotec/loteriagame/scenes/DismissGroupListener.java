package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Closes popup on click: detaches it from its parent, then clears its children and listeners.
 */
final class DismissGroupListener extends ClickListener {
    private Group popup;

    DismissGroupListener(GameHomeScene screen, Group popup) {
        super();
        this.popup = popup;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        this.popup.remove();
        this.popup.clear();
        this.popup.remove();
        this.popup.clear();
    }
}
