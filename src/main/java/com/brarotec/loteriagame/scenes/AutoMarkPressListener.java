/*
 * Shrinks a group's scale by 0.1 while it is touched and restores it on release, so a group at 1.0
 * shows 0.9 while held.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class AutoMarkPressListener extends InputListener
{
	private Group pressableGroup;
	
	AutoMarkPressListener(final PlayingScreen playingScreen, final Group pressableGroup) {
		super();
		this.pressableGroup = pressableGroup;
	}
	
	@Override
	public final boolean touchDown(final InputEvent inputEvent, final float x, final float y, final int pointer, final int button) {
		this.pressableGroup.scaleBy(-0.1f);
		// Returning true claims the touch, which is what makes scene2d deliver the matching
		// touchUp to this listener.
		return true;
	}
	
	@Override
	public final void touchUp(final InputEvent inputEvent, final float x, final float y, final int pointer, final int button) {
		this.pressableGroup.scaleBy(0.1f);
	}
}
