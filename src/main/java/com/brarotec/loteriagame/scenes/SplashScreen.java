/*
 * Loading screen shown first. The constructor sets up the stage, starts the server sync on its own
 * thread, and queues fonts, texture atlases, a texture and sounds on the game's asset manager,
 * which only records them. Each render call advances loading by one step, adds the logo once its
 * atlas is in, and redraws a percentage label once the big font is in. When the manager reports
 * everything loaded, render builds the skin, swaps the game fonts into its button and text field
 * styles, disposes this screen and switches to HomeScreen. Failed loads reach error(), which logs
 * and reports them.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.assets.loaders.SkinLoader;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver;
import com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver.Resolution;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader.FreeTypeFontLoaderParameter;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.utils.Logger;
import com.brarotec.callbacks.ServerCallbacks;
import com.brarotec.server.GameDatabase;
import com.brarotec.server.ServerClient;

import java.util.ArrayList;
import java.util.Iterator;

public final class SplashScreen extends ApplicationAdapter implements Screen, AssetErrorListener {
	/**
	 * Package-visible so ServerSyncRunnable can log through it; DEBUG level lets both info and
	 * error messages through.
	 */
	final Logger logger = new Logger(getClass().getName(), Logger.DEBUG);
	private Stage stage;
	private SpriteBatch batch;
	private OrthographicCamera uiCamera;
	/**
	 * Set once the logo is on the stage, so render adds it only once.
	 */
	private boolean imageAdded = false;
	/**
	 * A new label replaces this one each frame after the big font loads; this reference lets the
	 * previous label be removed first.
	 */
	private Label progressLabel;
	private String progressText;
	/**
	 * Both this and serverConnection are package-visible and are read by ServerSyncRunnable from
	 * its own thread.
	 */
	LoteriaGame game;
	/**
	 * Holds the callbacks that receive the server replies to the sync posts.
	 */
	ServerCallbacks serverConnection;

	public SplashScreen(LoteriaGame game) {
		this.game = game;
		// Assigned before the sync thread starts below, because that thread reads it.
		this.serverConnection = new ServerCallbacks(game);
		stage = new Stage();
		batch = new SpriteBatch();
		// The stage receives input while this screen is up.
		Gdx.input.setInputProcessor(stage);
		uiCamera = new OrthographicCamera();
		// The camera covers the game's logical screen size, from 0 to width and 0 to height, with
		// y pointing up.
		uiCamera.setToOrtho(false, game.getScreenWidth(), game.getScreenHeight());
		uiCamera.update();
		new GameDatabase();
		// The sync runs alongside asset loading, and render never waits for it, so HomeScreen can
		// appear before the sync finishes.
		Thread thread = new Thread(new ServerSyncRunnable(this));
		thread.start();

		// Fonts are queued first, through their own loaders and a plain internal resolver, not the
		// resolution resolver set up below.
		loadFonts();
		ArrayList<Resolution> resolutions = new ArrayList<Resolution>();
		// With this single entry, every texture, atlas and skin path is looked up in a "1280x720"
		// subfolder beside the requested file when one exists.
		resolutions.add(new Resolution(1280, 720, "1280x720"));
		// the first registered resolution is used
		Iterator<Resolution> iterator = resolutions.iterator();
		Resolution resolution = iterator.hasNext() ? iterator.next() : null;
		ResolutionFileResolver resolver = new ResolutionFileResolver(new InternalFileHandleResolver(),
				resolution);
		// Only these three types go through the resolver; sounds and fonts load from their paths
		// as written.
		this.game.assets.setLoader(Texture.class, new TextureLoader(resolver));
		this.game.assets.setLoader(TextureAtlas.class, new TextureAtlasLoader(resolver));
		this.game.assets.setLoader(Skin.class, new SkinLoader(resolver));
		// Failed loads are passed to error() below.
		this.game.assets.setErrorListener(this);
		// Lets the manager reload textures it loaded when the GL context is lost, as on Android.
		Texture.setAssetManager(this.game.assets);
		// load() only queues a file; it is read later by the update() calls in render.
		this.game.assets.load("animals/animals.pack", TextureAtlas.class);
		this.game.assets.load("avatars/avatars.pack", TextureAtlas.class);
		this.game.assets.load("cards/cards.pack", TextureAtlas.class);
		// This atlas provides the logo region and, later, the regions of the skin.
		this.game.assets.load("loteria/loteria.txt", TextureAtlas.class);
		this.game.assets.load("items/items.pack", TextureAtlas.class);
		this.game.assets.load("images/home.png", Texture.class);
		// Each sound's asset key is its path, so other classes fetch it with the same string, such
		// as "mfx/coin.mp3".
		loadSounds();
	}
	private void loadSounds() {
		// One buffer is reused for every path: delete(0, length()) empties it before each append
		// chain, and the starting capacity of 0 simply grows.
		StringBuffer sb = new StringBuffer(0);
		logger.info("loading sounds..");
		this.game.assets.load(sb.delete(0, sb.length()).append("mfx/").append("coin.mp3").toString(), Sound.class);
		this.game.assets.load(sb.delete(0, sb.length()).append("mfx/").append("key.mp3").toString(), Sound.class);
		this.game.assets.load(sb.delete(0, sb.length()).append("mfx/").append("munch.mp3").toString(), Sound.class);
		this.game.assets.load(sb.delete(0, sb.length()).append("mfx/").append("pop.mp3").toString(), Sound.class);
		this.game.assets.load(sb.delete(0, sb.length()).append("mfx/").append("slide.mp3").toString(), Sound.class);
		this.game.assets.load(sb.delete(0, sb.length()).append("mfx/").append("tap.mp3").toString(), Sound.class);
		this.game.assets.load(sb.delete(0, sb.length()).append("mfx/").append("win5.mp3").toString(), Sound.class);
		this.game.assets.load(sb.delete(0, sb.length()).append("mfx/").append("timeout.mp3").toString(), Sound.class);
		this.game.assets.load(sb.delete(0, sb.length()).append("mfx/").append("timeout.ogg").toString(), Sound.class);
		this.game.assets.load(sb.delete(0, sb.length()).append("mfx/").append("gameover.mp3").toString(), Sound.class);
		
		this.game.assets.load(sb.delete(0, sb.length()).append("mfx/").append("bonus_tap.mp3").toString(), Sound.class);
		this.game.assets.load(sb.delete(0, sb.length()).append("mfx/").append("bonus.mp3").toString(), Sound.class);
		this.game.assets.load(sb.delete(0, sb.length()).append("mfx/").append("check.mp3").toString(), Sound.class);
		this.game.assets.load(sb.delete(0, sb.length()).append("mfx/").append("button_appears.mp3").toString(), Sound.class);
		this.game.assets.load(sb.delete(0, sb.length()).append("mfx/").append("button_hit.mp3").toString(), Sound.class);
		this.game.assets.load(sb.delete(0, sb.length()).append("mfx/").append("no_coins.mp3").toString(), Sound.class);
		
		// These four clips come from a folder named by getLanguage(), so that folder must exist
		// for each language offered.
		this.game.assets.load(sb.delete(0, sb.length()).append("mfx/").append(game.getLanguage()+"/ganaste.mp3").toString(), Sound.class);
		this.game.assets.load(sb.delete(0, sb.length()).append("mfx/").append(game.getLanguage()+"/inicio.mp3").toString(), Sound.class);
		this.game.assets.load(sb.delete(0, sb.length()).append("mfx/").append(game.getLanguage()+"/loteria.mp3").toString(), Sound.class);
		this.game.assets.load(sb.delete(0, sb.length()).append("mfx/").append(game.getLanguage()+"/perdiste.mp3").toString(), Sound.class);
		
		this.game.assets.load(sb.delete(0, sb.length()).append("mfx/").append("spin.mp3").toString(), Sound.class);
		this.game.assets.load(sb.delete(0, sb.length()).append("mfx/").append("rouletteWin.mp3").toString(), Sound.class);
		this.game.assets.load(sb.delete(0, sb.length()).append("mfx/").append("rouletteWinSound.mp3").toString(), Sound.class);
		this.game.assets.load(sb.delete(0, sb.length()).append("mfx/").append("startRouletteGame.mp3").toString(), Sound.class);
		
		// Card sounds are always read from the "es" folder, whatever the language; i=7 gives
		// "mfx/es/07.mp3" and i=54 gives "mfx/es/54.mp3".
		for (int i = 1; i <= 54; i++) {
			// agregar sonido para cada carta
			this.game.assets.load(sb.delete(0, sb.length()).append("mfx/").append("es/")
					.append(i<10?"0"+i:""+i).append(".mp3").toString(), Sound.class);

		}
		// The music is created directly rather than queued, so it exists right away, isn't counted
		// in the progress and isn't tracked by the asset manager.
		this.game.music = Gdx.audio
				.newMusic(Gdx.files.internal(sb.delete(0, sb.length()).append("mfx/").append("intro2.mp3").toString()));
		this.game.music.setLooping(true);
	}

	/**
	 * Loads all the necessary font sizes used in the game with the numbers
	 * altered so that we can have big font, medium, small and mini sizes
	 */
	private void loadFonts() {
		// The four arrays are read together by index i and must stay the same length; entry i
		// gives the asset key, the base size for a 1280-wide screen, the colour and the shadow.
		int fontSizes[] = { 18, 24, 48, 80 };
		String fontNames[] = { "mini.ttf", "small.ttf", "medium.ttf", "big.ttf" };
		Color colors[] = { Color.BLACK, Color.WHITE, Color.WHITE, Color.WHITE };
		Color shadows[] = { null, Color.GRAY, Color.GRAY, Color.GRAY};
		InternalFileHandleResolver resolver = new InternalFileHandleResolver();
		this.game.assets.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
		// This loader handles BitmapFont assets whose file name ends in ".ttf", which is why the
		// keys below end in ".ttf" although each renders the same font file.
		this.game.assets.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(resolver));
		FreeTypeFontLoaderParameter params;
		for (int i = 0; i < fontSizes.length; ++i) {
			params = new FreeTypeFontLoaderParameter();
			params.fontFileName = "font/Gorditas-Regular.ttf";
			params.fontParameters.color = colors[i];
			// Integer arithmetic scales the base size to the real width and truncates: on a
			// 1920-wide screen 48 gives 72, and on a 1000-wide screen 18 gives 14.
			params.fontParameters.size = (int) (Gdx.graphics.getWidth() * fontSizes[i] / 1280);
			if (shadows[i] != null) {
				params.fontParameters.shadowColor = shadows[i];
				// The shadow is offset by a tenth of the size on both axes, truncated, so size 72
				// gives 7 pixels.
				params.fontParameters.shadowOffsetX =params.fontParameters.shadowOffsetY = (int) (params.fontParameters.size*0.1f);
			} else {
				// Only the mini font has no shadow colour, so its offsets are zero.
				params.fontParameters.shadowOffsetY = params.fontParameters.shadowOffsetX = 0;
			}
			this.game.assets.load(fontNames[i], BitmapFont.class, params);
		}
	}
	/**
	 * Returns whether the old SQLite database was found and copied in. The caller writes the
	 * database itself when this returns false.
	 */
	public final boolean saveDatabaseToPreferences() {
		boolean migrated = false;
		try {
			// hasSqlDatabase reports whether the old database exists, and only then is it copied.
			migrated = game.getLegacyMigrator().hasSqlDatabase();
			if (migrated) {
				game.getLegacyMigrator().saveSqlToPreferences();
			}
		} catch (Exception e) {
			logger.error("Error-saveSqlToPreferences, cause:"+e.getCause()+", Message:"+e.getMessage());
			ServerClient.reportError(game, e);
			// Any failure counts as not migrated, so the caller falls back to saving the current
			// database.
			migrated = false;
		}
		return migrated;
	}

	@Override
	public void dispose() {
		// Frees only the stage and batch made here; the loaded assets belong to the game and stay
		// loaded for later screens.
		super.dispose();
		stage.dispose();
		batch.dispose();
	}

	@Override
	public void error(AssetDescriptor asset, Throwable throwable) {
		// The throwable is wrapped in an Exception before it is reported.
		logger.error("Error loading " + asset.fileName + ", cause: " + throwable.getMessage());
		ServerClient.reportError(game, new Exception(throwable));
	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		// clear previous frame
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Progress runs from 0 to 1 and is truncated to a whole percent, so 0.756 shows "75%".
		progressText = String.valueOf((int) (this.game.assets.getProgress() * 100)) + "%";
		// isLoaded doesn't block, so the logo appears on the first frame after its atlas finishes
		// loading.
		if (!imageAdded && this.game.assets.isLoaded("loteria/loteria.txt")) {
			try {
				Image logo = new Image(
						this.game.assets.get("loteria/loteria.txt", TextureAtlas.class)
								.findRegion("appsstudios"));
				// The logo is a square whose side is 20% of the screen height, centred on the
				// screen through its origin.
				logo.setWidth(this.game.getScreenHeight() * 0.2f);
				logo.setHeight(this.game.getScreenHeight() * 0.2f);
				logo.setOrigin(logo.getWidth() * 0.5f, logo.getHeight() * 0.5f);
				logo.setTouchable(Touchable.disabled);
				logo.setPosition(this.game.getScreenWidth() * 0.5f - logo.getOriginX(),
						this.game.getScreenHeight() * 0.5f - logo.getOriginY());
				this.stage.addActor(logo);
				imageAdded = true;
			} catch (Exception e) {
			}
		}
		// The label is rebuilt each frame with the latest text; removing the old one first keeps
		// labels from piling up on the stage.
		if (this.game.assets.isLoaded("big.ttf")) {
			try {
				if (progressLabel != null) {
					progressLabel.remove();
				}
				progressLabel = new Label(progressText,
						new LabelStyle(this.game.assets.get("big.ttf", BitmapFont.class), Color.WHITE));
				progressLabel.setText(progressText);
				progressLabel.setOrigin(progressLabel.getWidth() * 0.5f, progressLabel.getHeight() * 0.5f);
				// The label is centred horizontally at a quarter of the screen height, below the
				// logo.
				progressLabel.setPosition(this.game.getScreenWidth() * 0.5f - progressLabel.getOriginX(),
						this.game.getScreenHeight() * 0.25f - progressLabel.getOriginY());
				this.stage.addActor(progressLabel);
			} catch (Exception e) {
			}
		}
		// The frame is drawn before the next loading step, so the last percentage shown may be
		// below 100.
		this.stage.act(delta);
		this.stage.draw();
		// update() loads the next step and returns true once the queue is empty; this branch then
		// leaves the screen, so it runs once.
		if (this.game.assets.update()) {
			try {
				// The skin reads its styles from data/loteria.json and its regions from the
				// loteria atlas loaded above.
				this.game.setSkin(new Skin(Gdx.files.internal("data/loteria.json"),
						this.game.assets.get("loteria/loteria.txt", TextureAtlas.class)));
				// The scale grows with width: a 1280-wide screen gives 0.015 x 1280 = 19.2.
				this.game.setScale(0.0150f * Gdx.graphics.getWidth());
				// The skin's own default font is dropped, and the styles below get the game's
				// medium fonts instead.
				this.game.getSkin().remove("default-font", BitmapFont.class);
				TextButtonStyle tb = this.game.getSkin().get("default", TextButtonStyle.class);
				tb.font = this.game.getMediumFontP().getFont();
				tb.fontColor = Color.WHITE;
				// The edited style is registered again under the same name, so later lookups of
				// "default" return it.
				this.game.getSkin().remove("default", TextButtonStyle.class);
				this.game.getSkin().add("default", tb, TextButtonStyle.class);

				tb = this.game.getSkin().get("toggle", TextButtonStyle.class);
				tb.font = this.game.getMediumFontN().getFont();
				tb.fontColor = Color.WHITE;
				this.game.getSkin().remove("toggle", TextButtonStyle.class);
				this.game.getSkin().add("toggle", tb, TextButtonStyle.class);

				TextFieldStyle tf = this.game.getSkin().get("default", TextFieldStyle.class);
				tf.font = this.game.getMediumFontO().getFont();
				tf.fontColor = Color.WHITE;
				this.game.getSkin().add("default", tf, TextFieldStyle.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Disposal comes before setScreen, so nothing after this may use the stage or batch.
			this.dispose();
			this.game.setScreen(new HomeScreen(this.game));
		}
	}

	@Override
	public void resize(int width, int height) {
		// setToOrtho(false) sizes the camera to the current window, not to the game's logical size
		// used in the constructor.
		uiCamera.setToOrtho(false);

	}

	@Override
	public void resume() {

	}

	@Override
	public void show() {
		logger.info("to show splash screen..");
	}

}
