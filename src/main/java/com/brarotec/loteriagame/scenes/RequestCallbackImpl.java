/*
 * Receives the product list response and posts a ParseProductsTask carrying the raw result to the
 * render thread; failures do nothing.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.Gdx;
import com.brarotec.server.ResponseCallback;

final class RequestCallbackImpl implements ResponseCallback {
    final GameHomeScene screen;

    RequestCallbackImpl(GameHomeScene screen) {
        super();
        this.screen = screen;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final void onResult(String result) {
        // Parsing and UI building are deferred to the libGDX application thread through
        // postRunnable.
        Gdx.app.postRunnable(new ParseProductsTask(this, result));
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public final String getErrorMessage() {
        return null;
    }
}
