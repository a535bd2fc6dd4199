package com.brarotec.loteriagame.scenes;

/**
 *
 * ScreenPlaying
 *
 */
public interface ScreenPlaying {
}
