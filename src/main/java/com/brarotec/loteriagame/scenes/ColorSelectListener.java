package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Tints the image, records the color through setColor(firstArg, secondArg), then closes the panel,
 * so one click both picks the color and dismisses the panel.
 */
final class ColorSelectListener extends ClickListener {

    private OptionsScreen screen;
    private Image image;
    private Color color;
    private String firstArg;
    private String secondArg;

    ColorSelectListener(OptionsScreen screen, Image image, Color color, String firstArg, String secondArg) {
        this.screen = screen;
        this.image = image;
        this.color = color;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        // Update the image color, add it to database.
        image.setColor(color);
        screen.game.getDatabase().setTableColor(firstArg, secondArg);
        // Close the ColorPanel.
        screen.closeColorPanel();
    }
}
