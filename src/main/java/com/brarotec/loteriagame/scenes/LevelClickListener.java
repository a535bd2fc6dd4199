/*
 * Click handler that steps the stored level through a cycle, shows the new level's label, restarts
 * an active shuffle timer at the new pace and saves the choice.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class LevelClickListener extends ClickListener {
   private ShuffleScreen scene;
   private Image indicator;
   LevelClickListener(ShuffleScreen scene, Image indicator) {
      this.scene = scene;
      this.indicator = indicator;
   }
   public final void clicked(InputEvent event, float x, float y) {
      // Stored 850 becomes 1500 ("facil"), 1500 becomes 1150 ("normal") and 1150 becomes 850
      // ("dificil"); any other stored value leaves delay at 0, shows no label and saves 0.
      int delay = 0;
      switch (this.scene.game.getPrefs().getInteger("level")) {
      case 850:
         delay = 1500;
         scene.showLabel(scene.levelButton, indicator, scene.game.getBundle().get("facil"));
         break;
      case 1150:
         delay = 850;
         scene.showLabel(scene.levelButton, indicator, scene.game.getBundle().get("dificil"));
         break;
      case 1500:
         delay = 1150;
         scene.showLabel(scene.levelButton, indicator, scene.game.getBundle().get("normal"));
         break;
      }
      // The timer is reset only while shuffling hasn't finished and both the timer and the task
      // exist; cancelling first clears the task's old schedule before it is scheduled again.
      if ((!this.scene.state.equals(ShuffleState.FINISH_SHUFFLING)) && (this.scene.shuffleTimer != null)
            && (this.scene.shuffleTask != null)) {
         this.scene.shuffleTimer.stop();
         this.scene.shuffleTask.cancel();
         // Repeat intervals are 3, 2.3 and 1.7 seconds for 1500, 1150 and 850. The first call
         // comes after 0.5 seconds.
         this.scene.shuffleTimer.scheduleTask(this.scene.shuffleTask, 0.5F, delay / 500F);
         this.scene.shuffleTimer.start();
      }
      // Flushing at once keeps the level across restarts, and the next click continues the cycle
      // from this value.
      this.scene.game.getPrefs().putInteger("level", delay);
      this.scene.game.getPrefs().flush();
   }
}
