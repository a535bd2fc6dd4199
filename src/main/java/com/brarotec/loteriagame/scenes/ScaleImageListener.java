/*
 * Shrinks a single image by 0.1 scale while it is pressed and restores it on release, giving touch
 * feedback on the home screen's avatar.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class ScaleImageListener extends InputListener {

	private Image image;

	ScaleImageListener(HomeScreen screen, Image image) {
		this.image = image;
	}

	/**
	 * Returning true claims the touch so that touchUp is delivered, and each shrink is undone by
	 * exactly one release.
	 */
	public final boolean touchDown(InputEvent event, float x, float y,
			int pointer, int button) {
		this.image.scaleBy(-0.1F);
		return true;
	}

	public final void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		this.image.scaleBy(0.1F);
	}
}
