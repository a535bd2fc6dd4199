/*
 * Each click flips the "music" preference. When music is on, the icon drops to half alpha, any
 * playing track is paused, false is stored and the change is logged. Otherwise the icon returns to
 * full alpha, true is stored, playback starts and that change is logged.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class MusicToggleListener extends ClickListener {

    private OptionsScreen screen;
    private Image icon;

    MusicToggleListener(OptionsScreen screen, Image icon) {
        this.screen = screen;
        this.icon = icon;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {

        if (screen.game.isMusicEnabled()) {
            icon.getColor().a = 0.5f;
            // The null check covers the case where no music object exists yet, so turning music
            // off then skips the pause.
            if (screen.game.music != null && screen.game.music.isPlaying()) {
                screen.game.music.pause();
            }
            screen.game.getPrefs().putBoolean("music", false);
            // Flushing at once writes the flag to storage rather than leaving it pending in
            // memory.
            screen.game.getPrefs().flush();
            screen.game.getFullAd().logViewItem(
                    "ScreenHUD",
                    "Buttons",
                    "Enable Music: false");
        } else {
            icon.getColor().a = 1f;
            screen.game.getPrefs().putBoolean("music", true);
            screen.game.getPrefs().flush();
            // The flag is stored as true before playMusic runs, so it is already set when playback
            // starts.
            screen.game.playMusic();
            screen.game.getFullAd().logViewItem(
                    "ScreenHUD",
                    "Buttons",
                    "Enable Music: true");
        }
    }
}
