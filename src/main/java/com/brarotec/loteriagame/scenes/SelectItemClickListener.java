/*
 * Opens the buy dialog for one store item. A tap hands the category items group, category image,
 * item, tile group and tile image unchanged to the screen's buildBuyDialog, and this listener
 * keeps no other state.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brarotec.loteriagame.Item;

final class SelectItemClickListener
  extends ClickListener
{
  private IosPlayScreen screen;
  private Group categoryItemsGroup;
  private Image catImage;
  private Item item;
  private Group tileGroup;
  private Image tileImage;
  
  SelectItemClickListener(IosPlayScreen screen, Group categoryItemsGroup, Image catImage, Item item, Group tileGroup, Image tileImage)
  {
    this.screen = screen;
    this.categoryItemsGroup = categoryItemsGroup;
    this.catImage = catImage;
    this.item = item;
    this.tileGroup = tileGroup;
    this.tileImage = tileImage;
  }
  
  @Override
  public final void clicked(InputEvent event, float x, float y)
  {
    // The tile group and tile image are passed on unchanged, so the dialog that follows acts on
    // this tile.
    this.screen.buildBuyDialog(this.categoryItemsGroup, this.catImage, this.item, this.tileGroup, this.tileImage);
  }
}
