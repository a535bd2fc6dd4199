/*
 * Marks a called card on one of the player's tables when it is tapped. It shows the overlay and a
 * pulsing mark, plays a check sound if sound is on, and records the mark in the table's matrix. It
 * then locks the card and asks the screen to check for winners. The matrix row comes from the card
 * image's user object, and the table comes from the key given at construction.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brarotec.loteriagame.TablaLoteria;

final class CardClickListener extends ClickListener {
    private PlayingScreen screen;
    private Image overlay;
    private Image mark;
    private Image cardImage;
    private String tableKey;
    private Group cardGroup;

    CardClickListener(PlayingScreen playingScreen, Image overlay, Image mark, Image cardImage, String tableKey, Group cardGroup) {
        super();
        this.screen = playingScreen;
        this.overlay = overlay;
        this.mark = mark;
        this.cardImage = cardImage;
        this.tableKey = tableKey;
        this.cardGroup = cardGroup;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float x, float y) {
        PlayingScreen.logger.info("Click en la carta..");
        this.overlay.setVisible(true);
        this.mark.setVisible(true);
        // The scale steps +0.25, -0.25, +0.05 and -0.05 sum to zero, so the mark ends at the scale
        // it started with.
        this.mark.addAction(Actions.sequence(Actions.scaleBy(0.25f, 0.25f, 0.1f, Interpolation.sine), Actions.scaleBy(-0.25f, -0.25f, 0.3f, Interpolation.sine), Actions.scaleBy(0.05f, 0.05f, 0.2f, Interpolation.sine), Actions.scaleBy(-0.05f, -0.05f, 0.2f, Interpolation.sine)));
        if (this.screen.game.isSoundEnabled()) {
            this.screen.game.assets.get("mfx/check.mp3", Sound.class).play();
        }
        // The card image's user object must hold the row index as an integer string; anything
        // else, null included, throws here.
        int position = Integer.parseInt(String.valueOf(this.cardImage.getUserObject()));
        ((TablaLoteria) this.screen.game.getCurrentMatch().getJugador().getHashmapTablas().get(this.tableKey)).getTablaMatrix()[position][1] = 1;
        // Locking the card group stops a repeat tap from replaying the mark, the sound and the
        // matrix write.
        this.cardGroup.setTouchable(Touchable.disabled);
        // The winner check runs after the matrix write, so it sees this new mark.
        this.screen.checkWinners(false);
    }
}
