/*
 * Gives the save button group press feedback: a 0.1 scale shrink on touch down, undone on touch
 * up.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class SaveButtonPressListener extends InputListener {

	private Group group;

	SaveButtonPressListener(LoteriaBoardScreen screen, Group group) {
		this.group = group;
	}

	/**
	 * Returning true claims the touch so touchUp is delivered; because scaleBy is relative, each
	 * press and release pair nets to zero.
	 */
	public final boolean touchDown(InputEvent event, float x, float y,
			int pointer, int button) {
		this.group.scaleBy(-0.1F);
		return true;
	}

	public final void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		this.group.scaleBy(0.1F);
	}
}
