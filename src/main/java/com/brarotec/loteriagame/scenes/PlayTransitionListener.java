/*
 * Handles the back control on the setup screen, which has two steps. When the first step's panels
 * have been slid away, a tap moves all seven panel groups back to the right over one second and
 * re-enables the first step. When the panels are already showing, a tap disposes the current
 * screen and opens the home screen.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class PlayTransitionListener extends ClickListener {
    private PlayScreen screen;

    PlayTransitionListener(PlayScreen screen) {
        super();
        this.screen = screen;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        FinishAction finishAction = new FinishAction(this);
        // enabled is false only after StartGameListener has slid the panels left, so this branch
        // undoes that slide.
        if (!this.screen.enabled) {
            // Setting the flag first means a second tap during the slide takes the home branch,
            // and StartGameListener goes back to checking bet and opponents.
            this.screen.enabled = true;
            this.screen.playerInfoGroup.addAction(Actions.sequence(Actions.moveBy(this.screen.game.getScreenWidth(), 0.0f, 1.0f), finishAction));
            this.screen.videoButtonGroup.addAction(Actions.sequence(Actions.moveBy(this.screen.game.getScreenWidth(), 0.0f, 1.0f), finishAction));
            this.screen.spinWheelGroup.addAction(Actions.sequence(Actions.moveBy(this.screen.game.getScreenWidth(), 0.0f, 1.0f), finishAction));
            this.screen.betByPlayerGroup.addAction(Actions.sequence(Actions.moveBy(this.screen.game.getScreenWidth(), 0.0f, 1.0f), finishAction));
            // Opponents move 1.2 widths, the same amount StartGameListener moves them left, so
            // each group returns to its starting x; on a 1000-wide screen that is 1200 pixels.
            this.screen.opponentsGroup.addAction(Actions.sequence(Actions.moveBy(this.screen.game.getScreenWidth() * 1.2f, 0.0f, 1.0f), finishAction));
            this.screen.gameTypeGroup.addAction(Actions.sequence(Actions.moveBy(this.screen.game.getScreenWidth(), 0.0f, 1.0f), finishAction));
            this.screen.tablesGroup.addAction(Actions.sequence(Actions.moveBy(this.screen.game.getScreenWidth(), 0.0f, 1.0f), finishAction));
        } else {
            // Disposing before the switch frees the outgoing screen, since setScreen does not
            // dispose it.
            this.screen.game.getScreen().dispose();
            this.screen.game.setScreen(new HomeScreen(this.screen.game));
        }
    }
}
