package com.brarotec.loteriagame.scenes;

/**
 * ScreenHome
 */
public interface ScreenHome {
}
