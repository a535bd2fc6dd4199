/*
 * Asks the ad listener to play a rewarded video when the messenger reports being online, and shows
 * a no-connection toast otherwise. In both cases it logs the button view.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brarotec.analytics.ServerListener;

final class VideoButtonClickListener extends ClickListener {
    private PlayScreen screen;

    VideoButtonClickListener(PlayScreen screen) {
        super();
        this.screen = screen;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        if (this.screen.game.getMessenger().isOnline()) {
            this.screen.game.getFullAd().showRewardedVideo();
        } else {
            this.screen.game.showToast(this.screen.game.getBundle().get("noConnection"));
        }
        // The log call sits outside the if, so offline taps are recorded too.
        ServerListener serverListener = this.screen.game.getFullAd();
        serverListener.logViewItem("ScreenPlayingImpl", "Buttons", "Watch video");
    }
}
