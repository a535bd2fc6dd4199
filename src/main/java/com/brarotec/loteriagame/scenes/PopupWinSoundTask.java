/*
 * Timer task that plays the win5 sound once from the asset manager, which must already have it
 * loaded.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Timer.Task;

final class PopupWinSoundTask extends Task {
	private PlayingScreen scene;
	PopupWinSoundTask(PlayingScreen s) {
		super();
		scene = s;
	}
	
	@Override
	public final void run() {
		scene.game.assets.get("mfx/win5.mp3", Sound.class).play();
	}
}
