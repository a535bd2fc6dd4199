/*
 * Pauses the shuffle screen when clicked. It hides the pause and level buttons, stops the shuffle
 * timer and shows the black cover on the last dealt card. It then builds a resume button and adds
 * it to the stage. The button gets two listeners that hold this listener and reach the screen
 * through its scene field. One reverses the pause and discards the button; the other gives press
 * feedback.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ShufflePauseListener extends ClickListener {
    final ShuffleScreen scene;

    ShufflePauseListener(final ShuffleScreen scene) {
        this.scene = scene;
    }

    @Override
    public final void clicked(final InputEvent event, final float x, final float y) {
        this.scene.pauseButton.setVisible(false);
        this.scene.levelButton.setVisible(false);
        // The shuffle timer stays stopped while the overlay is open. ShuffleResumeListener starts it
        // again.
        this.scene.shuffleTimer.stop();
        // With no dealt cards there is nothing to darken, and get(size - 1) would fail.
        if (this.scene.dealtCards.size() > 0) {
            ((Group) this.scene.dealtCards.get(this.scene.dealtCards.size() - 1)).findActor("black").setVisible(true);
        }

        this.scene.resumeButton = new Group();
        final Image madera = new Image(this.scene.game.getSkin().getRegion("madera"));
        // The wood backing is a square whose side comes from screen height, for example 0.13 ×
        // 1080 = 140.4 pixels.
        madera.setWidth(this.scene.game.getScreenHeight() * 0.13f);
        madera.setHeight(this.scene.game.getScreenHeight() * 0.13f);
        this.scene.resumeButton.addActor(madera);
        this.scene.resumeButton.setWidth(madera.getWidth());
        this.scene.resumeButton.setHeight(madera.getHeight());
        // A centre origin makes the press listener's scaling shrink the button about its middle.
        this.scene.resumeButton.setOrigin(madera.getWidth() * 0.5f, madera.getHeight() * 0.5f);
        // Subtracting the origin puts the button's centre at half the screen width and 56% of its
        // height.
        this.scene.resumeButton.setPosition(this.scene.game.getScreenWidth() * 0.5f - this.scene.resumeButton.getOriginX(), this.scene.game.getScreenHeight() * 0.56f - this.scene.resumeButton.getOriginY());

        final Image playIcon = new Image(this.scene.game.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion("play"));
        playIcon.setColor(new Color(0.105882354f, 0.07058824f, 0.023529412f, 1.0f));
        playIcon.setWidth(madera.getWidth() * 0.5f);
        playIcon.setHeight(madera.getHeight() * 0.5f);
        playIcon.rotateBy(90.0f);
        playIcon.setOrigin(playIcon.getWidth() * 0.5f, playIcon.getHeight() * 0.5f);
        // The icon is half the backing's size, centred horizontally and set slightly above centre
        // at 54% of the height.
        playIcon.setPosition(madera.getWidth() * 0.5f - playIcon.getOriginX(), madera.getHeight() * 0.54f - playIcon.getOriginY());
        this.scene.resumeButton.addActor(playIcon);
        this.scene.resumeButton.addListener(new ShuffleResumeListener(this));
        this.scene.resumeButton.addListener(new ShuffleResumePressListener(this));
        this.scene.stage.addActor(this.scene.resumeButton);
    }
}
