/*
 * Handles a tap on a bonus star during play. The tapped star is locked, the screen's bonus count
 * goes up, and a new small star spins and bounces from the upper left to the next slot in a row
 * near the top. It also plays a tap sound when sound is on and reports the tap through the game's
 * analytics listener.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class BonusStarListener extends ClickListener {
    private PlayingScreen screen;
    private Image image;

    BonusStarListener(PlayingScreen playingScreen, Image image) {
        super();
        this.screen = playingScreen;
        this.image = image;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float f, float f2) {
        // Disabling touch first stops a second tap on the same star from being counted again.
        this.image.setTouchable(Touchable.disabled);
        // The count is raised before the flight target is worked out, so the first star lands one
        // slot step along, not at the row's start.
        ++this.screen.bonusStarCount;
        Image image = new Image(this.screen.game.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion("star2"));
        // Both sides use the screen width, giving a square star; a 1000-wide screen makes it 50 by
        // 50.
        image.setWidth(this.screen.game.getScreenWidth() * 0.05f);
        image.setHeight(this.screen.game.getScreenWidth() * 0.05f);
        Group group = new Group();
        group.addActor(image);
        group.setWidth(image.getWidth());
        group.setHeight(image.getHeight());
        // Centring the origin makes the rotation spin the star about its middle rather than a
        // corner.
        group.setOrigin(group.getWidth() / 2.0f, group.getHeight() / 2.0f);
        group.setPosition(this.screen.game.getScreenWidth() * 0.05f - image.getOriginX(), this.screen.game.getScreenHeight() * 0.8f - image.getOriginY());
        // The flying star ignores touches so it does not block taps on actors beneath it.
        group.setTouchable(Touchable.disabled);
        // Target x steps right per star: width 1000 and bonusStarCount 2 give 290 + 110 = 400.
        // 1800 degrees is five full turns over 1.5 s, while fade plus move take 1.3 s.
        group.addAction(Actions.parallel(Actions.sequence(Actions.fadeIn(0.5f), Actions.moveTo(this.screen.game.getScreenWidth() * 0.29f + this.screen.bonusStarCount * this.screen.game.getScreenWidth() * 0.055f, this.screen.game.getScreenHeight() * 0.8f, 0.8f, Interpolation.bounceOut)), Actions.rotateBy(1800.0f, 1.5f)));
        this.screen.stage.addActor(group);
        if (this.screen.game.isSoundEnabled()) {
            this.screen.game.assets.get("mfx/bonus_tap.mp3", Sound.class).play();
        }
        this.screen.game.getFullAd().logViewItem("ScreenPlayingImpl", "Buttons", "Card Bonus");
    }
}
