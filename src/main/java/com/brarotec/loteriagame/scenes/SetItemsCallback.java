/*
 * Handles the reply to the item upload. A result posts a MarkItemsUpdatedRunnable through
 * Gdx.app.postRunnable, so the database work runs on the render thread; a failure is ignored.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.Gdx;
import com.brarotec.server.ResponseCallback;

final class SetItemsCallback
  implements ResponseCallback
{
  /**
   * Package-visible so the runnable can reach the screen's game.
   */
  final IosPlayScreen screen;
  
  SetItemsCallback(IosPlayScreen screen)
  {
    this.screen = screen;
  }
  
  @Override
  public final void onResult(String result)
  {
    Gdx.app.postRunnable(new MarkItemsUpdatedRunnable(this));
  }
  
  @Override
  public final boolean isEnabled()
  {
    return false;
  }
  
  @Override
  public final String getErrorMessage()
  {
    return null;
  }
  
  @Override
  public final void onFailure() {}
}
