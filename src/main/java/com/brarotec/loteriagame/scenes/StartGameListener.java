/*
 * Drives the setup screen's two steps from one start button. In the first step a bet above zero
 * and at least one opponent are required; then the seven panel groups slide left by one screen
 * width over one second and the second step begins. In the second step a non-empty game type and
 * at least one table are required; then the selection is saved and the game moves to the playing
 * screen. Each failed check shows its own localized toast, tested in that order.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class StartGameListener extends ClickListener {
    private PlayScreen screen;

    StartGameListener(PlayScreen screen) {
        super();
        this.screen = screen;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        StartGameAction startGameAction = new StartGameAction(this);

        // enabled true means the first step's panels are on screen; clearing it sends the next tap
        // to the second-step branch and makes PlayTransitionListener slide the panels back.
        if (this.screen.enabled) {
            if (this.screen.bet > 0) {
                if (this.screen.selectedOpponents.size() > 0) {
                    this.screen.enabled = false;
                    this.screen.playerInfoGroup.addAction(Actions.sequence(Actions.moveBy(- this.screen.game.getScreenWidth(), 0.0f, 1.0f), startGameAction));
                    this.screen.videoButtonGroup.addAction(Actions.sequence(Actions.moveBy(- this.screen.game.getScreenWidth(), 0.0f, 1.0f), startGameAction));
                    this.screen.spinWheelGroup.addAction(Actions.sequence(Actions.moveBy(- this.screen.game.getScreenWidth(), 0.0f, 1.0f), startGameAction));
                    this.screen.betByPlayerGroup.addAction(Actions.sequence(Actions.moveBy(- this.screen.game.getScreenWidth(), 0.0f, 1.0f), startGameAction));
                    // Opponents slide 1.2 widths, so on a 1000-wide screen they move 1200 pixels
                    // while the others move 1000.
                    this.screen.opponentsGroup.addAction(Actions.sequence(Actions.moveBy(- this.screen.game.getScreenWidth() * 1.2f, 0.0f, 1.0f), startGameAction));
                    this.screen.gameTypeGroup.addAction(Actions.sequence(Actions.moveBy(- this.screen.game.getScreenWidth(), 0.0f, 1.0f), startGameAction));
                    this.screen.tablesGroup.addAction(Actions.sequence(Actions.moveBy(- this.screen.game.getScreenWidth(), 0.0f, 1.0f), startGameAction));
                } else {
                    this.screen.game.showToast(this.screen.game.getBundle().get("chooseoppon"));
                }
            } else {
                this.screen.game.showToast(this.screen.game.getBundle().get("chooseabet"));
            }
        } else if (this.screen.selectedGameType != null && this.screen.selectedGameType.length() > 0) {
            if (this.screen.selectedTables.size() > 0) {
                // The picks are saved before the screen is disposed and replaced, while its fields
                // still hold them.
                this.screen.saveSelection();
                this.screen.game.getScreen().dispose();
                this.screen.game.setScreen(new PlayingScreen(this.screen.game));
            } else {
                this.screen.game.showToast(this.screen.game.getBundle().get("choosetable"));
            }
        } else {
            this.screen.game.showToast(this.screen.game.getBundle().get("choosetypeofgame"));
        }
    }
}
