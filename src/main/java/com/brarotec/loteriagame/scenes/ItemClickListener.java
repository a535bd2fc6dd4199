/*
 * Turns a click on an item's actor into a call to showBuyItemDialog on the screen. It passes the
 * panel, its background, the Item, and that item's own group and background image, all fixed when
 * the listener is built.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brarotec.loteriagame.Item;

final class ItemClickListener extends ClickListener
{
	private Image itemBackground;
	private Item item;
	private Group itemGroup;
	private Image panelBackground;
	private Group panel;
	private PlayingScreen screen;
	
	ItemClickListener(final PlayingScreen screen, final Group panel, final Image panelBackground, final Item item, final Group itemGroup, final Image itemBackground) {
		this.screen = screen;
		this.panel = panel;
		this.panelBackground = panelBackground;
		this.item = item;
		this.itemGroup = itemGroup;
		this.itemBackground = itemBackground;
	}
	
	@Override
	public final void clicked(final InputEvent inputEvent, final float x, final float y) {
		// ClickListener calls clicked only when the press is released over the actor, so dragging
		// off before release opens no dialog.
		this.screen.showBuyItemDialog(this.panel, this.panelBackground, this.item, this.itemGroup, this.itemBackground);
	}
}
