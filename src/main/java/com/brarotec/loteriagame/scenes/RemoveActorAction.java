/*
 * A scene2d action that, when it acts, clears and removes the options screen's color panel and
 * nulls the reference.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Action;

final class RemoveActorAction extends Action
{
    private OptionsScreen owner;
    
    @Override
    public final boolean act(float delta) {
        this.owner.colorPanel.clearActions();
        this.owner.colorPanel.remove();
        this.owner.colorPanel = null;
        // Returning true marks the action finished, so it runs once.
        return true;
    }
    
    RemoveActorAction(final OptionsScreen owner) {
        super();
        this.owner = owner;
    }
}
