package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Press feedback for the back button: 0.1 off the scale while pressed, e.g. 1.0 to 0.9, restored on
 * release.
 */
final class IosBackArrowScaleListener
  extends InputListener
{
  private Group group;
  
  IosBackArrowScaleListener(IosPlayScreen screen, Group group)
  {
    this.group = group;
  }
  
  /**
   * Returning true is what lets touchUp arrive and undo the shrink.
   */
  @Override
  public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
  {
    this.group.scaleBy(-0.1F);
    return true;
  }
  
  @Override
  public final void touchUp(InputEvent event, float x, float y, int pointer, int button)
  {
    this.group.scaleBy(0.1F);
  }
}
