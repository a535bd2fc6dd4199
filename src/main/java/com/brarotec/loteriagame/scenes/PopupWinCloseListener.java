/*
 * Click listener on the win popup's close control that removes the popup and leaves the playing
 * screen. It tops up broke opponents and clears their tables, disposes the current screen, and
 * then opens the play screen that matches the platform.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class PopupWinCloseListener extends ClickListener
{
    private PlayingScreen scene;
    private Group popup;

    PopupWinCloseListener(PlayingScreen playingscreen, Group popup)
    {
        scene = playingscreen;
        this.popup = popup;
    }

    @Override
    public final void clicked(InputEvent inputevent, float x, float y)
    {
        // The popup is removed from the stage and stripped of actions, listeners and children, so
        // none of them run on the screen that is about to be disposed.
        popup.remove();
        popup.clearActions();
        popup.clearListeners();
        popup.clear();
        scene.refillOpponentsIfBroke();
        scene.clearOpponentTables();
        // The current screen is disposed before the next one is set, so its resources are released
        // before the new screen takes over.
        scene.game.getScreen().dispose();
        if(Gdx.app.getType() == ApplicationType.iOS)
            scene.game.setScreen(new IosPlayScreen(scene.game));
        else
            scene.game.setScreen(new PlayScreen(scene.game));
        scene.game.getFullAd().logViewItem("ScreenPlayingImpl", "Buttons", "PopupWin close");
    }
}
