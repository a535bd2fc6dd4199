package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Timer.Task;

/** Plays the Loteria sound from the game's current sound folder. */
final class PlayLoteriaSoundTask extends Task
{
    private PlayingScreen scene;

    PlayLoteriaSoundTask(PlayingScreen playingscreen)
    {
        this.scene = playingscreen;
    }

    @Override
    public final void run()
    {
        // The path uses the folder current when the task fires: folder "a" gives
        // "mfx/a/loteria.mp3". This does not check isSoundEnabled.
        scene.game.assets.get("mfx/" + scene.game.getLanguage() + "/loteria.mp3", Sound.class).play();
    }
}
