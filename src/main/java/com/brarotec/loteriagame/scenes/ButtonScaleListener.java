/*
 * Gives press feedback on the screen's spin group: a touch shrinks it by 0.1 and the release adds
 * 0.1 back, so a scale of 1.0 goes to 0.9 and returns.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class ButtonScaleListener
  extends InputListener
{
  private IosPlayScreen screen;
  
  ButtonScaleListener(IosPlayScreen screen)
  {
    this.screen = screen;
  }
  
  @Override
  public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
  {
    this.screen.spinGroup.scaleBy(-0.1F);
    // Returning true claims the touch, which scene2d needs before it sends the matching touchUp
    // that restores the scale.
    return true;
  }
  
  @Override
  public final void touchUp(InputEvent event, float x, float y, int pointer, int button)
  {
    this.screen.spinGroup.scaleBy(0.1F);
  }
}
