/*
 * Maps each ShuffleState constant's ordinal to a fixed case number (READY 1, SHUFFLING 2,
 * FINISH_SHUFFLING 3) so a switch can use these numbers; any unlisted entry stays 0.
 */
package com.brarotec.loteriagame.scenes;

final class GameStateSwitchMap {
	static final int[] shuffleStateCases = new int[ShuffleState.values().length];
	static {
		try {
			shuffleStateCases[ShuffleState.READY.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			shuffleStateCases[ShuffleState.SHUFFLING.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			shuffleStateCases[ShuffleState.FINISH_SHUFFLING.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
	}
}
