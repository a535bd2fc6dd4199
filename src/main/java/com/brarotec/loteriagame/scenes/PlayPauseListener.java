/*
 * Runs on a click of the play button. It stops or starts the deal timer, renames the button to
 * record the new state, and swaps the icon between the play and pause regions of the loteria
 * atlas.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Toggles the deal timer. The play button's actor name holds the state: "playing" or anything else.
 */
final class PlayPauseListener extends ClickListener {
	private PlayingScreen scene;
	private Image playIcon, buttonContainer;
	
	PlayPauseListener(PlayingScreen s, Image icon, Image background) {
		scene = s;
		playIcon = icon;
		buttonContainer = background;
	}
	
	@Override
	public final void clicked(InputEvent event, float x, float y) {
		scene.screenLogger.info("click on play/pause button....");
		// Putting the literal first also handles a null name, which falls into the resume branch.
		if("playing".equals(scene.playButton.getName())) {
			scene.dealTimer.stop();
			scene.playButton.setName("pause");
			playIcon.setDrawable(new TextureRegionDrawable(scene.game.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion("play")));
			// While paused, the play icon is shifted right to 55% of the background width.
			// Subtracting the icon's origin puts that origin on the target point; for example, a
			// 200-wide background puts it at x 110.
			playIcon.setPosition(buttonContainer.getWidth()*0.55f-playIcon.getOriginX(),  buttonContainer.getHeight()*0.5f-playIcon.getOriginY());
		} else {
			scene.dealTimer.start();
			scene.playButton.setName("playing");
			playIcon.setDrawable(new TextureRegionDrawable(scene.game.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion("pause")));
			// The pause icon goes back to the exact centre, at 50% of both width and height.
			playIcon.setPosition(buttonContainer.getWidth()*0.5f-playIcon.getOriginX(),  buttonContainer.getHeight()*0.5f-playIcon.getOriginY());			
		}
	}
}
