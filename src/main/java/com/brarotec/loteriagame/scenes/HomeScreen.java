/*
 * Builds the home menu as a scene2d stage. It holds a full-screen background, a row of three large
 * buttons leading to play, shuffle and game-home screens, a smaller options button, an animated
 * roulette button and a player card with avatar, name and money. The constructor lays everything
 * out as fractions of the game's screen size and makes the stage the input processor, so render
 * only clears and steps the stage. Several asset lookups fall back to blankRegion, a 1x1 black
 * texture this screen owns and releases in dispose. Each listener disposes this screen before
 * installing the next.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Logger;
import com.brarotec.server.NumberFormatter;
import com.brarotec.server.ServerClient;

public final class HomeScreen extends ApplicationAdapter implements Screen {
	private final Logger logger = new Logger(getClass().getName(), Logger.DEBUG);
	/**
	 * Package-private so the listener classes can reach the game to switch screens and read its
	 * services.
	 */
	LoteriaGame game;
	private Stage stage;
	private OrthographicCamera camera;
	/**
	 * Fallback image for asset lookups that throw; stays null if building it failed.
	 */
	private TextureRegion blankRegion;
	private InputMultiplexer multiplexer;
	/**
	 * Created here and released in dispose; drawing goes through the stage, not this batch.
	 */
	private SpriteBatch batch;

	public HomeScreen(LoteriaGame game) {
		this.game = game;
		this.stage = new Stage();
		this.batch = new SpriteBatch();
		this.camera = new OrthographicCamera();
		this.camera.setToOrtho(false, game.getScreenWidth(),
				game.getScreenHeight());
		this.camera.update();

		// The sound is fetched only when the asset manager reports it loaded, because get throws
		// for assets that are not loaded.
		if (game.assets.isLoaded("mfx/tap.mp3", Sound.class)) {
			game.assets.get("mfx/tap.mp3", Sound.class);
		}

		// Any failure while removing opponent "100" or hiding the banner is passed to
		// ServerClient.reportError instead of stopping the screen from being built.
		try {
			game.getOpponents().remove("100");
			this.game.hideBannerAd();
		} catch (Exception e) {
			ServerClient.reportError(game, e);
		}

		Pixmap pixmap;

		try {
			pixmap = new Pixmap(1, 1, Format.RGB565);
			pixmap.setColor(Color.BLACK);
			pixmap.fill();
			this.blankRegion = new TextureRegion(new Texture(pixmap));
			// The pixmap can be released once the Texture is created from it, because the texture
			// holds its own uploaded copy.
			pixmap.dispose();
		} catch (Exception e) {
			// With blankRegion null, dispose skips releasing it.
			this.blankRegion = null;
		}

		Image background;

		try {
			background = new Image(
					this.game.assets.get("images/home.png",
							Texture.class));
		} catch (Exception e) {
			// Used when home.png cannot be fetched from the asset manager.
			background = new Image(this.blankRegion);
		}

		background.setWidth(this.game.getScreenWidth());
		background.setHeight(this.game.getScreenHeight());
		// With the origin at its centre, subtracting the origin from the screen centre puts the
		// image at (0, 0); on 800x480 the origin is (400, 240).
		background.setOrigin(background.getWidth() * 0.5F, background.getHeight() * 0.5F);
		background.setTouchable(Touchable.disabled);
		background.setPosition(
				this.game.getScreenWidth() * 0.5F - background.getOriginX(),
				this.game.getScreenHeight() * 0.5F - background.getOriginY());
		this.stage.addActor(background);
		// On an 800x480 screen each large button is 192 x 182.4, centred at x 400 and y 120.
		float buttonWidth = this.game.getScreenWidth() * 0.24F;
		float buttonHeight = this.game.getScreenHeight() * 0.38F;
		float centerX = 0.5F * this.game.getScreenWidth();
		float bottomY = 0.25F * this.game.getScreenHeight();
		this.addMenuButton(centerX, bottomY, buttonWidth, buttonHeight, "off", "jugar",
				new PlayButtonListener(this));
		// Side buttons sit 1.3 button widths from the centre, leaving a 0.3-width gap; in the
		// 800-wide example leftX is 150.4 and rightX 649.6.
		float leftX = centerX - buttonWidth - 0.3F * buttonWidth;
		this.addMenuButton(leftX, bottomY, buttonWidth, buttonHeight, "shuff", "shuffling",
				new ShuffleButtonListener(this));
		float rightX = centerX + buttonWidth + 0.3F * buttonWidth;
		this.addMenuButton(rightX, bottomY, buttonWidth, buttonHeight, "shop", "tienda",
				new GameButtonListener(this));
		// topY is bottomY plus 0.9 button heights, 284.16 in the example, placing options above
		// the shop button and the spin button above shuffle.
		float topY = buttonHeight / 2.0F + bottomY + 0.4F * buttonHeight;
		// With no caption, the options icon sits near the middle, and heightFactor 1.8 makes it
		// 1.8 times the usual icon height.
		this.addMenuButton(rightX, topY, buttonWidth * 0.7F, buttonHeight * 0.5F, "opt",
				null, new OptionsButtonListener(this), 1.0F, 1.8F);
		this.buildSpinButton(leftX, topY, 0.7F * buttonWidth, 0.7F * buttonHeight);
		this.buildAvatarGroup();
		// setInputProcessor replaces whatever processor was active before, so only this stage
		// receives input while the screen is shown.
		this.multiplexer = new InputMultiplexer();
		this.multiplexer.addProcessor(this.stage);
		Gdx.input.setInputProcessor(this.multiplexer);
	}

	/**
	 * Builds the top-right player card. The chosen avatar region is stored in session data under
	 * the player's id, and the card then reads it back from there for its avatar image.
	 */
	private void buildAvatarGroup() {
		Group group = new Group();
		String imageName;

		if (game.getHumanPlayer().getImage() == "") {
			imageName = "003";
		} else {
			imageName = game.getHumanPlayer().getImage();
		}

		// Any extension is stripped before the atlas lookup, so "003.png" becomes "003".
		if (imageName.indexOf('.') >= 0) {
			imageName = imageName.substring(0, imageName.indexOf('.'));
		}

		TextureRegion avatarRegion;

		// Names starting with "http" use the skin's socialImage region; otherwise the avatars
		// atlas is searched, falling back to region "003" when findRegion returns null.
		if (imageName.startsWith("http")) {
			avatarRegion = game.getSkin().getRegion("socialImage");
		} else {
			avatarRegion = game.assets.get("avatars/avatars.pack",
					TextureAtlas.class).findRegion(imageName);

			if (avatarRegion == null) {
				avatarRegion = game.assets.get("avatars/avatars.pack",
						TextureAtlas.class).findRegion("003");
			}
		}

		game.getSessionData().put(game.getHumanPlayer().getId(),
				avatarRegion);
		group.setWidth(game.getScreenWidth() * 0.15F);
		group.setHeight(game.getScreenHeight() * 0.26F);
		// The origin at 80% of the width serves as the anchor at 383, which puts that point at 98%
		// of the screen width and 85% of its height.
		group.setOrigin(group.getWidth() * 0.8F, group.getHeight() * 0.5F);

		Image nameBar;

		try {
			nameBar = new Image(game.assets.get(
					"loteria/loteria.txt", TextureAtlas.class)
					.findRegion("cuadroBlanco"));
		} catch (Exception e) {
			// Falls back to the blank region if the atlas cannot be fetched.
			nameBar = new Image(this.blankRegion);
		}

		nameBar.setTouchable(Touchable.disabled);
		nameBar.setWidth(group.getWidth());
		nameBar.setHeight(group.getHeight() * 0.2F);
		nameBar.setColor(new Color(0.0F, 0.0F, 0.0F, 1.0F));
		nameBar.setOrigin(group.getWidth() * 0.5F, nameBar.getHeight() * 0.5F);
		nameBar.setPosition(0.0F, group.getHeight() * 0.05F);
		group.addActor(nameBar);

		TextureRegion circleRegion;

		try {
			circleRegion = game.assets.get("loteria/loteria.txt",
					TextureAtlas.class).findRegion("circle");
		} catch (Exception e) {
			circleRegion = this.blankRegion;
		}

		Image avatarCircle;
		avatarCircle = new Image(circleRegion);
		// The black circle is 0.7 of the card height and the avatar 0.6, centred at 63% and 76% of
		// the height respectively.
		avatarCircle.setWidth(group.getHeight() * 0.7F);
		avatarCircle.setHeight(group.getHeight() * 0.7F);
		avatarCircle.setColor(new Color(0.0F, 0.0F, 0.0F, 1.0F));
		avatarCircle.setOrigin(avatarCircle.getWidth() * 0.5F, avatarCircle.getHeight() * 0.5F);
		avatarCircle.setPosition(group.getWidth() * 0.5F - avatarCircle.getOriginX(),
				group.getHeight() * 0.63F - avatarCircle.getOriginY());
		group.addActor(avatarCircle);
		// The same region stored a few lines above is read back here.
		TextureRegion playerRegion = (TextureRegion) game.getSessionData().get(
				game.getHumanPlayer().getId());
		Image avatarImage;

		avatarImage = new Image(playerRegion);

		avatarImage.setWidth(group.getHeight() * 0.6F);
		avatarImage.setHeight(group.getHeight() * 0.6F);
		avatarImage.setOrigin(avatarImage.getWidth() * 0.5F, avatarImage.getHeight() * 0.5F);
		avatarImage.setPosition(group.getWidth() * 0.5F - avatarImage.getOriginX(),
				group.getHeight() * 0.76F - avatarImage.getOriginY());
		group.addActor(avatarImage);
		LabelStyle shadowStyle = new LabelStyle(game.getSmallFont().getFont(),
				new Color(0.0F, 0.0F, 0.0F, 1.0F));
		LabelStyle nameStyle = new LabelStyle(game.getSmallFont().getFont(),
				new Color(255.0F, 255.0F, 255.0F, 1.0F));
		// the black label sits slightly offset behind the white one as a shadow
		Label shadowLabel = new Label(String.valueOf(game.getHumanPlayer()
				.getNombre()), shadowStyle);

		shadowLabel.setTouchable(Touchable.disabled);
		shadowLabel.setOrigin(shadowLabel.getWidth() * 0.5F, shadowLabel.getHeight() * 0.5F);
		// The shadow sits at 48% width and 40% height versus 50% and 42% for the white name, so it
		// shows 2% lower and to the left.
		shadowLabel.setPosition(group.getWidth() * 0.48F - shadowLabel.getWidth() * 0.5F,
				group.getHeight() * 0.4F - shadowLabel.getOriginY());
		group.addActor(shadowLabel);
		Label nameLabel = new Label(String.valueOf(game.getHumanPlayer()
				.getNombre()), nameStyle);

		nameLabel.setTouchable(Touchable.disabled);
		nameLabel.setOrigin(nameLabel.getWidth() * 0.5F, nameLabel.getHeight() * 0.5F);
		nameLabel.setPosition(group.getWidth() * 0.5F - nameLabel.getWidth() * 0.5F,
				group.getHeight() * 0.42F - nameLabel.getOriginY());
		group.addActor(nameLabel);
		Image coinCircle = new Image(circleRegion);

		// The coin circle and coin share the centre at 10% width and 15% height; at 0.26 versus
		// 0.19 of the height, the circle rims the coin.
		coinCircle.setWidth(group.getHeight() * 0.26F);
		coinCircle.setHeight(group.getHeight() * 0.26F);
		coinCircle.setColor(new Color(0.0F, 0.0F, 0.0F, 1.0F));
		coinCircle.setOrigin(coinCircle.getWidth() * 0.5F, coinCircle.getHeight() * 0.5F);
		coinCircle.setPosition(group.getWidth() * 0.1F - coinCircle.getOriginX(),
				group.getHeight() * 0.15F - coinCircle.getOriginY());
		group.addActor(coinCircle);
		TextureRegion coinRegion = game.assets.get(
				"loteria/loteria.txt", TextureAtlas.class)
				.findRegion("coin");

		// The filter applies to the whole atlas texture, so every region sharing it is drawn with
		// linear filtering.
		coinRegion.getTexture().setFilter(TextureFilter.Linear,
				TextureFilter.Linear);

		Image coinImage = new Image(coinRegion);

		coinImage.setWidth(group.getHeight() * 0.19F);
		coinImage.setHeight(group.getHeight() * 0.19F);
		coinImage.setOrigin(coinImage.getWidth() * 0.5F, coinImage.getHeight() * 0.5F);
		coinImage.setPosition(group.getWidth() * 0.1F - coinImage.getOriginX(),
				group.getHeight() * 0.15F - coinImage.getOriginY());
		group.addActor(coinImage);
		// The formatted money is centred horizontally on the same 15% line as the coin.
		Label moneyLabel = new Label(
				NumberFormatter.formatWithSeparators(game.getHumanPlayer()
						.getMoney()), game.getSmallFont().getLabelStyle());

		moneyLabel.setTouchable(Touchable.disabled);
		moneyLabel.setOrigin(moneyLabel.getWidth() * 0.5F, moneyLabel.getHeight() * 0.5F);
		moneyLabel.setPosition(group.getWidth() * 0.5F - moneyLabel.getWidth() * 0.5F,
				group.getHeight() * 0.15F - moneyLabel.getOriginY());
		group.addActor(moneyLabel);
		group.setPosition(game.getScreenWidth() * 0.98F - group.getOriginX(),
				game.getScreenHeight() * 0.85F - group.getOriginY());
		// Only the avatar image shrinks on press, not the whole card.
		group.addListener(new ScaleImageListener(this, avatarImage));
		this.stage.addActor(group);
	}

	/**
	 * Builds a red wood button centred on (x, y) with a black circle, a continuously rotating
	 * roulette and a localized caption. Clicking opens the roulette scene, and pressing shrinks
	 * the whole group about its centre.
	 */
	private void buildSpinButton(float x, float y, float width, float height) {
		Group group = new Group();

		group.setWidth(width);
		group.setHeight(height);
		// The centred origin makes the press listener's scaleBy shrink the group about its middle.
		group.setOrigin(group.getWidth() / 2.0F, group.getHeight() / 2.0F);
		group.setPosition(x - group.getWidth() / 2.0F,
				y - group.getHeight() / 2.0F);

		Button button = new Button(game.getSkin(), "wood_red");

		button.setWidth(width);
		button.setHeight(height);
		group.addActor(button);

		Image circle = new Image(game.assets.get(
				"loteria/loteria.txt", TextureAtlas.class)
				.findRegion("btnCircle"));

		circle.setColor(new Color(0.0F, 0.0F, 0.0F, 1.0F));
		circle.setWidth(button.getWidth() * 0.4F);
		// Both sides come from the button width, keeping the circle square.
		circle.setHeight(button.getWidth() * 0.4F);
		circle.setOrigin(circle.getWidth() / 2.0F, circle.getHeight() / 2.0F);
		circle.setPosition(button.getWidth() * 0.5F - circle.getOriginX(),
				button.getHeight() * 0.61F - circle.getOriginY());
		group.addActor(circle);

		Image roulette;

		try {
			roulette = new Image(game.assets.get(
					"loteria/loteria.txt", TextureAtlas.class)
					.findRegion("ruletaCompleta4"));
		} catch (Exception e) {
			roulette = new Image(this.blankRegion);
		}

		// The roulette matches the circle's size but is centred 1% of the button height higher
		// (62% versus 61%).
		roulette.setWidth(circle.getWidth());
		roulette.setHeight(circle.getWidth());
		roulette.setOrigin(roulette.getWidth() / 2.0F, roulette.getHeight() / 2.0F);
		roulette.setPosition(button.getWidth() * 0.5F - roulette.getOriginX(),
				button.getHeight() * 0.62F - roulette.getOriginY());
		group.addActor(roulette);

		LabelStyle style = new LabelStyle(game.getSmallFont().getFont(),
				new Color(1.0F, 1.0F, 1.0F, 1.0F));
		Label label = new Label(game.getBundle().get("giraYGana"), style);

		label.setTouchable(Touchable.disabled);
		label.setOrigin(label.getWidth() * 0.5F, label.getHeight() * 0.5F);
		label.setPosition(button.getWidth() * 0.5F - label.getOriginX(),
				button.getHeight() * 0.3F - label.getOriginY());
		group.addActor(label);
		group.addListener(new RouletteButtonListener(this));
		group.addListener(new HomeRoulettePressListener(this, group));
		// pause, then spin the wheel once, forever
		roulette.addAction(Actions.forever(Actions.sequence(
				Actions.rotateBy(0.0F, 1.0F, Interpolation.sine),
				Actions.rotateBy(360.0F, 4.0F, Interpolation.sine))));
		// One cycle of the roulette action lasts 5 seconds: 1 second at rest and 4 seconds for a
		// full turn.
		this.stage.addActor(group);
	}

	/**
	 * Factors of 1 give the standard icon size.
	 */
	private void addMenuButton(float x, float y, float width, float height,
			String iconName, String labelKey, EventListener listener) {
		this.addMenuButton(x, y, width, height, iconName, labelKey, listener,
				1.0F, 1.0F);
	}

	/**
	 * Adds a wood-button group centred on (x, y) with an atlas icon, an optional localized caption
	 * taken from labelKey, and the given listener; heightFactor stretches the icon's height.
	 */
	private void addMenuButton(float x, float y, float width, float height,
			String iconName, String labelKey, EventListener listener,
			float widthFactor, float heightFactor) {
		Group group = new Group();
		group.setWidth(width);
		group.setHeight(height);
		group.setPosition(x - group.getWidth() / 2.0F,
				y - group.getHeight() / 2.0F);
		Button button = new Button(game.getSkin(), "wood_red");
		TextureRegion iconRegion = game.assets.get(
				"loteria/loteria.txt", TextureAtlas.class)
				.findRegion(iconName);
		// This changes filtering for every region on the same atlas texture.
		iconRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		button.setWidth(group.getWidth());
		button.setHeight(group.getHeight());
		group.addActor(button);
		Image icon = new Image(iconRegion);
		icon.setWidth(group.getWidth() * 0.4F);
		icon.setHeight(group.getHeight() * 0.34F * heightFactor);
		// x and y are reused here as icon coordinates inside the group. For 192 x 182.4 the icon
		// is 76.8 x 62.0, giving y 60.2; a caption adds 31.0, so the icon's bottom meets the
		// group's centre at 91.2.
		x = group.getWidth() / 2.0F - icon.getWidth() / 2.0F;
		y = group.getHeight() * 0.5F - icon.getHeight() * 0.5F;
		float offsetY;

		// icons with a caption are raised to leave room for the label
		if (labelKey == null) {
			offsetY = icon.getHeight() * 0.09F;
		} else {
			offsetY = icon.getHeight() * 0.5F;
		}

		icon.setPosition(x, offsetY + y);
		group.addActor(icon);

		if (labelKey != null) {
			LabelStyle style = new LabelStyle(game.getMediumFontL().getFont(),
					Color.WHITE);
			// The caption is centred at 35% of the group height, below the raised icon.
			Label label = new Label(game.getBundle().get(labelKey), style);
			label.setTouchable(Touchable.disabled);
			label.setOrigin(label.getWidth() * 0.5F, label.getHeight() * 0.5F);
			label.setPosition(group.getWidth() * 0.5F - label.getOriginX(),
					group.getHeight() * 0.35F - label.getOriginY());
			group.addActor(label);
		}

		// The listener sits on the group, so a touch landing on the button or icon still reaches
		// it, while the caption takes no touches.
		group.addListener(listener);
		this.stage.addActor(group);
	}

	/**
	 * Textures fetched from game.assets are left to the asset manager; only the stage, batch and
	 * the blank texture created here are released.
	 */
	public final void dispose() {
		this.stage.dispose();
		this.batch.dispose();
		if (this.blankRegion != null) {
			this.blankRegion.getTexture().dispose();
		}
	}

	public final void hide() {
	}

	public final void pause() {
	}

	/**
	 * Acting before drawing lets actions such as the roulette spin advance by delta before the
	 * frame is drawn.
	 */
	public final void render(float delta) {
		Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		this.stage.act(delta);
		this.stage.draw();
	}

	public final void resize(int width, int height) {
	}

	public final void resume() {
	}

	/**
	 * The back and menu keys are caught so the platform does not handle them. Music starts at
	 * volume 0.35 only when the "music" preference is true, music exists and is not already
	 * playing. Errors are reported rather than thrown.
	 */
	public final void show() {
		try {
			Gdx.input.setCatchBackKey(true);
			Gdx.input.setCatchMenuKey(true);

			if (game.getPrefs().getBoolean("music") && game.music != null
					&& !game.music.isPlaying()) {
				game.music.setVolume(0.35F);
				logger.info("encender la musica");
				game.music.play();
			}

			game.getFullAd().logViewItem(LoteriaGame.ScreenHomeImpl, "Escenas Mostradas",
					"ready to play");
		} catch (Exception e) {
			ServerClient.reportError(game, e);
		}
	}
}
