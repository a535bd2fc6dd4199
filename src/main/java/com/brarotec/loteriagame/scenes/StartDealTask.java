package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.utils.Timer;

import java.util.List;

/**
 * Timer task that starts a repeating shuffle on dealTimer unless dealTimer is null.
 */
final class StartDealTask extends Timer.Task {
    final PlayingScreen owner;
    final List cardsDeck;
    final float cardWidth;
    final List drawnCards;
    final float cardHeight;

    StartDealTask(PlayingScreen owner, List cardsDeck, float cardWidth, List drawnCards, float cardHeight) {
        super();
        this.owner = owner;
        this.cardsDeck = cardsDeck;
        this.cardWidth = cardWidth;
        this.drawnCards = drawnCards;
        this.cardHeight = cardHeight;
    }

    @Override
    public final void run() {
        if (this.owner.dealTimer != null) {
            // The period is level / 500 seconds: level 1150 gives 2.3 seconds.
            this.owner.dealTimer.scheduleTask(new ShuffleStepTask(this), 0.0f, this.owner.game.getPrefs().getInteger("level") / 500f);
        }
    }
}
