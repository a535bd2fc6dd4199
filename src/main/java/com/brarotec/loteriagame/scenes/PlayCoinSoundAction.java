/*
 * Stage action that plays the coin sound once, if the game's sound setting allows it.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Action;

/** Plays the coin sound when sound is enabled. */
final class PlayCoinSoundAction extends Action
{
    private PlayingScreen scene;

    PlayCoinSoundAction(PlayingScreen playingscreen)
    {
        this.scene = playingscreen;
    }

    @Override
    public final boolean act(float delta)
    {
        if(this.scene.game.isSoundEnabled())
            this.scene.game.assets.get("mfx/coin.mp3", Sound.class).play();
        // Returning true ends the action after its first act call, so the sound plays only once
        // per run.
        return true;
    }
}
