/*
 * Timer task that plays the win sound from the game's asset manager when it fires.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Timer.Task;

/** Plays the win sound. */
final class PlayWinSoundTask extends Task
{
    private PlayingScreen scene;

    PlayWinSoundTask(PlayingScreen playingscreen)
    {
        this.scene = playingscreen;
    }

    @Override
    public final void run()
    {
        // The sound is looked up by path, so it must already be loaded in the asset manager.
        scene.game.assets.get("mfx/win5.mp3", Sound.class).play();
    }
}
