/*
 * Holds one constant, value, set to 1. The protected constructor in a final class limits creation
 * to this package.
 */
package com.brarotec.loteriagame.scenes;

public final class ScreenConstants {
    public static final int value = 1;

    protected ScreenConstants() {
    }
}
