/*
 * On click, the image's drawable becomes the stored texture region, imageName is recorded as the
 * human player's image, and saveOpponents is called, so the shown avatar and the stored one change
 * together.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

final class ImageSwapListener extends ClickListener {

    private OptionsScreen screen;
    private Image image;
    private TextureRegion textureRegion;
    private String imageName;

    ImageSwapListener(OptionsScreen screen, Image image, TextureRegion textureRegion, String imageName) {
        this.screen = screen;
        this.image = image;
        this.textureRegion = textureRegion;
        this.imageName = imageName;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        // Swap icon, set it as the player's image and save the opponents.
        image.setDrawable(new TextureRegionDrawable(textureRegion));
        screen.game.getHumanPlayer().setImage(imageName);
        // This runs after setImage, so whatever it saves is read once the new image name is
        // already set.
        screen.game.saveOpponents();
    }
}
