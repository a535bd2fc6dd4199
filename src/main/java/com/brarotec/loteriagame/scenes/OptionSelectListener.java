/*
 * Reacts to a click on one category image by recolouring every category image: the clicked one
 * turns darker and 40% opaque, and the others fully opaque. It then rebuilds the screen's category
 * item panel for that category.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.List;

final class OptionSelectListener extends ClickListener
{
	private PlayingScreen screen;
	private List categories;
	private String category;
	private Group panel;
	private Image panelBackground;
	
	OptionSelectListener(final PlayingScreen screen, final List categories, final String category, final Group panel, final Image panelBackground) {
		super();
		this.screen = screen;
		this.categories = categories;
		this.category = category;
		this.panel = panel;
		this.panelBackground = panelBackground;
	}
	
	@Override
	public final void clicked(final InputEvent inputEvent, final float x, final float y) {
		for (final Image image : (List<Image>) this.categories) {
			// Matching is by actor name, so each image must be named with its category string; the
			// raw list is cast to Image, so any other element type throws.
			if (this.category.equals(image.getName())) {
				image.setColor(new Color(0.23529412f, 0.12941177f, 0.07450981f, 0.4f));
			}
			else {
				image.setColor(new Color(0.5294118f, 0.33333334f, 0.0f, 1.0f));
			}
		}
		this.panel.removeActor(this.screen.categoryPanel);
		this.screen.categoryPanel.clear();
		this.screen.buildCategoryItems(this.panel, this.panelBackground, this.category);
	}
}
