/*
 * Makes a group dip to a smaller scale while pressed: touch down subtracts 0.1 and touch up adds
 * 0.1, so a group at 1.0 shows 0.9 while held.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class PopupWinRematchPressListener extends InputListener
{
	private Group pressableGroup;
	
	PopupWinRematchPressListener(final PlayingScreen playingScreen, final Group pressableGroup) {
		super();
		this.pressableGroup = pressableGroup;
	}
	
	@Override
	public final boolean touchDown(final InputEvent inputEvent, final float x, final float y, final int pointer, final int button) {
		this.pressableGroup.scaleBy(-0.1f);
		// Without claiming the touch here, touchUp would not reach this listener and the group
		// would stay shrunk.
		return true;
	}
	
	@Override
	public final void touchUp(final InputEvent inputEvent, final float x, final float y, final int pointer, final int button) {
		this.pressableGroup.scaleBy(0.1f);
	}
}
