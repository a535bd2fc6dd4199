package com.brarotec.loteriagame.scenes;

import com.brarotec.server.ServerClient;

final class MarkItemsUpdatedRunnable
  implements Runnable
{
  private SetItemsCallback handler;
  
  MarkItemsUpdatedRunnable(SetItemsCallback handler)
  {
    this.handler = handler;
  }
  
  /**
   * Marks every item as sent to the server, then saves. Any exception is printed and reported and
   * never escapes into the render loop.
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
