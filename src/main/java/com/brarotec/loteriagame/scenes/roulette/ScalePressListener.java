/*
 * Gives a press effect to a group: touchDown shrinks it by 0.1 of scale and touchUp adds the 0.1
 * back. Returning true claims the touch so touchUp is delivered. The scene argument is not kept.
 */
package com.brarotec.loteriagame.scenes.roulette;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class ScalePressListener extends InputListener {
		
		private Group group;
	
		ScalePressListener(RouletteScene pScene, Group pGroup) {
			group = pGroup;
		}

		@Override
		public final boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
			group.scaleBy(-0.1f);
			return true;}	
	
		@Override
		public final void touchUp(final InputEvent event, final float x, final float y, final int pointer, final int button) {
			group.scaleBy(0.1f);
		}
		
	}
