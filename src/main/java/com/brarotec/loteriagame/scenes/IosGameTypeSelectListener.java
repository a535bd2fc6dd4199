/*
 * Selects a game type on the iOS play screen. Each tile group's actor named "select" is first
 * dimmed with the screen's dim colour, and then the tapped image gets the selected colour and the
 * "select" name, so it can be found and dimmed on a later tap.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.Iterator;

final class IosGameTypeSelectListener extends ClickListener {
    private IosPlayScreen screen;
    private Image image;
    private String gameType;

    IosGameTypeSelectListener(IosPlayScreen screen, Image image, String gameType) {
        super();
        this.screen = screen;
        this.image = image;
        this.gameType = gameType;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        Iterator iterator = this.screen.gameTypeGroups.iterator();
        while (iterator.hasNext()) {
            Actor actor = ((Group)iterator.next()).findActor("select");
            // A group with no actor named "select" is left as it is.
            if (actor == null) continue;
            actor.setColor(this.screen.dimColor);
        }
        this.image.setColor(this.screen.selectedColor);
        // Renaming marks this image as the current pick for the dimming loop the next time a tile
        // is tapped.
        this.image.setName("select");
        // Stores the name as the chosen game type, replacing any earlier pick.
        this.screen.selectedGameType = this.gameType;
    }
}
