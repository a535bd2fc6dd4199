package com.brarotec.loteriagame.scenes;

/**
 * ScreenMyTables
 */
public interface ScreenMyTables {
}
