/*
 * Handles a category pick. It tints every image in the list: the one whose name matches gets a
 * dark translucent brown and the rest an opaque brown. It then discards the screen's current
 * category panel and builds a new one for the chosen name.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.List;

final class SelectImageClickListener
  extends ClickListener
{
  private IosPlayScreen screen;
  private List images;
  private String imageName;
  private Group categoryGroup;
  private Image categoryImage;
  
  SelectImageClickListener(IosPlayScreen screen, List images, String imageName, Group categoryGroup, Image categoryImage)
  {
    this.screen = screen;
    this.images = images;
    this.imageName = imageName;
    this.categoryGroup = categoryGroup;
    this.categoryImage = categoryImage;
  }
  
  @Override
  public final void clicked(InputEvent event, float x, float y)
  {
    // dim the chosen image, reset the others
    for (Image image : (List<Image>) this.images)
    {
      // Matching goes by actor name, so an image with no name never counts as chosen.
      if (this.imageName.equals(image.getName()))
      {
        image.setColor(new Color(0.23529412F, 0.12941177F, 0.07450981F, 0.4F));
        continue;
      }
      image.setColor(new Color(0.5294118F, 0.33333334F, 0.0F, 1.0F));
    }
    // The screen's shared categoryGroup is taken out of the passed group and emptied before
    // buildCategoryPanel fills in the new category.
    this.categoryGroup.removeActor(this.screen.categoryGroup);
    this.screen.categoryGroup.clear();
    this.screen.buildCategoryPanel(this.categoryGroup, this.categoryImage, this.imageName);
  }
}
