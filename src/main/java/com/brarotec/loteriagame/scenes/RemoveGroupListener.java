package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Closes a popup group on click.
 */
final class RemoveGroupListener extends ClickListener {
    private Group popup;

    RemoveGroupListener(GameHomeScene screen, Group popup) {
        super();
        this.popup = popup;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        // Detaches popup from its parent first, then drops its children and listeners.
        this.popup.remove();
        this.popup.clear();
    }
}
