/*
 * Tints an image while it is pressed and sets it to opaque black on release.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class PopupWinVideoPressListener extends InputListener {
	private Image image;

	PopupWinVideoPressListener(PlayingScreen scene, Image i) {
		super();
		image = i;
	}

	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		image.setColor(new Color(0.4862745f, 0.29411766f, 0f, 1f));
		return true;//need to return true to capture touchUp event
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		// Release always sets opaque black rather than restoring the earlier colour, so an image
		// that started in another colour does not return to it.
		image.setColor(new Color(0,0,0,1));
	}	
}
