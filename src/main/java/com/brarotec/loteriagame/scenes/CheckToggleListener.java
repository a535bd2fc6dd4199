/*
 * Turns on auto-marking for the playing screen at a cost of 20 coins. The image's name holds the
 * toggle state; only the change from an unchecked name to "check" does anything. Once checked, a
 * further click with enough money does nothing.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brarotec.server.NumberFormatter;

final class CheckToggleListener extends ClickListener {
    private Image image;
    private PlayingScreen screen;

    CheckToggleListener(PlayingScreen screen1, Image image1) {
        super();
        this.screen = screen1;
        this.image = image1;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        long coins = this.screen.game.getHumanPlayer().getMoney();
        // Checked before the state: 19 coins always shows the toast, even when the toggle is
        // already on.
        if (coins < 20L) {
            this.screen.game.showToast(this.screen.game.getBundle().get("noTienesDinero"));
        } else if (this.image.getName().startsWith("uncheck")) {
            // Renaming the image to "check" means later clicks no longer match
            // startsWith("uncheck"), so the 20 coins are charged only once.
            this.image.setName("check");
            this.image.setColor(0.5411765f, 0.28627452f, 0.0f, 1.0f);
            this.screen.autoMark = true;
            // Example: 50 coins become 30.
            this.screen.game.getHumanPlayer().setMoney(coins - 20L);
            this.screen.coinsPanel.removeActor(this.screen.coinsLabel);
            this.screen.coinsLabel.clear();
            // The label reads its text from the current match's player, not from getHumanPlayer(),
            // which the deduction above uses.
            this.screen.coinsLabel = new Label(NumberFormatter.formatWithSeparators(this.screen.game.getCurrentMatch().getJugador().getMoney()), this.screen.game.getSmallFont().getLabelStyle());
            this.screen.coinsLabel.setTouchable(Touchable.disabled);
            this.screen.coinsLabel.setOrigin(this.screen.coinsLabel.getWidth() * 0.5f, this.screen.coinsLabel.getHeight() * 0.5f);
            // The label is centered at 60% of the panel's width and 35% of its height.
            this.screen.coinsLabel.setPosition((this.screen.coinsPanel.getWidth() * 0.6f) - this.screen.coinsLabel.getOriginX(), (this.screen.coinsPanel.getHeight() * 0.35f) - this.screen.coinsLabel.getOriginY());
            this.screen.coinsPanel.addActor(this.screen.coinsLabel);
            this.screen.game.assets.get("mfx/coin.mp3", Sound.class).play();
        }
    }
}
