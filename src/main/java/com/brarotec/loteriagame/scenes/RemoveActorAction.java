package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Action;

final class RemoveActorAction extends Action
{
    private LobbyScene owner;
    
    @Override
    public final boolean act(float delta) {
        this.owner.popup.clearActions();
        this.owner.popup.remove();
        LobbyScene.access$1100(this.owner, null);
        // Returning true ends the action after this single act call.
        return true;
    }
    
    RemoveActorAction(final LobbyScene owner) {
        super();
        this.owner = owner;
    }
}
