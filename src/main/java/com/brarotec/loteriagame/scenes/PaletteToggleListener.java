/*
 * Toggles the color picker: if colorPanel exists it is removed from the stage, emptied and nulled;
 * otherwise showColorPicker builds and slides in a new one.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class PaletteToggleListener extends ClickListener {

    private LoteriaBoardScreen scene;

    PaletteToggleListener(LoteriaBoardScreen scene) {
        this.scene = scene;
    }

    @Override
    public final void clicked(final InputEvent event, final float x, final float y) {
        if (this.scene.colorPanel != null) {
            this.scene.colorPanel.remove();
            this.scene.colorPanel.clear();
            this.scene.colorPanel = null;
        }
        else {
            this.scene.showColorPicker();
        }
    }
}
