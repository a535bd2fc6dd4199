/*
 * Press feedback for an image: its scale drops by 0.1 on both axes at touch down and rises by 0.1
 * at touch up.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class ImagePressScaleListener extends InputListener {
	private Image image;
	ImagePressScaleListener(PlayingScreen scene, Image i) {
		image = i;
	}
	
	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		image.scaleBy(-0.1f);
		// Returning true claims the touch so touchUp follows and restores the scale.
		return true;
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		image.scaleBy(0.1f);
	}	
}
