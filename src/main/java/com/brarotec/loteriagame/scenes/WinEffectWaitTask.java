/*
 * Runs when the timer fires and starts a new thread for WinCompleteRunnable, passing this task so
 * it can reach the screen.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.utils.Timer.Task;

final class WinEffectWaitTask
  extends Task
{
  final ShuffleScreen screen;
  
  WinEffectWaitTask(ShuffleScreen screen)
  {
    this.screen = screen;
  }
  
  @Override
  public final void run()
  {
    new Thread(new WinCompleteRunnable(this)).start();
  }
}
