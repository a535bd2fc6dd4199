/*
 * Opens the game home screen on click, disposing the current screen first.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class GameButtonListener extends ClickListener {
	private HomeScreen screen;

	GameButtonListener(HomeScreen screen) {
		this.screen = screen;
	}

	/**
	 * Dispose happens before setScreen, while getScreen still returns the screen being left.
	 */
	public final void clicked(InputEvent event, float x, float y) {
		this.screen.game.getScreen().dispose();
		this.screen.game.setScreen(new GameHomeScene(this.screen.game));
	}
}
