package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Press feedback for a chip: scale goes down 0.1 while held, e.g. 1.0 to 0.9, and back on
 * release.
 */
final class ChipScaleListener
  extends InputListener
{
  private Group group;
  
  ChipScaleListener(IosPlayScreen screen, Group group)
  {
    this.group = group;
  }
  
  /**
   * Must return true, or touchUp never comes and the group stays small.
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
