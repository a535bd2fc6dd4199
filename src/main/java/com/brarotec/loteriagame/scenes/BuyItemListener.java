/*
 * Confirms an item purchase from the shop dialog. A click checks the item's price against the
 * human player's money, then records the item as owned and selected in the local database and
 * uploads the full item list when online. After that it closes the popup, dims the tile, deducts
 * the price and saves both the database and the opponents preference. Finally it replaces the
 * shared screen.moneyLabel field with a fresh label and plays the coin sound.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter.OutputType;
import com.brarotec.loteriagame.Item;
import com.brarotec.server.NumberFormatter;
import com.brarotec.server.ServerClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class BuyItemListener extends ClickListener {
    private Group popup;
    private Group itemTile;
    private Image itemTileBg;
    private Item item;
    private GameHomeScene screen;

    BuyItemListener(GameHomeScene screen, Item item, Group popup, Group itemTile, Image itemTileBg) {
        super();
        this.screen = screen;
        this.item = item;
        this.popup = popup;
        this.itemTile = itemTile;
        this.itemTileBg = itemTileBg;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        // The price is stored as a string and parsed on every click, so a non-numeric price makes
        // parseInt throw before any state changes. Example: a price of 500 with 300 coins shows
        // the toast and returns with nothing changed, while equal amounts pass.
        if (((long) Integer.parseInt(this.item.getMoney())) > this.screen.game.getHumanPlayer().getMoney()) {
            this.screen.game.showToast(this.screen.game.getBundle().get("noTienesDinero"));
            return;
        }
        // The item is stored and selected before the money is deducted, so the database already
        // holds it when it is saved further down.
        this.screen.game.getDatabase().addItem(this.item.getId(), this.item.getName());
        this.screen.game.getDatabase().selectItem(this.item.getId());
        if (this.screen.game.getMessenger().isOnline()) {
            List items = this.screen.game.getDatabase().getItems();
            // The upload carries the whole item list, not just the new item, serialized as
            // standard JSON.
            String jsonItems = new Json(OutputType.json).toJson(items);
            Map params = new HashMap(3);
            params.put("jsonItems", jsonItems);
            params.put("idUsuario", this.screen.game.getHumanPlayer().getId());
            if (this.screen.game.getMessenger().isOnline()) {
                ServerClient.post("setItemsServer.php", this.screen.refreshCallback, params);
            } else {
                this.screen.sceneLogger.info("openConfirm().setItemsServer No internet connection");
            }
        }
        // Closes the dialog; clearing itemTile's listeners stops the bought tile from opening the
        // dialog again.
        this.popup.remove();
        this.popup.clear();
        this.itemTile.clearListeners();
        // A dark overlay sized to itemTileBg with its origin at the center marks the tile as owned.
        Image owned = new Image(this.screen.game.getSkin().getDrawable("bg_white"));
        owned.setColor(new Color(0.0f, 0.0f, 0.0f, 0.5f));
        owned.setWidth(this.itemTileBg.getWidth());
        owned.setHeight(this.itemTileBg.getHeight());
        owned.setOrigin(this.itemTileBg.getWidth() * 0.5f, this.itemTileBg.getHeight() * 0.5f);
        this.itemTile.addActor(owned);
        // Example: 1200 coins and a price of 500 leave 700.
        this.screen.game.getHumanPlayer().setMoney(this.screen.game.getHumanPlayer().getMoney() - ((long) Integer.parseInt(this.item.getMoney())));
        // Both writes happen after the deduction, so the saved state already reflects the
        // purchase.
        this.screen.game.getDatabase().save();
        this.screen.game.getPrefs().putString("oponentes", new Json().toJson(this.screen.game.getOpponents()));
        this.screen.game.getPrefs().flush();
        this.screen.userInfoGroup.removeActor(this.screen.moneyLabel);
        this.screen.moneyLabel.clear();
        // The label is rebuilt rather than updated and centered at 60% of userInfoGroup's width
        // and 35% of its height. A 200 by 100 group puts its center at 120, 35.
        this.screen.moneyLabel = new Label(NumberFormatter.formatWithSeparators(this.screen.game.getHumanPlayer().getMoney()), this.screen.game.getSmallFont().getLabelStyle());
        this.screen.moneyLabel.setTouchable(Touchable.disabled);
        this.screen.moneyLabel.setOrigin(this.screen.moneyLabel.getWidth() * 0.5f, this.screen.moneyLabel.getHeight() * 0.5f);
        this.screen.moneyLabel.setPosition((this.screen.userInfoGroup.getWidth() * 0.6f) - this.screen.moneyLabel.getOriginX(), (this.screen.userInfoGroup.getHeight() * 0.35f) - this.screen.moneyLabel.getOriginY());
        this.screen.userInfoGroup.addActor(this.screen.moneyLabel);
        this.screen.game.assets.get("mfx/coin.mp3", Sound.class).play();
    }
}
