/*
 * Switches the shop between item categories. A click re-tints every tab, then discards the current
 * grid and has the screen build a new one for this tab's category inside content.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.Iterator;
import java.util.List;

/**
 * Category tab handler: tints the chosen tab, then swaps in the item grid for category.
 */
final class SelectImageListener extends ClickListener {
    private String category;
    private GameHomeScene screen;
    private List tabs;
    private Group content;
    private Image background;

    SelectImageListener(GameHomeScene screen, List tabs, String category, Group content, Image background) {
        super();
        this.screen = screen;
        this.tabs = tabs;
        this.category = category;
        this.content = content;
        this.background = background;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void clicked(InputEvent event, float x, float y) {
        // Tabs are matched by name. Example: with tabs named "a" and "b" and category "b", tab b
        // gets the dark translucent tint (alpha 0.4) and tab a the opaque brown.
        for (Iterator iterator = this.tabs.iterator(); iterator.hasNext(); ) {
            Image tab = (Image) iterator.next();
            // A tab with a null name simply fails to match here, but a null category would throw.
            if (this.category.equals(tab.getName())) {
                tab.setColor(new Color(0.23529412f, 0.12941177f, 0.07450981f, 0.4f));
            } else {
                tab.setColor(new Color(0.5294118f, 0.33333334f, 0.0f, 1.0f));
            }
        }
        // The old grid is taken from screen.categoryGroup before buildItemGrid runs, so its
        // removal must come first.
        this.content.removeActor(this.screen.categoryGroup);
        this.screen.categoryGroup.clear();
        this.screen.buildItemGrid(this.content, this.background, this.category);
    }
}
