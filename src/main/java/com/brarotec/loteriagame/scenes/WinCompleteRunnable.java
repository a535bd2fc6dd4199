package com.brarotec.loteriagame.scenes;

/**
 * Waits for the win effect to finish, then offers to play again and shows the missing cards.
 */
final class WinCompleteRunnable implements Runnable {
	private BackgroundTimerTask host;
	WinCompleteRunnable(BackgroundTimerTask host) {
		this.host = host;
	}
	@Override
	public final void run() {
		this.host.host.logger4.info("effec of win is complete: " + this.host.host.effectActor.isComplete());
		// Polls every millisecond and blocks this thread until the effect reports complete.
		while (!this.host.host.effectActor.isComplete()) {
			try {
				Thread.sleep(1);
			} catch (Exception e) {
			}
		}
		this.host.host.logger4.info("effec of win complete.");
		this.host.host.shuffleButton.setVisible(true);
		this.host.host.shuffleButtonLabel.setText(this.host.host.game.getBundle().get("jugarDeNuevo").toUpperCase());
		this.host.host.showMissingCards();
	}
}
