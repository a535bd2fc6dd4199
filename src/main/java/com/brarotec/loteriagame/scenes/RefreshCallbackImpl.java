/*
 * Receives the response to an item upload and posts a RefreshTask to the render thread. The result
 * text is ignored and failures do nothing.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.Gdx;
import com.brarotec.server.ResponseCallback;

final class RefreshCallbackImpl implements ResponseCallback {
    /**
     * Package-private so that RefreshTask can reach the screen and its game.
     */
    final GameHomeScene screen;

    RefreshCallbackImpl(GameHomeScene screen) {
        super();
        this.screen = screen;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final void onResult(String result) {
        // postRunnable defers the database work to the libGDX application thread.
        Gdx.app.postRunnable(new RefreshTask(this));
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public final String getErrorMessage() {
        return null;
    }
}
