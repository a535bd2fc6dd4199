/*
 * Applies a chosen board color: tints the board's preview image, stores the color's name in
 * selectedColor, then removes and empties the color panel.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ColorPickListener extends ClickListener {

    private Color color;
    private String code;
    private LoteriaBoardScreen scene;
    
    ColorPickListener(LoteriaBoardScreen scene, Color color, String code) {
        this.scene = scene;
        this.color = color;
        this.code = code;
    }

    @Override
    public final void clicked(final InputEvent event, final float x, final float y) {
        this.scene.previewImage.setColor(this.color);
        this.scene.selectedColor = this.code;
        this.scene.colorPanel.remove();
        this.scene.colorPanel.clear();
        // Nulling the field lets PaletteToggleListener build a fresh panel on the next tap.
        this.scene.colorPanel = null;
    }
}
