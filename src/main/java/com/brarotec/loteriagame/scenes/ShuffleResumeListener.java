/*
 * Resumes the shuffle screen from the pause overlay. It hides the last card's black cover, shows
 * the pause and level buttons again, discards the resume button and restarts the shuffle timer.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ShuffleResumeListener extends ClickListener {
    private ShufflePauseListener card;

    ShuffleResumeListener(final ShufflePauseListener card) {
        this.card = card;
    }

    @Override
    public final void clicked(final InputEvent event, final float x, final float y) {
        // This undoes ShufflePauseListener in reverse, and the same empty check guards get(size - 1).
        if (this.card.scene.dealtCards.size() > 0) {
            ((Group) this.card.scene.dealtCards.get(this.card.scene.dealtCards.size() - 1)).findActor("black").setVisible(false);
        }
        this.card.scene.pauseButton.setVisible(true);
        this.card.scene.levelButton.setVisible(true);
        // The button is removed from the stage, emptied of children and nulled, so the next pause
        // builds a new one.
        this.card.scene.resumeButton.remove();
        this.card.scene.resumeButton.clear();
        this.card.scene.resumeButton = null;
        this.card.scene.shuffleTimer.start();
    }
}
