/*
 * Timer task that pushes the older cards in a list of dealt card tables to the right, so the
 * newest card stays in front and up to three earlier ones shrink into a stack.
 */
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
        // Indices count back from the end, so the newest card (size - 1) is never touched; with
        // five cards, indices 1, 2 and 3 are moved.
        if(this.cards.size() > 3)
        {
            final Table card = (Table)this.cards.get(this.cards.size() - 4);
            // Scaling only shows on a Table once transform is on, so it is set before each card is
            // scaled to 0.6.
            card.setTransform(true);
            card.setScale(0.6F, 0.6F);
            card.addAction(Actions.moveBy(this.offsetX * 5F, 0.0F, 0.5F, Interpolation.sine));
        }
        if(this.cards.size() > 2)
        {
            final Table card = (Table)this.cards.get(this.cards.size() - 3);
            card.setTransform(true);
            card.setScale(0.6F, 0.6F);
            card.addAction(Actions.moveBy(this.offsetX * 5F, 0.0F, 0.5F, Interpolation.sine));
        }
        if(this.cards.size() > 1)
        {
            final Table card = (Table)this.cards.get(this.cards.size() - 2);
            card.setTransform(true);
            card.setScale(0.6F, 0.6F);
            // The previous card is first placed directly at its stacked spot near the top edge,
            // then slid further right by offsetX plus its own width over half a second.
            card.setX(card.getX() + card.getWidth() * 1.5F + this.offsetX * 5F);
            card.setY(Gdx.graphics.getHeight() - this.offsetY * 0.9F);
            card.addAction(Actions.moveBy(this.offsetX + card.getWidth(), 0.0F, 0.5F, Interpolation.sine));
        }
    }
}
