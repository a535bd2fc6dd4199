/*
 * Opens the roulette scene on click, passing LoteriaGame.ScreenHomeImpl along, and logs the button
 * view.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brarotec.loteriagame.scenes.roulette.RouletteScene;

final class RouletteButtonListener extends ClickListener {
	private HomeScreen screen;
   
	RouletteButtonListener(HomeScreen screen) {
		this.screen = screen;
	}

	/**
	 * The view is logged only after the new scene is installed; the old screen is disposed first,
	 * while getScreen still returns it.
	 */
	public final void clicked(InputEvent event, float x, float y) {
		this.screen.game.getScreen().dispose();
		this.screen.game.setScreen(new RouletteScene(this.screen.game, LoteriaGame.ScreenHomeImpl));
		this.screen.game.getFullAd().logViewItem("ScreenRouletteImpl", "Buttons", "Roulette");
	
	}
}
