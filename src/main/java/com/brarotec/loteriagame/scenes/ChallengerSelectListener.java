/*
 * Adds or removes a challenger from the opponent selection when its image is tapped, but only if
 * that challenger has money. Otherwise a localized toast says they cannot bet.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brarotec.loteriagame.Challenger;

final class ChallengerSelectListener extends ClickListener {
    private PlayScreen screen;
    private Challenger challenger;
    private Image image;

    ChallengerSelectListener(PlayScreen screen, Challenger challenger, Image image) {
        super();
        this.screen = screen;
        this.challenger = challenger;
        this.image = image;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        // A balance of exactly zero is refused, and so is a negative one.
        if (this.challenger.getMoney() > 0L) {
            this.screen.toggleOpponent(this.challenger, this.image);
        } else {
            this.screen.game.showToast(this.screen.game.getBundle().get("opponentdoesnothavemoneytobet"));
        }
    }
}
