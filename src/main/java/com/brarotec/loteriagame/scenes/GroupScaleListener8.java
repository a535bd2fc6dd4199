package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Press feedback for panelGroup: shrinks by 0.1 while held, e.g. 1.0 to 0.9, then restores.
 */
final class GroupScaleListener8
  extends InputListener
{
  private Group panelGroup;
  
  GroupScaleListener8(IosPlayScreen screen, Group panelGroup)
  {
    this.panelGroup = panelGroup;
  }
  
  /**
   * Returning true lets the matching touchUp undo the shrink.
   */
  @Override
  public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
  {
    this.panelGroup.scaleBy(-0.1F);
    return true;
  }
  
  @Override
  public final void touchUp(InputEvent event, float x, float y, int pointer, int button)
  {
    this.panelGroup.scaleBy(0.1F);
  }
}
