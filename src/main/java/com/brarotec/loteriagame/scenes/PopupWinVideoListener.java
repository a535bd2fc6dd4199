/*
 * Offers a rewarded video from the win popup when the messenger reports a connection, and shows
 * the localized noConnection toast otherwise.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class PopupWinVideoListener extends ClickListener {
	private PlayingScreen scene;
	PopupWinVideoListener(PlayingScreen s) {
		scene = s;
	}
	
	@Override
	public final void clicked(InputEvent event, float x, float y) {
		if(scene.game.getMessenger().isOnline()) {
			scene.game.getFullAd().showRewardedVideo();
		} else {
			scene.game.showToast(scene.game.getBundle().get("noConnection"));
		}
		// The press is logged whether or not the video could be started.
		scene.game.getFullAd().logViewItem("ScreenPlayingImpl", "Buttons", "Watch video");
	}
}
