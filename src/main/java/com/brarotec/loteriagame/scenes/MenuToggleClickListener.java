/*
 * Reverses the start slide. If the screen is not active, it sets the flag and moves seven groups
 * right by one screen width over one second. Otherwise it disposes this screen and opens the
 * HomeScreen.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class MenuToggleClickListener
  extends ClickListener
{
  private IosPlayScreen screen;
  
  MenuToggleClickListener(IosPlayScreen screen)
  {
    this.screen = screen;
  }
  
  @Override
  public final void clicked(InputEvent event, float x, float y)
  {
    SlideInCompletionAction completion = new SlideInCompletionAction(this);
    if (!this.screen.active)
    {
      // The flag is set before the slide starts, so a second tap during the one-second move takes
      // the home branch.
      this.screen.active = true;
      this.screen.playerGroup.addAction(Actions.sequence(Actions.moveBy(this.screen.game.getScreenWidth(), 0.0F, 1.0F), completion));
      this.screen.spinGroup.addAction(Actions.sequence(Actions.moveBy(this.screen.game.getScreenWidth(), 0.0F, 1.0F), completion));
      this.screen.chipGroup.addAction(Actions.sequence(Actions.moveBy(this.screen.game.getScreenWidth(), 0.0F, 1.0F), completion));
      this.screen.moreGroup.addAction(Actions.sequence(Actions.moveBy(this.screen.game.getScreenWidth(), 0.0F, 1.0F), completion));
      // The opponents group moves 1.2 screen widths, e.g. 864 for a width of 720, which mirrors
      // the leftward move in StartGameClickListener.
      this.screen.opponentsGroup.addAction(Actions.sequence(Actions.moveBy(this.screen.game.getScreenWidth() * 1.2F, 0.0F, 1.0F), completion));
      this.screen.gameTypeGroup.addAction(Actions.sequence(Actions.moveBy(this.screen.game.getScreenWidth(), 0.0F, 1.0F), completion));
      this.screen.tablesGroup.addAction(Actions.sequence(Actions.moveBy(this.screen.game.getScreenWidth(), 0.0F, 1.0F), completion));
    }
    else
    {
      this.screen.game.getScreen().dispose();
      this.screen.game.setScreen(new HomeScreen(this.screen.game));
    }
  }
}
