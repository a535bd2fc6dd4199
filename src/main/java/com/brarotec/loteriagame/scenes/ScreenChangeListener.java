/*
 * Returns from the shuffle screen to the home screen on click. It disposes the current screen
 * before the switch and then calls the every-other full-screen ad.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ScreenChangeListener extends ClickListener {

	private ShuffleScreen s;
	ScreenChangeListener(ShuffleScreen scene) {
		s = scene;
	}
	
	@Override
	public final void clicked(InputEvent event, float x, float y) {
		s.game.getScreen().dispose();
		s.game.setScreen(new HomeScreen(s.game));
		s.game.showFullAdEveryOther();		
	}	
}
