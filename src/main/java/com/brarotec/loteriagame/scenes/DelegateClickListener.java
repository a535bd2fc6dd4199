package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brarotec.loteriagame.Item;

/**
 * Click handler for a shop tile; it only opens the buy dialog for item.
 */
final class DelegateClickListener extends ClickListener {
    private Group group;
    private Image image;
    private Item item;
    private Group group2;
    private GameHomeScene screen;
    private Image image2;

    DelegateClickListener(GameHomeScene screen1, Group group1, Image image1, Item item1, Group group2, Image image2) {
        super();
        this.screen = screen1;
        this.group = group1;
        this.image = image1;
        this.item = item1;
        this.group2 = group2;
        this.image2 = image2;
    }

    /**
     * Passes image, item, group2 and image2 to showBuyItemDialog in that order, which is not the
     * constructor order.
     */
    @Override
    public final void clicked(InputEvent event, float x, float y) {
        this.screen.showBuyItemDialog(this.image, this.item, this.group2, this.image2);
    }
}
