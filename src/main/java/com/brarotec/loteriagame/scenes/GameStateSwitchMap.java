package com.brarotec.loteriagame.scenes;

/**
 * Maps each ShuffleState ordinal to a fixed case number from 1 to 3. States not listed stay 0.
 */
final class GameStateSwitchMap {
	static final int[] $SwitchMap$com$brarotec$loteriagame$scenes$ShuffleState = new int[ShuffleState.values().length];
	static {
		// Each catch lets the class still initialize if a constant is missing at run time.
		try {
			$SwitchMap$com$brarotec$loteriagame$scenes$ShuffleState[ShuffleState.READY.ordinal()] = 1;
		} catch (NoSuchFieldError localNoSuchFieldError1) {
		}
		try {
			$SwitchMap$com$brarotec$loteriagame$scenes$ShuffleState[ShuffleState.SHUFFLING.ordinal()] = 2;
		} catch (NoSuchFieldError localNoSuchFieldError2) {
		}
		try {
			$SwitchMap$com$brarotec$loteriagame$scenes$ShuffleState[ShuffleState.FINISH_SHUFFLING.ordinal()] = 3;
		} catch (NoSuchFieldError localNoSuchFieldError3) {
		}
	}
}
