package com.brarotec.loteriagame.scenes;

/**
 * ScreenCreateCustomTable
 */
public interface ScreenCreateCustomTable {
}
