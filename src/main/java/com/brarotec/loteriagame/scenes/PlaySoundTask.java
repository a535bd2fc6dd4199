/*
 * Timer task that plays a voice clip loaded in the asset manager under mfx/<language>/<name>.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Timer.Task;

final class PlaySoundTask extends Task {
	private PlayingScreen scene;
	private StringBuffer soundName;
	PlaySoundTask(PlayingScreen s, StringBuffer name) {
		super();
		scene = s;
		soundName = name;
	}
	
	@Override
	public final void run() {
	   // The StringBuffer is read when the task fires, so edits made after scheduling change which
	   // clip plays.
	   scene.game.assets.get("mfx/"+scene.game.getLanguage()+"/"+soundName.toString(), Sound.class).play();
	}
}
