/*
 * Opens the roulette scene from the setup screen. It shows a full-screen ad first when the
 * messenger reports being online, and it logs the roulette button view.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brarotec.analytics.ServerListener;
import com.brarotec.loteriagame.scenes.roulette.RouletteScene;

final class SpinWheelClickListener extends ClickListener {
    private PlayScreen screen;

    SpinWheelClickListener(PlayScreen screen) {
        super();
        this.screen = screen;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        // Offline, the ad is skipped but the switch to the roulette scene still happens.
        if (this.screen.game.getMessenger().isOnline()) {
            this.screen.game.showFullAd();
        }
        // The outgoing screen is disposed first, since setScreen only hides it.
        this.screen.game.getScreen().dispose();
        this.screen.game.setScreen(new RouletteScene(this.screen.game, "ScreenSelectionImpl"));
        // The view is logged after the switch, so it is recorded whether or not the ad was shown.
        ServerListener serverListener = this.screen.game.getFullAd();
        serverListener.logViewItem("ScreenRouletteImpl", "Buttons", "Roulette");
    }
}
