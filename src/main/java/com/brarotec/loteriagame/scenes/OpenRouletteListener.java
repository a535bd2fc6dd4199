/*
 * Leaves the store for the roulette. When online it first shows a full-screen ad, then disposes
 * the current screen, opens a RouletteScene and logs the view.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brarotec.loteriagame.scenes.roulette.RouletteScene;

final class OpenRouletteListener extends ClickListener {
    private GameHomeScene screen;

    OpenRouletteListener(GameHomeScene screen) {
        super();
        this.screen = screen;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        if (this.screen.game.getMessenger().isOnline()) {
            this.screen.game.showFullAd();
        }
        // Disposal comes before setScreen, so the old screen is gone before the roulette scene is
        // shown.
        this.screen.game.getScreen().dispose();
        this.screen.game.setScreen(new RouletteScene(this.screen.game, "ScreenMarketImpl"));
        // The view is logged online or offline, after the switch.
        this.screen.game.getFullAd().logViewItem("ScreenRouletteImpl", "Buttons", "Roulette");
    }
}
