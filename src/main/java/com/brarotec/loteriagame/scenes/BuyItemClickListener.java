/*
 * Buys a store item after the player confirms. When the player has too little money, it shows a
 * toast. Otherwise it records and selects the item in the local database and posts the full item
 * list to the server when online. It then closes the dialog, dims and locks the tile, deducts the
 * price, saves the data and rebuilds the money label and the chip panel.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.brarotec.loteriagame.Item;
import com.brarotec.server.NumberFormatter;
import com.brarotec.server.ServerClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class BuyItemClickListener
  extends ClickListener
{
  private IosPlayScreen screen;
  private Item item;
  private Group backdropGroup;
  private Group dialogGroup;
  private Group tileGroup;
  private Image tileImage;
  
  BuyItemClickListener(IosPlayScreen screen, Item item, Group backdropGroup, Group dialogGroup, Group tileGroup, Image tileImage)
  {
    this.screen = screen;
    this.item = item;
    this.backdropGroup = backdropGroup;
    this.dialogGroup = dialogGroup;
    this.tileGroup = tileGroup;
    this.tileImage = tileImage;
  }
  
  @Override
  public final void clicked(InputEvent event, float x, float y)
  {
    // The price is kept as a string and parsed here; a money total equal to the price still buys,
    // e.g. 500 against 500 leaves 0.
    if (this.screen.game.getHumanPlayer().getMoney() < Integer.parseInt(this.item.getMoney()))
    {
      this.screen.game.showToast(this.screen.game.getBundle().get("noTienesDinero"));
    }
    else
    {
      // The item is added and selected before the list is read below, so the JSON sent to the
      // server already contains it.
      this.screen.game.getDatabase().addItem(this.item.getId(), this.item.getName());
      this.screen.game.getDatabase().selectItem(this.item.getId());
      if (this.screen.game.getMessenger().isOnline())
      {
        List items = this.screen.game.getDatabase().getItems();
        String jsonItems = new Json(JsonWriter.OutputType.json).toJson(items);
        Map params = new HashMap(3);
        params.put("jsonItems", jsonItems);
        params.put("idUsuario", this.screen.game.getHumanPlayer().getId());
        if (this.screen.game.getMessenger().isOnline()) {
          // The screen's shared setItemsCallback handles the reply, and it marks the items as
          // updated only after the post returns.
          ServerClient.post("setItemsServer.php", this.screen.setItemsCallback, params);
        } else {
          this.screen.logger.info("openConfirm().setItemsServer No internet connection");
        }
      }
      this.backdropGroup.remove();
      this.backdropGroup.clear();
      this.dialogGroup.remove();
      this.dialogGroup.clear();
      // Every listener is removed from the tile, so a bought tile no longer reacts to taps.
      this.tileGroup.clearListeners();
      Image overlay = new Image(this.screen.game.getSkin().getDrawable("bg_white"));
      // Black at half alpha over the white drawable darkens the tile, and the overlay is sized to
      // the tile image so it covers the whole tile.
      overlay.setColor(new Color(0.0F, 0.0F, 0.0F, 0.5F));
      overlay.setWidth(this.tileImage.getWidth());
      overlay.setHeight(this.tileImage.getHeight());
      overlay.setOrigin(this.tileImage.getWidth() * 0.5F, this.tileImage.getHeight() * 0.5F);
      this.tileGroup.addActor(overlay);
      long money = this.screen.game.getHumanPlayer().getMoney();
      // The price is parsed again and subtracted, e.g. 1000 minus 300 leaves 700, and both saves
      // follow so the new balance is stored.
      this.screen.game.getHumanPlayer().setMoney(money - Integer.parseInt(this.item.getMoney()));
      this.screen.game.saveOpponents();
      this.screen.game.getDatabase().save();
      // The label is replaced rather than edited: the new one is centred at 60% of the player
      // group's width and 35% of its height.
      this.screen.playerGroup.removeActor(this.screen.moneyLabel);
      this.screen.moneyLabel.clear();
      this.screen.moneyLabel = new Label(NumberFormatter.formatWithSeparators(this.screen.game.getHumanPlayer().getMoney()), this.screen.game.getSmallFont().getLabelStyle());
      this.screen.moneyLabel.setTouchable(Touchable.disabled);
      this.screen.moneyLabel.setOrigin(this.screen.moneyLabel.getWidth() * 0.5F, this.screen.moneyLabel.getHeight() * 0.5F);
      this.screen.moneyLabel.setPosition(this.screen.playerGroup.getWidth() * 0.6F - this.screen.moneyLabel.getOriginX(), this.screen.playerGroup.getHeight() * 0.35F - this.screen.moneyLabel.getOriginY());
      this.screen.playerGroup.addActor(this.screen.moneyLabel);
      // The chip panel is emptied and built again so it reflects the purchase.
      this.screen.chipGroup.clear();
      this.screen.buildChipPanel();
    }
  }
}
