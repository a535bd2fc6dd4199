/*
 * Handles a click on the roulette screen's back button. When the messenger reports being online,
 * it first asks the game for a full-screen ad through its every-other method. It then disposes the
 * current screen. It picks the next screen by comparing the scene's screenName with the game's
 * screen identifiers. If none of the four identifiers matches, no new screen is set.
 */
package com.brarotec.loteriagame.scenes.roulette;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brarotec.loteriagame.scenes.GameHomeScene;
import com.brarotec.loteriagame.scenes.HomeScreen;
import com.brarotec.loteriagame.scenes.IosPlayScreen;
import com.brarotec.loteriagame.scenes.PlayScreen;

final class BackButtonListener extends ClickListener {
	
	   private RouletteScene scene;
	 
	    /**
	     * Keeps the scene so that clicked can reach its game and its screenName.
	     */
	    BackButtonListener(RouletteScene pScene) {
			scene = pScene;
		}

		@Override
	     public final void clicked(final InputEvent event, final float x, final float y) {
	        if(scene.game.getMessenger().isOnline())
	             scene.game.showFullAdEveryOther();

	           	// The current screen is disposed before any replacement is set, so dispose always
	           	// runs, even when no identifier matches.
	           	scene.game.getScreen().dispose();
	          					
	          // The selection and playing identifiers both lead back to the play screen.
	          if (scene.game.ScreenSelectionImpl.equals(scene.screenName)||scene.game.ScreenPlayingImpl.equals(scene.screenName)) {
	        	  
	        	  // On iOS the IosPlayScreen is created, and on every other platform the
	        	  // PlayScreen.
	        	  if (Gdx.app.getType() == ApplicationType.iOS)
		          		  scene.game.setScreen(new IosPlayScreen(scene.game));
		          	  else
		          		scene.game.setScreen(new PlayScreen(scene.game));
	        	  
	          } 
	          else if (scene.game.ScreenMarketImpl.equals(scene.screenName)) {
	        	  scene.game.setScreen(new GameHomeScene(scene.game));
	        	  }
	          else if (scene.game.ScreenHomeImpl.equals(scene.screenName)) {
	        	  scene.game.setScreen(new HomeScreen(scene.game));
	        	  }
	                                     
	     }
	               
	 }
