/*
 * Offers a rewarded video. When online it asks the full-ad object to show one; offline it shows
 * the noConnection toast.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class WatchVideoListener extends ClickListener {
    private GameHomeScene screen;

    WatchVideoListener(GameHomeScene screen) {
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
        // The view is logged in both cases, after the online check.
        this.screen.game.getFullAd().logViewItem("ScreenPlayingImpl", "Buttons", "Watch video");
    }
}
