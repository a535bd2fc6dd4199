/*
 * Gives a scene2d group a press effect: touch down shrinks its scale by 0.1, and touch up adds the
 * same 0.1 back to restore its size.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class GroupPressListener extends InputListener {
   private Group group;
   GroupPressListener(IosPlayScreen screen, Group group) {
      this.group = group;
   }
   @Override
   public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      group.scaleBy(-0.1F);
      // Returning true claims the touch, so this listener also receives the matching touchUp.
      return true;
   }
   @Override
   public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      group.scaleBy(0.1F);
   }
}
