package com.brarotec.loteriagame.scenes;

/**
 * Holds the match mode, read by PlayingScreen when it pays the winners.
 */
public final class GameConstants {
	public static int matchMode = 0;

	protected GameConstants() {
	}
}
