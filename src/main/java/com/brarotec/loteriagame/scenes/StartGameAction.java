/*
 * Scene2d action that is complete immediately: act returns true on its first call, so a sequence
 * simply ends with it.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Action;

final class StartGameAction extends Action {
    StartGameAction(StartGameListener listener) {
    }

    @Override
    public final boolean act(float delta) {
        return true;
    }
}
