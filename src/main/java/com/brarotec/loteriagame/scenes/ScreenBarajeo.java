package com.brarotec.loteriagame.scenes;

/**
 * ScreenBarajeo
 */
public interface ScreenBarajeo {
    /**
     * iniciaBarajeo
     */
    void iniciaBarajeo();
    /**
     * shuffleCards
     */
    void shuffleCards();
    /**
     * resetBarajeo
     */
    void resetBarajeo();
}
