package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brarotec.loteriagame.Challenger;

/**
 * Lets the player add or remove an opponent in the bet only while that opponent has money left.
 */
final class BetClickListener extends ClickListener {
   private IosPlayScreen scene;
   private Challenger challenger;
   private Image image;
   BetClickListener(IosPlayScreen scene, Challenger challenger, Image image) {
      this.scene = scene;
      this.challenger = challenger;
      this.image = image;
   }
   @Override
   public final void clicked(InputEvent event, float x, float y) {
      // Zero or negative money blocks the toggle and shows a localized toast instead.
      if (this.challenger.getMoney() > 0L) {
         this.scene.toggleOpponent(this.challenger, this.image);
      } else {
         this.scene.game.showToast(this.scene.game.getBundle().get("opponentdoesnothavemoneytobet"));
      }
   }
}
