package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Timer.Task;

import java.util.List;

/** Shrinks the previous cards in the list and slides them to the right. */
final class CardStackAnimTask extends Task
{
    private float offsetY;
    private List cards;
    private float offsetX;

    CardStackAnimTask(PlayingScreen playingscreen, List cards, float offsetX, float offsetY)
    {
        this.cards = cards;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public final void run()
    {
        // The newest card (last index) is never moved; only the three before it change. With 5
        // cards, indices 1, 2 and 3 are touched.
        if(this.cards.size() > 3)
        {
            final Table pile = (Table)this.cards.get(this.cards.size() - 4);
            // Transform must be on for a Table's scale to render.
            pile.setTransform(true);
            pile.setScale(0.6F, 0.6F);
            pile.addAction(Actions.moveBy(this.offsetX * 5F, 0.0F, 0.5F, Interpolation.sine));
        }
        if(this.cards.size() > 2)
        {
            final Table pile = (Table)this.cards.get(this.cards.size() - 3);
            pile.setTransform(true);
            pile.setScale(0.6F, 0.6F);
            pile.addAction(Actions.moveBy(this.offsetX * 5F, 0.0F, 0.5F, Interpolation.sine));
        }
        if(this.cards.size() > 1)
        {
            final Table pile = (Table)this.cards.get(this.cards.size() - 2);
            pile.setTransform(true);
            pile.setScale(0.6F, 0.6F);
            // Only the card just before the newest is first repositioned and then slid. The two
            // older ones only slide.
            pile.setX(pile.getX() + pile.getWidth() * 1.5F + this.offsetX * 5F);
            pile.setY(Gdx.graphics.getHeight() - this.offsetY * 0.9F);
            pile.addAction(Actions.moveBy(this.offsetX + pile.getWidth(), 0.0F, 0.5F, Interpolation.sine));
        }
    }
}
