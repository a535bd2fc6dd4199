/*
 * Each click opens or closes the color panel. When screen.colorPanel is null, a panel is opened
 * for colorName tied to this image; otherwise the open panel is closed, so the same control
 * toggles it.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ToggleGroupColorListener extends ClickListener {

    private OptionsScreen screen;
    private String colorName;
    private Image image;

    ToggleGroupColorListener(OptionsScreen screen, String colorName, Image image) {
        this.screen = screen;
        this.colorName = colorName;
        this.image = image;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {

        // If ColorGroup is open, close it.
        if (screen.colorPanel == null) {
            // Which branch runs depends only on screen.colorPanel, so the click's effect follows
            // whatever that field holds at the time.
            OptionsScreen.logger.info("group color is null, add");
            screen.openColorPanel(colorName, image);
        } else {
            OptionsScreen.logger.info("group color is NOT null, close");
            screen.closeColorPanel();
        }
    }
}
