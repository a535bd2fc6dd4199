package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.Iterator;
import java.util.List;

/**
 * Category tab handler: tints the chosen tab, then swaps in the item grid for category imageName.
 */
final class SelectImageListener extends ClickListener {
    private String imageName;
    private GameHomeScene screen;
    private List images;
    private Group group;
    private Image image;

    SelectImageListener(GameHomeScene screen1, List images1, String imageName1, Group group1, Image image1) {
        super();
        this.screen = screen1;
        this.images = images1;
        this.imageName = imageName1;
        this.group = group1;
        this.image = image1;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void clicked(InputEvent event, float x, float y) {
        // Every entry must be an Image; tabs are matched by actor name, so each tab needs its name
        // set.
        for (Iterator iterator = this.images.iterator(); iterator.hasNext(); ) {
            Image image = (Image) iterator.next();
            if (this.imageName.equals(image.getName())) {
                image.setColor(new Color(0.23529412f, 0.12941177f, 0.07450981f, 0.4f));
            } else {
                image.setColor(new Color(0.5294118f, 0.33333334f, 0.0f, 1.0f));
            }
        }
        // The old grid is detached and emptied before buildItemGrid, so only one grid is ever
        // shown.
        this.group.removeActor(this.screen.categoryGroup);
        this.screen.categoryGroup.clear();
        this.screen.buildItemGrid(this.group, this.image, this.imageName);
    }
}
