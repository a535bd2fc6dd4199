package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Press feedback for the close icon: scale goes down 0.1 while pressed, e.g. 1.0 to 0.9, and back up
 * on release.
 */
final class CloseIconScaleListener
  extends InputListener
{
  private Image image;
  
  CloseIconScaleListener(IosPlayScreen screen, Image image)
  {
    this.image = image;
  }
  
  /**
   * Returning true is required for touchUp to reach this listener.
   */
  @Override
  public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
  {
    this.image.scaleBy(-0.1F);
    return true;
  }
  
  @Override
  public final void touchUp(InputEvent event, float x, float y, int pointer, int button)
  {
    this.image.scaleBy(0.1F);
  }
}
