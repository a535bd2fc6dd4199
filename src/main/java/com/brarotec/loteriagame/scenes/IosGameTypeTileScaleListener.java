package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Press feedback for a game type tile: shrinks it by 0.1 while held, e.g. scale 1.0 to 0.9, then back.
 */
final class IosGameTypeTileScaleListener
  extends InputListener
{
  private Group group;
  
  IosGameTypeTileScaleListener(IosPlayScreen screen, Group group)
  {
    this.group = group;
  }
  
  /**
   * Must return true, or touchUp never arrives and the group stays shrunk.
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
