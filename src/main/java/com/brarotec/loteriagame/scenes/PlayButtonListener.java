/*
 * Leaves the home screen for the play screen, choosing the iOS-specific version when running on
 * iOS.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class PlayButtonListener extends ClickListener {
	private HomeScreen screen;

	PlayButtonListener(HomeScreen screen) {
		this.screen = screen;
	}

	/**
	 * The current screen is disposed before the platform check, so both branches start from a
	 * released home screen.
	 */
	public final void clicked(InputEvent event, float x, float y) {
		this.screen.game.getScreen().dispose();
		if (Gdx.app.getType() == ApplicationType.iOS) {
			this.screen.game.setScreen(new IosPlayScreen(
					this.screen.game));
		} else {
			this.screen.game.setScreen(new PlayScreen(
					this.screen.game));
		}
	}
}
