/*
 * Timer task that plays the preloaded win5 sound from the game's asset manager each time it fires.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Timer.Task;

final class WinSoundTask extends Task {
	private ShuffleScreen scene;
	WinSoundTask(ShuffleScreen scene) {
		this.scene = scene;
	}
	@Override
	public void run() {
		this.scene.game.assets.get("mfx/win5.mp3", Sound.class).play();
	}
}
