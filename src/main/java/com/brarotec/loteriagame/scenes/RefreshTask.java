/*
 * Runs on the libGDX thread after an item upload succeeds: it marks the items as updated and saves
 * the database.
 */
package com.brarotec.loteriagame.scenes;

import com.brarotec.server.ServerClient;

final class RefreshTask implements Runnable {
    private RefreshCallbackImpl owner;

    RefreshTask(RefreshCallbackImpl owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            this.owner.screen.game.getDatabase().markItemsUpdated();
            this.owner.screen.game.getDatabase().save();
        } catch (Exception exception) {
            exception.printStackTrace();
            ServerClient.reportError(this.owner.screen.game, exception);
        }
    }
}
