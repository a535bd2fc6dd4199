/*
 * Timer task that loads a star particle effect from internal files, scales it to the display
 * height, centres it on the shuffle screen's stage and starts it. The new actor is stored on the
 * screen so the screen can reach it.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.ui.ParticleEffectActor;
import com.badlogic.gdx.utils.Timer;

final class StarParticleTask extends Timer.Task {
    private ShuffleScreen screen;

    StarParticleTask(ShuffleScreen shuffleScreen) {
        super();
        this.screen = shuffleScreen;
    }

    @Override
    public final void run() {
        try {
            ParticleEffect particleEffect = new ParticleEffect();
            particleEffect.load(Gdx.files.internal("images/star4"), Gdx.files.internal("images"));
            // Scale follows display height: a 1000-pixel-tall display gives a factor of 5.
            particleEffect.scaleEffect(Gdx.graphics.getHeight() * 0.005f);
            this.screen.effectActor = new ParticleEffectActor(particleEffect, true);
            // The centre comes from the Gdx.graphics width and height, not from the game's own
            // screen size.
            this.screen.effectActor.setPosition(Gdx.graphics.getWidth() * 0.5f, Gdx.graphics.getHeight() * 0.5f);
            this.screen.stage.addActor(this.screen.effectActor);
            this.screen.effectActor.start();
        }
        catch (Exception exception) {
        }
    }
}
