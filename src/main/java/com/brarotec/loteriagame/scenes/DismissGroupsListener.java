/*
 * Closes a popup on click by detaching the backdrop and popup groups from their parents and
 * emptying both.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class DismissGroupsListener extends ClickListener {
	private Group backdrop, popup;
	DismissGroupsListener(PlayingScreen scene, Group backdrop, Group popup) {
		this.backdrop = backdrop;
		this.popup = popup;
	}
	
	@Override
	public final void clicked(InputEvent event, float x, float y) {
		// Remove detaches each group, and clear then drops its children, actions and listeners.
		backdrop.remove();
		backdrop.clear();
		popup.remove();
		popup.clear();
	}
}
