package com.brarotec.loteriagame.scenes.roulette;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Timer;
import com.brarotec.loteriagame.Challenger;
import com.brarotec.server.NumberFormatter;

/**
 * Counts the coins won on the wheel into the player's money, one coin per run. RouletteScene
 * schedules it to run once per coin won; the last run saves the opponents, which hold the
 * player's money.
 */
final class ResultTask extends Timer.Task {
	private RouletteScene scene;

	ResultTask(RouletteScene scene) {
		this.scene = scene;
	}

	@Override
	public final void run() {
		Challenger player = scene.game.getHumanPlayer();
		player.setMoney(player.getMoney() + 1);
		scene.tickCount++;

		// The label is rebuilt so it is sized and centred for the new amount, at the place the
		// scene first put it.
		scene.playerCard.removeActor(scene.coinsLabel);
		scene.coinsLabel.clear();
		scene.coinsLabel = new Label(NumberFormatter.formatWithSeparators(player.getMoney()), scene.game.getSmallFont().getLabelStyle());
		scene.coinsLabel.setTouchable(Touchable.disabled);
		scene.coinsLabel.setOrigin(scene.coinsLabel.getWidth() * 0.5f, scene.coinsLabel.getHeight() * 0.5f);
		scene.coinsLabel.setPosition((scene.playerCard.getWidth() * 0.6f) - scene.coinsLabel.getOriginX(), (scene.playerCard.getHeight() * 0.35f) - scene.coinsLabel.getOriginY());
		scene.playerCard.addActor(scene.coinsLabel);

		if (scene.tickCount == Integer.parseInt(scene.winningNumber)) {
			scene.saveOpponents();
		}
	}
}
