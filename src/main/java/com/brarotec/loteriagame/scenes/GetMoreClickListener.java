/*
 * Opens the screen's category dialog on a tap; all of the behaviour is in showCategoryDialog.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class GetMoreClickListener
  extends ClickListener
{
  private IosPlayScreen screen;
  
  GetMoreClickListener(IosPlayScreen screen)
  {
    this.screen = screen;
  }
  
  @Override
  public final void clicked(InputEvent event, float x, float y)
  {
    this.screen.showCategoryDialog();
  }
}
