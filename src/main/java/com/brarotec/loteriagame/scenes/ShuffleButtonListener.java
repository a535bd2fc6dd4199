/*
 * Opens the shuffle screen on click, disposing the current screen first.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ShuffleButtonListener extends ClickListener {
	private HomeScreen screen;

	ShuffleButtonListener(HomeScreen screen) {
		this.screen = screen;
	}

	/**
	 * Order matters: after setScreen, getScreen would return the new screen instead of this one.
	 */
	public final void clicked(InputEvent event, float x, float y) {
		this.screen.game.getScreen().dispose();
		this.screen.game.setScreen(new ShuffleScreen(this.screen.game));
	}
}
