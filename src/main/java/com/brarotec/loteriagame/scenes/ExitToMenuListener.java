/*
 * Leaves a match from its pause panel. It tears down the panel and the opponent tables, disposes
 * the current screen, switches to the play screen for the platform, and then calls the every-other
 * full-screen ad.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ExitToMenuListener extends ClickListener {

		private PlayingScreen scene;
		private Group panel;
		
		ExitToMenuListener(PlayingScreen s, Group g) {
			super();
			scene = s;
			panel = g;
		}
		
		@Override
		public final void clicked(InputEvent event, float x, float y) {
			// The deal timer, the panel and the opponent tables are cleared before the screen is
			// disposed.
			scene.dealTimer = null;
			panel.clear();
			panel.clearListeners();
			panel.clearActions();
			panel.remove();
			scene.clearOpponentTables();
			
			// getScreen() still returns the match screen here, because setScreen runs only
			// afterwards.
			scene.game.getScreen().dispose();
			// iOS gets IosPlayScreen, and every other application type gets PlayScreen.
			if(Gdx.app.getType() == ApplicationType.iOS) {
				scene.game.setScreen(new IosPlayScreen(scene.game));
			} else {
				scene.game.setScreen(new PlayScreen(scene.game));
			}
			scene.game.showFullAdEveryOther();
		}
}
