/*
 * Timer task that, when it fires, hands the stored result map to the playing screen's win dialog,
 * so the dialog can be shown after a delay.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.utils.Timer.Task;

import java.util.Map;

/** Shows the win dialog for the given results. */
final class ApplyResultTask extends Task
{
    private PlayingScreen scene;
    private Map results;

    ApplyResultTask(PlayingScreen playingscreen, Map results)
    {
        this.scene = playingscreen;
        this.results = results;
    }

    @Override
    public final void run()
    {
        scene.showWinDialog(results);
    }
}
