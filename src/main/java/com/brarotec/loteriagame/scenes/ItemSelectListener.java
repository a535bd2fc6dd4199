/*
 * On click, the image's drawable becomes the item's texture region, the item is marked selected in
 * the database by its id, and the database is saved, so one tap updates the display and persists
 * the choice.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.brarotec.database.MyItem;

final class ItemSelectListener extends ClickListener {

    private OptionsScreen screen;
    private Image image;
    private TextureRegion textureRegion;
    private MyItem item;

    ItemSelectListener(OptionsScreen screen, Image image, TextureRegion textureRegion, MyItem item) {
        this.screen = screen;
        this.image = image;
        this.textureRegion = textureRegion;
        this.item = item;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        // Swap icon, add it to database, save the database.
        image.setDrawable(new TextureRegionDrawable(textureRegion));
        screen.game.getDatabase().selectItem(item.getIdItem());
        // This follows selectItem, so the selection just made is part of what gets written.
        screen.game.getDatabase().save();
    }
}
