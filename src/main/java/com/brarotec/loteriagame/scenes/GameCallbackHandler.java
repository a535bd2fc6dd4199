package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.Gdx;
import com.brarotec.server.ResponseCallback;

final class GameCallbackHandler
  implements ResponseCallback
{
  final IosPlayScreen screen;
  
  GameCallbackHandler(IosPlayScreen screen)
  {
    this.screen = screen;
  }
  
  /**
   * The result text is ignored; the work moves to the render thread through postRunnable.
   */
  @Override
  public final void onResult(String result)
  {
    Gdx.app.postRunnable(new CallbackRunnable(this));
  }
  
  /**
   * Always false; getErrorMessage is always null and failures do nothing.
   */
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
