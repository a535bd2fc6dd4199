package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Closes a popup group on click.
 */
final class RemoveGroupListener extends ClickListener {
    private Group group;

    RemoveGroupListener(GameHomeScene screen, Group group1) {
        super();
        this.group = group1;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        // Detaches group from its parent first, then drops its children and listeners.
        this.group.remove();
        this.group.clear();
    }
}
