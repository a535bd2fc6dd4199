package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Press feedback for table5: scale drops by 0.1 while held, e.g. 1.0 to 0.9, and returns on
 * release.
 */
final class GroupScaleListener3
  extends InputListener
{
  private Group table5;
  
  GroupScaleListener3(IosPlayScreen screen, Group table5)
  {
    this.table5 = table5;
  }
  
  /**
   * Returning true claims the touch so that touchUp reaches this listener.
   */
  @Override
  public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
  {
    this.table5.scaleBy(-0.1F);
    return true;
  }
  
  @Override
  public final void touchUp(InputEvent event, float x, float y, int pointer, int button)
  {
    this.table5.scaleBy(0.1F);
  }
}
