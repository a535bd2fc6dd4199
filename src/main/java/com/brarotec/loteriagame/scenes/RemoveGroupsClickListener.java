/*
 * Detaches the backdrop group and then the dialog group from their parents, and empties each after
 * removal.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Closes both the dialog's backdrop and its box.
 */
final class RemoveGroupsClickListener
  extends ClickListener
{
  private Group backdropGroup;
  private Group dialogGroup;
  
  RemoveGroupsClickListener(IosPlayScreen screen, Group backdropGroup, Group dialogGroup)
  {
    this.backdropGroup = backdropGroup;
    this.dialogGroup = dialogGroup;
  }
  
  @Override
  public final void clicked(InputEvent event, float x, float y)
  {
    // Each group is removed before it is cleared, so it leaves the stage first and then drops its
    // children.
    this.backdropGroup.remove();
    this.backdropGroup.clear();
    this.dialogGroup.remove();
    this.dialogGroup.clear();
  }
}
