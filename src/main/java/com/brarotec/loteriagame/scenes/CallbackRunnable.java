package com.brarotec.loteriagame.scenes;

import com.brarotec.server.ServerClient;

final class CallbackRunnable
  implements Runnable
{
  private GameCallbackHandler handler;
  
  CallbackRunnable(GameCallbackHandler handler)
  {
    this.handler = handler;
  }
  
  /**
   * Reloads, then saves. Any exception is printed and reported and never escapes into the render
   * loop.
   */
  @Override
  public final void run()
  {
    try
    {
      this.handler.screen.game.getDatabase().markItemsUpdated();
      this.handler.screen.game.getDatabase().save();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      ServerClient.reportError(this.handler.screen.game, e);
    }
  }
}
