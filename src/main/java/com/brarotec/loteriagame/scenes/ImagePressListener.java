/*
 * Gives an image a press effect by shrinking its scale by 0.1 on touch down and adding 0.1 back on
 * touch up.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class ImagePressListener extends InputListener {
   private Image activeImage;
   ImagePressListener(ShuffleScreen screen, Image imageActor) {
      this.activeImage = imageActor;
   }
   @Override
   public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      this.activeImage.scaleBy(-0.1F);
      // Returning true claims the touch, which is what makes scene2d deliver the matching touchUp
      // here.
      return true;
   }
   @Override
   public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      this.activeImage.scaleBy(0.1F);
   }
}
