/*
 * Starts a match in two taps. On the first tap, while active, it needs at least 50 money and one
 * chosen opponent, and then it slides seven groups left by a screen width. On the second tap it
 * needs a non-empty game type and at least one table. It then calls startGame, disposes this
 * screen and opens the PlayingScreen. Each failed check shows its own toast.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class StartGameClickListener
  extends ClickListener
{
  private IosPlayScreen screen;
  
  StartGameClickListener(IosPlayScreen screen)
  {
    this.screen = screen;
  }
  
  @Override
  public final void clicked(InputEvent event, float x, float y)
  {
    SlideOutCompletionAction completion = new SlideOutCompletionAction(this);
    if (this.screen.active)
    {
      // Money is checked before opponents: 49 gives the noTienesDinero toast, and 50 passes.
      if (this.screen.game.getHumanPlayer().getMoney() >= 50L)
      {
        if (this.screen.selectedOpponents.size() > 0)
        {
          // Clearing the flag first means any later tap, even one during the slide, goes to the
          // game type and table checks.
          this.screen.active = false;
          this.screen.playerGroup.addAction(Actions.sequence(Actions.moveBy(-this.screen.game.getScreenWidth(), 0.0F, 1.0F), completion));
          this.screen.spinGroup.addAction(Actions.sequence(Actions.moveBy(-this.screen.game.getScreenWidth(), 0.0F, 1.0F), completion));
          this.screen.chipGroup.addAction(Actions.sequence(Actions.moveBy(-this.screen.game.getScreenWidth(), 0.0F, 1.0F), completion));
          this.screen.moreGroup.addAction(Actions.sequence(Actions.moveBy(-this.screen.game.getScreenWidth(), 0.0F, 1.0F), completion));
          // The opponents group moves 1.2 screen widths, the same distance MenuToggleClickListener
          // moves it back.
          this.screen.opponentsGroup.addAction(Actions.sequence(Actions.moveBy(-this.screen.game.getScreenWidth() * 1.2F, 0.0F, 1.0F), completion));
          this.screen.gameTypeGroup.addAction(Actions.sequence(Actions.moveBy(-this.screen.game.getScreenWidth(), 0.0F, 1.0F), completion));
          this.screen.tablesGroup.addAction(Actions.sequence(Actions.moveBy(-this.screen.game.getScreenWidth(), 0.0F, 1.0F), completion));
        }
        else
        {
          this.screen.game.showToast(this.screen.game.getBundle().get("chooseoppon"));
        }
      }
      else {
        this.screen.game.showToast(this.screen.game.getBundle().get("noTienesDinero"));
      }
    }
    else if ((this.screen.selectedGameType != null) && (this.screen.selectedGameType.length() > 0))
    {
      if (this.screen.selectedTables.size() > 0)
      {
        // startGame runs while this screen still holds the selections, before it is disposed.
        this.screen.startGame();
        this.screen.game.getScreen().dispose();
        this.screen.game.setScreen(new PlayingScreen(this.screen.game));
      }
      else
      {
        this.screen.game.showToast(this.screen.game.getBundle().get("choosetable"));
      }
    }
    else this.screen.game.showToast(this.screen.game.getBundle().get("choosetypeofgame"));
  }
}
