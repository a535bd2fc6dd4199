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

/**
 * Marks a called card on a player's tabla: reveals it, plays a bounce, records the mark, then
 * blocks further clicks.
 */
final class CardClickListener extends ClickListener {
    private PlayingScreen screen;
    private Image cardImage;
    private Image flipImage;
    private Image cardMarker;
    private String tableKey;
    private Group cardGroup;

    CardClickListener(PlayingScreen playingScreen, Image image, Image image2, Image image3, String string, Group group) {
        super();
        this.screen = playingScreen;
        this.cardImage = image;
        this.flipImage = image2;
        this.cardMarker = image3;
        this.tableKey = string;
        this.cardGroup = group;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float f, float f2) {
        PlayingScreen.logger.info("Click en la carta..");
        this.cardImage.setVisible(true);
        this.flipImage.setVisible(true);
        // The scale steps +0.25, -0.25, +0.05 and -0.05 sum to zero, so the flip image ends at the
        // scale it started with.
        this.flipImage.addAction(Actions.sequence(Actions.scaleBy(0.25f, 0.25f, 0.1f, Interpolation.sine), Actions.scaleBy(-0.25f, -0.25f, 0.3f, Interpolation.sine), Actions.scaleBy(0.05f, 0.05f, 0.2f, Interpolation.sine), Actions.scaleBy(-0.05f, -0.05f, 0.2f, Interpolation.sine)));
        if (this.screen.game.isSoundEnabled()) {
            this.screen.game.assets.get("mfx/check.mp3", Sound.class).play();
        }
        // The marker's user object must hold the row index as an integer string; anything else,
        // null included, throws here.
        int n2 = Integer.parseInt(String.valueOf(this.cardMarker.getUserObject()));
        ((TablaLoteria) this.screen.game.getCurrentMatch().getJugador().getHashmapTablas().get(this.tableKey)).getTablaMatrix()[n2][1] = 1;
        // Disabling the group keeps a second click from marking the same card again.
        this.cardGroup.setTouchable(Touchable.disabled);
        this.screen.checkWinners(false);
    }
}
