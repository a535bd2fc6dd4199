package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Removes each group from its parent, then drops its children.
 */
final class DismissGroupsListener extends ClickListener {
	private Group g1, g2;
	DismissGroupsListener(PlayingScreen scene, Group g1, Group g2) {
		this.g1 = g1;
		this.g2 = g2;
	}
	
	@Override
	public final void clicked(InputEvent event, float x, float y) {
		g1.remove();
		g1.clear();
		g2.remove();
		g2.clear();
	}
}
