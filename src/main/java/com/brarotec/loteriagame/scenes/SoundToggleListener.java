/*
 * Each click flips the "sound" preference, judged by game.isSoundEnabled. When sound is on, the
 * icon drops to half alpha and false is stored. Otherwise the icon returns to full alpha and true
 * is stored. Both branches flush the preferences and log the change.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class SoundToggleListener extends ClickListener {

    private OptionsScreen screen;
    private Image icon;

    SoundToggleListener(OptionsScreen screen, Image icon) {
        this.screen = screen;
        this.icon = icon;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {

        if (screen.game.isSoundEnabled()) {
            // Unlike the music toggle, nothing is paused or started here: only the icon's alpha
            // and the stored flag change.
            icon.getColor().a = 0.5f;
            screen.game.getPrefs().putBoolean("sound", false);
            screen.game.getPrefs().flush();
            screen.game.getFullAd().logViewItem(
                    "ScreenHUD",
                    "Buttons",
                    "Enable Sound: false");
        } else {
            icon.getColor().a = 1f;
            screen.game.getPrefs().putBoolean("sound", true);
            screen.game.getPrefs().flush();
            screen.game.getFullAd().logViewItem(
                    "ScreenHUD",
                    "Buttons",
                    "Enable Sound: true");
        }
    }
}
