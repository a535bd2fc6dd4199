package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Closes both the dialog and its OK button group.
 */
final class RemoveGroupsClickListener
  extends ClickListener
{
  private Group groupDialog;
  private Group groupBuyOK;
  
  RemoveGroupsClickListener(IosPlayScreen screen, Group groupDialog, Group groupBuyOK)
  {
    this.groupDialog = groupDialog;
    this.groupBuyOK = groupBuyOK;
  }
  
  @Override
  public final void clicked(InputEvent event, float x, float y)
  {
    // Each group leaves its parent first, then loses its children.
    this.groupDialog.remove();
    this.groupDialog.clear();
    this.groupBuyOK.remove();
    this.groupBuyOK.clear();
  }
}
