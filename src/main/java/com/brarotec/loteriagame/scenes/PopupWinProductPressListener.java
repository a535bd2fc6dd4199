/*
 * Gives a group press feedback by taking 0.1 off its scale on touch down and adding it back on
 * touch up; the change is relative, so 1.0 dips to 0.9.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class PopupWinProductPressListener extends InputListener
{
	private Group pressableGroup;
	
	PopupWinProductPressListener(final PlayingScreen playingScreen, final Group pressableGroup) {
		super();
		this.pressableGroup = pressableGroup;
	}
	
	@Override
	public final boolean touchDown(final InputEvent inputEvent, final float x, final float y, final int pointer, final int button) {
		this.pressableGroup.scaleBy(-0.1f);
		// Returning true claims the touch, so scene2d sends the matching touchUp here and the
		// scale is restored.
		return true;
	}
	
	@Override
	public final void touchUp(final InputEvent inputEvent, final float x, final float y, final int pointer, final int button) {
		this.pressableGroup.scaleBy(0.1f);
	}
}
