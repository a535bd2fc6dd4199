package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brarotec.analytics.ServerListener;
import com.brarotec.loteriagame.scenes.roulette.RouletteScene;

final class RouletteButtonListener3 extends ClickListener {
    private PlayScreen screen;

    RouletteButtonListener3(PlayScreen betSelectionScreen) {
        super();
        this.screen = betSelectionScreen;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float f, float f2) {
        // The ad is shown only with a connection; the switch to the roulette happens either way.
        if (this.screen.game.getMessenger().isOnline()) {
            this.screen.game.showFullAd();
        }
        // The outgoing screen is disposed first, since setScreen only hides it. The game reference
        // stays usable for the analytics call below.
        this.screen.game.getScreen().dispose();
        LoteriaGame game = this.screen.game;
        game.setScreen(new RouletteScene(game, "ScreenSelectionImpl"));
        ServerListener serverListener = this.screen.game.getFullAd();
        serverListener.logViewItem("ScreenRouletteImpl", "Buttons", "Roulette");
    }
}
