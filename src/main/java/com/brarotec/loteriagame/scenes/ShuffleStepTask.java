/*
 * Timer task run on each deal tick. It draws the next card from the shared deal state, marks it on
 * the player's and opponents' cards, schedules its reveal and checks for winners. Once a win is
 * found or the deck is empty, it stops the deal timer.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Timer.Task;

/**
 * Draws one card per timer tick until a win is found or the list is empty, then stops dealTimer.
 */
final class ShuffleStepTask extends Task
{
    private StartDealTask state;

    ShuffleStepTask(StartDealTask state)
    {
        this.state = state;
    }

    @Override
    public final void run()
    {
        // The shuffling flag is set on every tick, including the last one that stops the timer.
        state.owner.shuffling = true;
        if (!state.owner.winFound && state.cardsDeck.size() > 0)
        {
            state.owner.shineEffect.allowCompletion();
            Table table = state.owner.drawNextCard(state.cardsDeck, state.cardWidth);
            // The drawn card's id comes from its table's user object and is used to mark matches
            // on every card in play.
            String cardId = String.valueOf(table.getUserObject());
            boolean isAuto = state.owner.autoMark;

            state.owner.markPlayerCard(cardId, isAuto);
            state.owner.markOpponentCard(cardId);
            state.owner.scheduleCardReveal(state.drawnCards, table, state.cardHeight);
            // Winners are checked after each draw, and a found win makes the next tick take the
            // stop branch.
            state.owner.checkWinners(true);

        } else
        {
            PlayingScreen.logger.info("Se termino de barajear............");
            state.owner.dealTimer.stop();
        }
    }
}
