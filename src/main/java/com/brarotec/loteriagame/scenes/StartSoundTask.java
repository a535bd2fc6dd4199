/*
 * Timer task that plays the start sound for the current language when sound is enabled.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Timer;

final class StartSoundTask extends Timer.Task {
    private PlayingScreen screen;

    StartSoundTask(PlayingScreen playingScreen) {
        super();
        this.screen = playingScreen;
    }

    @Override
    public final void run() {
        if (this.screen.game.isSoundEnabled()) {
            // The path includes the language code, so language "en" plays mfx/en/inicio.mp3; that
            // asset must already be loaded.
            this.screen.game.assets.get("mfx/" + this.screen.game.getLanguage() + "/inicio.mp3", Sound.class).play();
        }
    }
}
