/*
 * Returns to the home screen on click, disposing the screen that is current before installing a
 * new HomeScreen.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class BackToHomeListener extends ClickListener {
	private GameHomeScene screen;

	BackToHomeListener(GameHomeScene screen) {
		this.screen = screen;
	}

	/**
	 * Dispose must run first, since getScreen returns the new screen once setScreen has run.
	 */
	public final void clicked(InputEvent event, float x, float y) {
		this.screen.game.getScreen().dispose();
		this.screen.game.setScreen(new HomeScreen(this.screen.game));
	}
}
