/*
 * Shuffle screen phases. copyValues returns a separate copy of the constants array.
 */
package com.brarotec.loteriagame.scenes;

enum ShuffleState
{
    READY,
    SHUFFLING,
    FINISH_SHUFFLING;

    public static ShuffleState[] copyValues() {
        return values().clone();
    }
}
