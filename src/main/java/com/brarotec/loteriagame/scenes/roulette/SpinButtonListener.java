/*
 * On click, stops the spin button's endless pulse, removes the button's listeners, plays a quick
 * pop to 1.25 scale and back over 0.2 seconds, and starts the wheel spin.
 */
package com.brarotec.loteriagame.scenes.roulette;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class SpinButtonListener extends ClickListener {
	 	private RouletteScene scene;
	    private Group group;
	    SpinButtonListener(RouletteScene pScene, Group pGroup) {
			scene = pScene;
			group = pGroup;
		}
	    	  
	    @Override
	    public final void clicked(final InputEvent event, final float x, final float y) {
	         
	          group.clearActions();
	     	  // Clearing listeners also removes this one, so the button can start a spin only
	     	  // once. The Enter key in render still calls spin.
	     	  group.clearListeners();
	          // Added after clearActions, so only this pop runs and the forever pulse does not
	          // return.
	          group.addAction(sequence(scaleTo(1.25f, 1.25f, 0.1f), scaleTo(1f, 1f, 0.1f)));
	          scene.wheel.spin();
	          
	             
	    }
	               
	 }
