package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Tints the image, records the color through setTableColor(slot, colorName), then closes the panel,
 * so one click both picks the color and dismisses the panel.
 */
final class ColorSelectListener extends ClickListener {

    private OptionsScreen screen;
    private Image image;
    private Color color;
    private String slot;
    private String colorName;

    ColorSelectListener(OptionsScreen screen, Image image, Color color, String slot, String colorName) {
        this.screen = screen;
        this.image = image;
        this.color = color;
        this.slot = slot;
        this.colorName = colorName;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        // Update the image color, add it to database.
        image.setColor(color);
        screen.game.getDatabase().setTableColor(slot, colorName);
        // Close the ColorPanel.
        screen.closeColorPanel();
    }
}
