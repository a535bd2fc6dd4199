/*
 * Timer task that plays the preloaded coin sound from the game's asset manager each time it fires.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Timer.Task;

final class CoinSoundTask extends Task {
	private ShuffleScreen scene;
	CoinSoundTask(ShuffleScreen scene) {
		this.scene = scene;
	}
	@Override
	public void run() {
		this.scene.game.assets.get("mfx/coin.mp3", Sound.class).play();
	}
}
