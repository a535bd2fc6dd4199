/*
 * Input listener that gives an image press feedback, shrinking it while touched and restoring it
 * on release.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class ScaleOnTouchListener extends InputListener
{
    private Image image;

    ScaleOnTouchListener(PlayingScreen playingscreen, Image image)
    {
        this.image = image;
    }

    @Override
    public final boolean touchDown(InputEvent inputevent, float x, float y, int pointer, int button)
    {
        // scaleBy adds to the current scale, so each press lowers it by 0.1 and the matching
        // release adds it back.
        image.scaleBy(-0.1F);
        // Returning true claims the touch, which makes the listener receive the matching touchUp.
        return true;
    }

    @Override
    public final void touchUp(InputEvent inputevent, float x, float y, int pointer, int button)
    {
        image.scaleBy(0.1F);
    }
}
