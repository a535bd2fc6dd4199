package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brarotec.ui.TapInputMultiplexer;
import com.brarotec.ui.TapSound;

/**
 * Closes the panel and restarts the deal timer. Input returns to the stage through a new tap-sound
 * multiplexer, which replaces the current processor.
 */
final class ClearGroupResumeListener extends ClickListener {

		private PlayingScreen scene;
		private Group panel;
		
		ClearGroupResumeListener(PlayingScreen s, Group g) {
			super();
			scene = s;
			panel = g;
		}
		
		@Override
		public final void clicked(InputEvent event, float x, float y) {
			panel.clear();
			panel.clearListeners();
			panel.clearActions();
			panel.remove();
			
			// The timer restarts before input is handed back, so play resumes as soon as the panel
			// closes.
			scene.dealTimer.start();
			TapSound sounds = new TapSound(scene, scene.game);
			TapInputMultiplexer multiplexer = new TapInputMultiplexer(sounds);
			multiplexer.addProcessor(scene.stage);
			Gdx.input.setInputProcessor(multiplexer);
		}
}
