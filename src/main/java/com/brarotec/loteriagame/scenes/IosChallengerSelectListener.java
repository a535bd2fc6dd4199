/*
 * Click handler for a challenger's image on the IosPlayScreen: a challenger with money is toggled
 * as an opponent, and otherwise a bundle message is shown through showToast.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brarotec.loteriagame.Challenger;

final class IosChallengerSelectListener extends ClickListener {
   private IosPlayScreen screen;
   private Challenger challenger;
   private Image image;
   IosChallengerSelectListener(IosPlayScreen screen, Challenger challenger, Image image) {
      this.screen = screen;
      this.challenger = challenger;
      this.image = image;
   }
   @Override
   public final void clicked(InputEvent event, float x, float y) {
      // A balance of exactly 0 counts as no money, as does any negative value.
      if (this.challenger.getMoney() > 0L) {
         this.screen.toggleOpponent(this.challenger, this.image);
      } else {
         this.screen.game.showToast(this.screen.game.getBundle().get("opponentdoesnothavemoneytobet"));
      }
   }
}
