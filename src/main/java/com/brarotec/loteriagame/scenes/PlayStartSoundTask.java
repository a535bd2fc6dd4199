/*
 * A timer task that plays the start sound for the current language, but only while sound is
 * enabled.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Timer;

final class PlayStartSoundTask extends Timer.Task {
    private ShuffleScreen scene;

    PlayStartSoundTask(final ShuffleScreen scene) {
        this.scene = scene;
    }

    @Override
    public final void run() {
        if (this.scene.game.isSoundEnabled()) {
            // The path is rebuilt on each run, so the current language is used, and that sound
            // must already be loaded.
            this.scene.game.assets.get(new StringBuilder("mfx/").append(this.scene.game.getLanguage()).append("/inicio.mp3").toString(), Sound.class).play();
        }
    }
}
