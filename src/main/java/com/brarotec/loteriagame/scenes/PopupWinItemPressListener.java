/*
 * Gives press feedback on a group by lowering its scale by 0.1 on touch down and raising it by 0.1
 * on touch up, e.g. 1.0 to 0.9 and back.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class PopupWinItemPressListener extends InputListener
{
	private Group pressableGroup;
	
	PopupWinItemPressListener(final PlayingScreen playingScreen, final Group pressableGroup) {
		super();
		this.pressableGroup = pressableGroup;
	}
	
	@Override
	public final boolean touchDown(final InputEvent inputEvent, final float x, final float y, final int pointer, final int button) {
		this.pressableGroup.scaleBy(-0.1f);
		// Claiming the touch with true is needed for the later touchUp to reach this listener and
		// undo the shrink.
		return true;
	}
	
	@Override
	public final void touchUp(final InputEvent inputEvent, final float x, final float y, final int pointer, final int button) {
		this.pressableGroup.scaleBy(0.1f);
	}
}
