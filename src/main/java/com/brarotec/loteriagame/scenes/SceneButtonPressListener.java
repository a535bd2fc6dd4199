/*
 * Shrinks the scene's arrowButton by 0.1 on each axis while it is pressed and adds the 0.1 back
 * when the touch ends.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class SceneButtonPressListener extends InputListener {
	
	private PlayingScreen scene;
	SceneButtonPressListener(PlayingScreen s) {
		scene = s;
	}
	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		scene.arrowButton.scaleBy(-0.1f);
		// Returning true claims the touch so touchUp arrives and undoes the shrink.
		return true;
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		scene.arrowButton.scaleBy(0.1f);
	}
}
