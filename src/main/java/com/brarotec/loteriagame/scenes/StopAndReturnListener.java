/*
 * Pauses the match on click by stopping the deal timer and then opening the scene's exit dialog.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class StopAndReturnListener extends ClickListener {
	private PlayingScreen scene;
	StopAndReturnListener(PlayingScreen s) {
		scene = s;
	}
	@Override
	public final void clicked(InputEvent event, float x, float y) {
		// The timer stops first so it is not running while the dialog is shown.
		scene.dealTimer.stop();
		scene.showExitDialog();
	}
}
