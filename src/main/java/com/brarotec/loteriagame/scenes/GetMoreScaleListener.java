/*
 * Gives press feedback on the screen's more group: a touch lowers its scale by 0.1 and the release
 * adds 0.1 back, so 1.0 becomes 0.9 and then 1.0 again.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class GetMoreScaleListener
  extends InputListener
{
  private IosPlayScreen screen;
  
  GetMoreScaleListener(IosPlayScreen screen)
  {
    this.screen = screen;
  }
  
  @Override
  public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
  {
    this.screen.moreGroup.scaleBy(-0.1F);
    // True claims the touch so the matching touchUp arrives and undoes the shrink.
    return true;
  }
  
  @Override
  public final void touchUp(InputEvent event, float x, float y, int pointer, int button)
  {
    this.screen.moreGroup.scaleBy(0.1F);
  }
}
