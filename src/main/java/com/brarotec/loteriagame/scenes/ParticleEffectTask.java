/*
 * Timer task that loads the star particle effect, scales it to the screen height, places it at the
 * screen centre on the scene's stage, and starts it.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.ui.ParticleEffectActor;
import com.badlogic.gdx.utils.Timer.Task;

final class ParticleEffectTask extends Task {
	private PlayingScreen scene;
	ParticleEffectTask(PlayingScreen s) {
		super();
		scene = s;
	}
	
	@Override
	public final void run() {
		try {
			ParticleEffect effect = new ParticleEffect();
			effect.load(Gdx.files.internal("images/star4"), Gdx.files.internal("images"));
			// The scale grows with screen height; for example, a 1000-pixel-high screen gives 5.
			effect.scaleEffect(Gdx.graphics.getHeight()*0.005f);
			scene.effectActor = new ParticleEffectActor(effect, true);
			scene.effectActor.setPosition(Gdx.graphics.getWidth()*0.5f, Gdx.graphics.getHeight()*0.5f);
			scene.stage.addActor(scene.effectActor);
			// Any exception during loading or setup is caught and ignored, so the effect just does
			// not appear.
			scene.effectActor.start();				
		} catch(Exception e) {
					
		}
	}
}
