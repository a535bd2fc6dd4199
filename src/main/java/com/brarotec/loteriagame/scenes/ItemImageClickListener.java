/*
 * Equips an item that the player already owns. A tap swaps the image to the stored region, marks
 * the item as selected by its id and saves the database at once.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.brarotec.database.MyItem;

final class ItemImageClickListener
  extends ClickListener
{
  private IosPlayScreen screen;
  private Image image;
  private TextureRegion region;
  private MyItem item;
  
  ItemImageClickListener(IosPlayScreen screen, Image image, TextureRegion region, MyItem item)
  {
    this.screen = screen;
    this.image = image;
    this.region = region;
    this.item = item;
  }
  
  @Override
  public final void clicked(InputEvent event, float x, float y)
  {
    this.image.setDrawable(new TextureRegionDrawable(this.region));
    this.screen.game.getDatabase().selectItem(this.item.getIdItem());
    // Saving here keeps the choice once the screen is gone.
    this.screen.game.getDatabase().save();
  }
}
