/*
 * Opens the buy dialog for one shop item tile. The constructor captures the actors and the item
 * when the tile is built, and each click forwards them to the screen's showBuyItemDialog.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brarotec.loteriagame.Item;

final class ItemTileClickListener extends ClickListener {
    private Group content;
    private Image background;
    private Item item;
    private Group itemTile;
    private GameHomeScene screen;
    private Image itemTileBg;

    /**
     * The references are stored as given, so the dialog acts on the live tile actors rather than
     * on copies. The item must be the one this tile shows, because the dialog receives exactly
     * what is stored here.
     */
    ItemTileClickListener(GameHomeScene screen, Group content, Image background, Item item, Group itemTile, Image itemTileBg) {
        super();
        this.screen = screen;
        this.content = content;
        this.background = background;
        this.item = item;
        this.itemTile = itemTile;
        this.itemTileBg = itemTileBg;
    }

    /**
     * Passes background, item, itemTile and itemTileBg to showBuyItemDialog; content is not passed.
     */
    @Override
    public final void clicked(InputEvent event, float x, float y) {
        // This runs again on every click until something removes this listener from the tile.
        this.screen.showBuyItemDialog(this.background, this.item, this.itemTile, this.itemTileBg);
    }
}
