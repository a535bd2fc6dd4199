/*
 * Timer task that plays the "loteria" call from the sound folder of the game's current language,
 * as queued by the splash screen.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Timer.Task;

final class LoteriaSoundTask extends Task {
	private ShuffleScreen scene;
	LoteriaSoundTask(ShuffleScreen scene) {
		this.scene = scene;
	}
	@Override
	public void run() {
		this.scene.game.assets.get("mfx/" + this.scene.game.getLanguage() + "/loteria.mp3", Sound.class).play();
	}
}
