package com.brarotec.ui;

import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.brarotec.loteriagame.scenes.LoteriaGame;

import java.util.Random;

/**
 * <p>Efecto de rayos de sol.</p>
 * 
 * 
 */
public final class ShineEffect extends Table {
  /** 
   * Imagen usada de los rayos.
   * Se aplica  efecto de rotacion al eje Z. la imagen se rota y se repite 180 grados.
   * */
	private final Image shineImage;

	/**
	 * The offsets become left and top padding of the single cell holding the image.
	 */
	public ShineEffect(final LoteriaGame game, final float width,
			final float height, final float offsetx, final float offsety) {
		super();
		TextureAtlas atlas = game.assets.get(
				"loteria/loteria.txt", TextureAtlas.class);
		TextureRegion region = atlas.findRegion("shine");
		// Filtering is set on the whole atlas texture, so every region of it is filtered linearly.
		region.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		shineImage = new Image(region);
		// The origin is the centre of the given size, so rotation and scaling pivot around it.
		shineImage.setOrigin(width / 2f, height / 2f);
		add(shineImage).width(width).height(height).padLeft(offsetx)
				.padTop(offsety);
	}

	public void animate() {
		Random rng = new Random();
		// Each half-cycle lasts from 0.5 up to 0.749 seconds, for example 0.5 + 120 / 1000 = 0.62.
		float duration = 0.5f + ((rng.nextInt(250)) / 1000f);
		shineImage.setWidth(this.getWidth());
		shineImage.setHeight(this.getHeight());
		// The 180 degree turn takes 2 × duration, matching fade in plus fade out, so both loops
		// repeat in step. Scale grows by 0.5 then shrinks by 0.5, returning to its start each
		// cycle.
		shineImage.addAction(Actions.forever(Actions.parallel(
				// rotacion en z
				Actions.rotateBy(180f, duration * 2f), 
				Actions.sequence(
						// cambios gradual de tamanio
						// y desvanecimiento de la imagen.
						Actions.parallel(Actions.fadeIn(duration),
						Actions.scaleBy(.5f, .5f, duration)),
						Actions.parallel(
						Actions.fadeOut(duration),
				        Actions.scaleBy(-.5f, -.5f, duration))
				)
			
			)));
	}
}
