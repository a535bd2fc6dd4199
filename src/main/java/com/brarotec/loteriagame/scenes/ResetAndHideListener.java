/*
 * On click, the Facebook session is closed, the database is logged out and saved, and the human
 * player's image is reset to "008". Then saveOpponents runs so the reset image is what it reads,
 * and finally the group is hidden. The database save comes after logout, so the logged-out state
 * is what gets written.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ResetAndHideListener extends ClickListener {

    private OptionsScreen screen;
    private Group group;

    ResetAndHideListener(OptionsScreen screen, Group group) {
        this.screen = screen;
        this.group = group;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        // Close the Facebook session
        screen.game.getFacebook().close();
        // Reset the database
        screen.game.getDatabase().logout();
        // Save the database
        screen.game.getDatabase().save();
        // Reset player image
        screen.game.getHumanPlayer().setImage("008");
        // Sync opponents
        screen.game.saveOpponents();
        // Hide group
        group.setVisible(false);
    }
}
