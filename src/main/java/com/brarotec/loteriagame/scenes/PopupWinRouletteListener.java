/*
 * Takes the player from the win popup to the roulette screen. A full-screen ad is shown first only
 * when the messenger reports a connection, and the choice is logged after the switch.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brarotec.loteriagame.scenes.roulette.RouletteScene;

final class PopupWinRouletteListener extends ClickListener {
	private PlayingScreen scene;
	PopupWinRouletteListener(PlayingScreen s) {
		super();
		scene = s;
	}
	
	@Override
	public final void clicked(InputEvent event, float x, float y) {
		if(scene.game.getMessenger().isOnline()) {
			PlayingScreen.logger.info("showFullAdAlways()........");
			scene.game.showFullAd();
		}
		// The current screen is disposed before it is replaced, while getScreen() still returns
		// it.
		scene.game.getScreen().dispose();
		scene.game.setScreen(new RouletteScene(scene.game, "ScreenPlayingImpl"));
		scene.game.getFullAd().logViewItem("ScreenRouletteImpl", "Buttons", "Roulette");

	}
}
