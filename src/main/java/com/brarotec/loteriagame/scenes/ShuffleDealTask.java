/*
 * A timer task that deals the shuffle screen's next card.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.utils.Timer;
import com.brarotec.server.ServerClient;

final class ShuffleDealTask extends Timer.Task {
    private ShuffleScreen scene;

    ShuffleDealTask(final ShuffleScreen scene) {
        this.scene = scene;
    }

    @Override
    public final void run() {
        try {
            this.scene.dealNextCard();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            ServerClient.reportError(this.scene.game, ex);
        }
    }
}
