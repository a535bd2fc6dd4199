package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Closes group on click: detaches it from its parent, then clears its children and listeners.
 */
final class DismissGroupListener extends ClickListener {
    private Group group;

    DismissGroupListener(GameHomeScene screen, Group group2) {
        super();
        this.group = group2;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        this.group.remove();
        this.group.clear();
        this.group.remove();
        this.group.clear();
    }
}
