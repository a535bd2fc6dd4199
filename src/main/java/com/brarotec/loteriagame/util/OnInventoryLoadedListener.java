/*
 * Callback for queryInventoryAsync. Inventory is null when setup has not finished.
 */
package com.brarotec.loteriagame.util;

public interface OnInventoryLoadedListener {

	void onQueryInventoryFinished(IabResult result, Inventory inventory);
}
