/*
 * Blocks its thread, checking every millisecond, until the win particle effect is complete, then
 * shows the shuffle button with the upper-cased "jugarDeNuevo" text and reveals the missing cards.
 */
package com.brarotec.loteriagame.scenes;

final class WinCompleteRunnable implements Runnable {
	private WinEffectWaitTask host;
	WinCompleteRunnable(WinEffectWaitTask host) {
		this.host = host;
	}
	@Override
	public final void run() {
		this.host.screen.logger.info("effec of win is complete: " + this.host.screen.effectActor.getEffect().isComplete());
		while (!this.host.screen.effectActor.getEffect().isComplete()) {
			try {
				Thread.sleep(1);
			} catch (Exception e) {
			}
		}
		this.host.screen.logger.info("effec of win complete.");
		this.host.screen.shuffleButton.setVisible(true);
		this.host.screen.shuffleButtonLabel.setText(this.host.screen.game.getBundle().get("jugarDeNuevo").toUpperCase());
		this.host.screen.showMissingCards();
	}
}
