package com.brarotec.loteriagame.scenes;

/**
 * ScreenSelection
 *
 */
public interface ScreenSelection {
}
