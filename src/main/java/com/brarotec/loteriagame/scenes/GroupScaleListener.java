/*
 * While a group is touched, its scale is reduced by 0.1 on both axes, and the same amount is
 * restored on release.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class GroupScaleListener extends InputListener {
	private Group target;
	GroupScaleListener(PlayingScreen scene, Group g) {
		target = g;
	}
	
	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		target.scaleBy(-0.1f);
		// Claiming the touch with true is what makes touchUp reach this listener.
		return true;
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		target.scaleBy(0.1f);
	}	
}
