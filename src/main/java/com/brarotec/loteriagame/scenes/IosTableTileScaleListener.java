package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Press feedback for a table tile: scale drops by 0.1 while held, e.g. 1.0 to 0.9, and returns on
 * release.
 */
final class IosTableTileScaleListener
  extends InputListener
{
  private Group group;
  
  IosTableTileScaleListener(IosPlayScreen screen, Group group)
  {
    this.group = group;
  }
  
  /**
   * Returning true claims the touch so that touchUp reaches this listener.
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
