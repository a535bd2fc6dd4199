/*
 * Closes a dialog group and then hands input back to the screen's stage. It builds a new
 * TapInputMultiplexer around a TapSound and adds the stage, so stage input plays through the tap
 * handler again.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brarotec.ui.TapInputMultiplexer;
import com.brarotec.ui.TapSound;

final class DismissClickListener
  extends ClickListener
{
  private IosPlayScreen screen;
  private Group groupDialog;
  
  DismissClickListener(IosPlayScreen screen, Group groupDialog)
  {
    this.screen = screen;
    this.groupDialog = groupDialog;
  }
  
  @Override
  public final void clicked(InputEvent event, float x, float y)
  {
    this.groupDialog.clear();
    this.groupDialog.clearListeners();
    this.groupDialog.clearActions();
    // The group is emptied of children, listeners and actions first, then detached from its parent
    // last.
    this.groupDialog.remove();
    TapSound tapSound = new TapSound(this.screen, this.screen.game);
    TapInputMultiplexer multiplexer = new TapInputMultiplexer(tapSound);
    multiplexer.addProcessor(this.screen.stage);
    Gdx.input.setInputProcessor(multiplexer);
  }
}
