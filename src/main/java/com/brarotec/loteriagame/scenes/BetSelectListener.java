/*
 * Connects one bet option on PlayScreen to the screen's selection logic; each click on it hands
 * over the same amount and image, and PlayScreen.selectBet decides the outcome.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * On click, passes the bet amount and image fixed at construction to selectBet.
 */
final class BetSelectListener extends ClickListener {
    private PlayScreen screen;
    /**
     * Set once in the constructor and never changed, so repeated clicks on this tile always select
     * the same amount.
     */
    private int betAmount;
    private Image image;

    BetSelectListener(PlayScreen betSelectionScreen, int betAmount, Image image) {
        super();
        this.screen = betSelectionScreen;
        this.betAmount = betAmount;
        this.image = image;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float f, float f2) {
        this.screen.selectBet(this.betAmount, this.image);
    }
}
