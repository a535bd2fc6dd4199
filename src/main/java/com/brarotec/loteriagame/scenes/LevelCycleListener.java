/*
 * On click, the integer "level" preference is read and screen.setLevel is given the next label
 * from the bundle with its matching number, stepping 1500 to 1150 to 850 and back to 1500.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class LevelCycleListener extends ClickListener {

    private OptionsScreen screen;
    private Group group;
    private Image image;

    LevelCycleListener(OptionsScreen screen, Group group, Image image) {
        this.screen = screen;
        this.group = group;
        this.image = image;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {

        // Level cycle 'facil' -> 'normal' -> 'dificil'.
        switch (screen.game.getPrefs().getInteger("level")) {

            // A stored 1150 moves to 850 with the "dificil" label. A value other than 1150, 1500
            // or 850 matches no case, so the click changes nothing and the level stays stuck until
            // something else sets it.
            case 1150:
                screen.setLevel(group, image, screen.game.getBundle().get("dificil"), 850);
                break;
            case 1500:
                screen.setLevel(group, image, screen.game.getBundle().get("normal"), 1150);
                break;
            case 850:
                screen.setLevel(group, image, screen.game.getBundle().get("facil"), 1500);
                break;
        }
    }
}
