/*
 * Declares no members, so implementing it adds no methods.
 */
package com.brarotec.loteriagame.scenes;

public interface ScreenMarket {
}
