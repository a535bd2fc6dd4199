/*
 * Leaves for the roulette scene on a tap. A full-screen ad is shown first, but only when the
 * messenger reports a connection. The new scene gets "ScreenSelectionImpl", and the view is then
 * logged under the roulette names.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brarotec.loteriagame.scenes.roulette.RouletteScene;

final class IosSpinWheelClickListener
  extends ClickListener
{
  private IosPlayScreen screen;
  
  IosSpinWheelClickListener(IosPlayScreen screen)
  {
    this.screen = screen;
  }
  
  @Override
  public final void clicked(InputEvent event, float x, float y)
  {
    if (this.screen.game.getMessenger().isOnline()) {
      this.screen.game.showFullAd();
    }
    // The current screen is disposed before the switch, so its resources are freed before
    // RouletteScene takes over.
    this.screen.game.getScreen().dispose();
    this.screen.game.setScreen(new RouletteScene(this.screen.game, "ScreenSelectionImpl"));
    this.screen.game.getFullAd().logViewItem("ScreenRouletteImpl", "Buttons", "Roulette");
  }
}
