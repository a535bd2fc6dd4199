/*
 * Makes the tapped game-type tile the one shown as chosen. Every tile group's actor named "select"
 * is dimmed to the unselected colour, and then the tapped image is tinted, renamed "select" and
 * its game type stored on the screen.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.Iterator;

final class GameTypeSelectListener extends ClickListener {
    private PlayScreen screen;
    private Image tileImage;
    private String gameType;

    GameTypeSelectListener(PlayScreen screen, Image image, String gameType) {
        super();
        this.screen = screen;
        this.tileImage = image;
        this.gameType = gameType;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        Iterator iterator = this.screen.gameTypeGroups.iterator();
        while (iterator.hasNext()) {
            Actor actor = ((Group)iterator.next()).findActor("select");
            // Groups with no actor of that name are skipped.
            if (actor == null) continue;
            actor.setColor(this.screen.unselectedColor);
        }
        this.tileImage.setColor(this.screen.selectedColor);
        // The name is how the loop on a later tap finds this tile and dims it again.
        this.tileImage.setName("select");
        this.screen.selectedGameType = this.gameType;
    }
}
