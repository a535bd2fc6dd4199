package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ShuffleResumeListener extends ClickListener {
    private ShufflePauseListener pause;

    ShuffleResumeListener(final ShufflePauseListener pause) {
        this.pause = pause;
    }

    @Override
    public final void clicked(final InputEvent event, final float x, final float y) {
        // This undoes ShufflePauseListener in reverse, and the same empty check guards get(size - 1).
        if (this.pause.scene.dealtCards.size() > 0) {
            ((Group) this.pause.scene.dealtCards.get(this.pause.scene.dealtCards.size() - 1)).findActor("black").setVisible(false);
        }
        this.pause.scene.pauseButton.setVisible(true);
        this.pause.scene.levelButton.setVisible(true);
        this.pause.scene.resumeButton.remove();
        this.pause.scene.resumeButton.clear();
        // Clearing the reference leaves the scene with no overlay until the next open.
        this.pause.scene.resumeButton = null;
        this.pause.scene.shuffleTimer.start();
    }
}
