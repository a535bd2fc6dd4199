/*
 * Click listener for the win popup's rematch button that prepares a new game and charges the bet
 * stored at construction.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class PopupWinRematchListener extends ClickListener
{
    private PlayingScreen scene;
    private int index;

    PopupWinRematchListener(PlayingScreen playingscreen, int index)
    {
        this.scene = playingscreen;
        this.index = index;
    }

    @Override
    public final void clicked(InputEvent inputevent, float x, float y)
    {
        // The rematch is prepared first, and then the bet at the given index is charged through
        // the playing screen.
        scene.game.prepareRematch();
        scene.chargeBet(index);
        scene.game.getFullAd().logViewItem("ScreenPlayingImpl", "Buttons", "PopupWin Rematch");
    }
}
