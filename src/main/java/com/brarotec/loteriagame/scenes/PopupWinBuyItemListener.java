/*
 * Buys a shop item from the win popup. With too few coins it only shows a toast. Otherwise it
 * records and selects the item, uploads the full item list when online, closes the popup, and
 * greys out the tile. It then deducts the price, persists the database and opponents, and rebuilds
 * the coin label shown in the result group.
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

final class PopupWinBuyItemListener extends ClickListener {
	private PlayingScreen s;
	private Item item;
	private Group backdrop, popup, tile;
	private Image tileBackground;
	PopupWinBuyItemListener(PlayingScreen scene, Item i, Group backdropGroup, Group popupGroup, Group tileGroup, Image tileImage) {
		s = scene;
		item = i;
		backdrop = backdropGroup;
		popup = popupGroup;
		tile = tileGroup;
		tileBackground = tileImage;
	}
	
	@Override
	public final void clicked(InputEvent event, float x, float y) {
		// The price is parsed from a string on each click, so a non-numeric price throws
		// NumberFormatException. A balance equal to the price is enough to buy.
		if(s.game.getHumanPlayer().getMoney() < Integer.parseInt(item.getMoney())) {
			s.game.showToast(s.game.getBundle().get("noTienesDinero"));
		} else {
			// The item is recorded and selected before the coins are deducted further below.
			s.game.getDatabase().addItem(item.getId(), item.getName());
			
			s.game.getDatabase().selectItem(item.getId());
			if(s.game.getMessenger().isOnline()) {
				List<Item> items = s.game.getDatabase().getItems();
				// Every stored item is sent, including the one just added, not only the new
				// purchase.
				String jsonItems = new Json(OutputType.json).toJson(items);
				Map<String, String> params = new HashMap<String, String>(3);
				params.put("jsonItems", jsonItems);
				params.put("idUsuario", s.game.getHumanPlayer().getId());
				if(s.game.getMessenger().isOnline()) {
					// The server's reply is handled by the scene's itemsCallback.
					ServerClient.post("setItemsServer.php", s.itemsCallback, params);
				} else {
					s.screenLogger.info("openConfirm().setItemsServer No internet connection");						
				}
			}
			
			
			// The popup closes only on the purchase path; the not-enough-money path leaves it
			// open.
			backdrop.remove();
			backdrop.clear();
			popup.remove();
			popup.clear();
			// The item tile stays on stage but no longer reacts to input. A 50% black layer sized to
			// the tile's background is placed over it.
			tile.clearListeners();
			Image ownedCover = new Image(s.game.getSkin().getDrawable("bg_white"));
			ownedCover.setColor(new Color(0,0,0,0.5f));
			ownedCover.setWidth(tileBackground.getWidth());
			ownedCover.setHeight(tileBackground.getHeight());
			ownedCover.setOrigin(tileBackground.getWidth()*0.5f, tileBackground.getHeight()*0.5f);			
			tile.addActor(ownedCover);
			
			// The deduction uses the balance read here; for example, 1500 coins and a price of 400
			// leave 1100.
			long money = s.game.getHumanPlayer().getMoney();
			s.game.getHumanPlayer().setMoney(money - Integer.parseInt(item.getMoney()));
			// The database is saved and the opponents are stored under "oponentes" in the
			// preferences right after the deduction.
			s.game.getDatabase().save();
			Json json = new Json();
			s.game.getPrefs().putString("oponentes", json.toJson(s.game.getOpponents()));
			s.game.getPrefs().flush();
			// Only resultCoinsLabel is rebuilt below; coinsLabel is just detached and cleared.
			s.coinsPanel.removeActor(s.coinsLabel);
			s.coinsLabel.clear();
			
			s.resultCoinsLabel.remove();
			s.coinsPanel.removeActor(s.resultCoinsLabel);
			s.resultCoinsLabel.clear();
			// The new text is the current match player's money with separators, and it replaces
			// the label detached just above.
			s.resultCoinsLabel = new Label(NumberFormatter.formatWithSeparators(s.game.getCurrentMatch().getJugador().getMoney()), s.game.getSmallFont().getLabelStyle());
			// A disabled label is never hit, so taps go to the actors beneath it.
			s.resultCoinsLabel.setTouchable(Touchable.disabled);
			s.resultCoinsLabel.setOrigin(s.resultCoinsLabel.getWidth()*0.5f, s.resultCoinsLabel.getHeight()*0.5f);
			// The position comes from coinsPanel's size but the label joins resultGroup. With a
			// 300x100 panel, its origin lands at (174, 43).
			s.resultCoinsLabel.setPosition(s.coinsPanel.getWidth()*0.58f-s.resultCoinsLabel.getOriginX(),  s.coinsPanel.getHeight()*0.43f-s.resultCoinsLabel.getOriginY());
			s.resultGroup.addActor(s.resultCoinsLabel);
			s.game.assets.get("mfx/coin.mp3", Sound.class).play();
		}
	}
}
