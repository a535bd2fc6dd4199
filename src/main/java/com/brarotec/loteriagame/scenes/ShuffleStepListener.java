/*
 * Drives the shuffle screen's phases from clicks. READY starts shuffling. SHUFFLING stops the
 * timer and starts a countdown. FINISH_SHUFFLING resets the game and replaces the screen with a
 * new shuffle screen.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ShuffleStepListener extends ClickListener {
    private ShuffleScreen scene;

    ShuffleStepListener(final ShuffleScreen scene) {
        this.scene = scene;
    }

    @Override
    public final void clicked(final InputEvent event, final float x, final float y) {
        switch (this.scene.state) {
            case READY: {
                this.scene.state = ShuffleState.SHUFFLING;
                // The shuffle button is hidden in every branch, and each branch sets the other
                // buttons itself.
                this.scene.shuffleButton.setVisible(false);
                this.scene.pauseButton.setVisible(true);
                this.scene.startShuffle();
                break;
            }
            case SHUFFLING: {
                this.scene.logger.info("to stop shuffling..");
                this.scene.state = ShuffleState.FINISH_SHUFFLING;
                this.scene.shuffleButton.setVisible(false);
                this.scene.pauseButton.setVisible(false);
                this.scene.levelButton.setVisible(false);
                // Stopping the timer halts dealing before the countdown starts.
                this.scene.shuffleTimer.stop();
                this.scene.startCountdown();
                break;
            }
            case FINISH_SHUFFLING: {
                // These field updates go to the screen that is disposed below. The new
                // ShuffleScreen is a separate object with its own fields.
                this.scene.state = ShuffleState.SHUFFLING;
                this.scene.shuffleButton.setVisible(false);
                this.scene.pauseButton.setVisible(true);
                this.scene.levelButton.setVisible(true);
                this.scene.game.resetGame();
                // getScreen() is read before setScreen replaces it, so the outgoing screen is the
                // one disposed.
                this.scene.game.getScreen().dispose();
                this.scene.game.setScreen(new ShuffleScreen(this.scene.game));
                break;
            }
        }
    }
}
