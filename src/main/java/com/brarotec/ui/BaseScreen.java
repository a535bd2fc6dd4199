package com.brarotec.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Logger;
import com.brarotec.loteriagame.scenes.LoteriaGame;
import com.brarotec.loteriagame.scenes.HomeScreen;

/**
 * <p>Base de todas las ventanas juego.</p>
 * 
 * <p>
 * Es el punto de partida para todas las ventanas 
 * de la aplicacion, aqui se maneja el contenido principal.
 * </p>
 * 
 */
public class BaseScreen implements Screen {
	/** Application logger. */
	public static final Logger logger = new Logger(BaseScreen.class.getName(),
			Logger.DEBUG);	
	/** Instance of the game. */
	public LoteriaGame game;
	/** Main camera. */
	protected OrthographicCamera camera;
	/** Main stage.. */
	public Stage stage;

	/**
	 * <p>Constructor de la clase.</p>
	 * 
	 * @param aGame Referencia a la instancia principal del juego.
	 */
	public BaseScreen(final LoteriaGame aGame) {
		game = aGame;
		camera = new OrthographicCamera();
		// TapSound looks up the tap sound when it is built, so the sound must already be loaded in
		// game.assets.
		TapSound tapSound = new TapSound(this, game);
		stage = new Stage();
		TapInputMultiplexer inputProcessor = new TapInputMultiplexer(tapSound);
		inputProcessor.addProcessor(stage);
		// Each new screen replaces the global input processor. The stage gets touches through the
		// multiplexer, which plays the tap when a processor handles one.
		Gdx.input.setInputProcessor(inputProcessor);
	}

	/**
	 * <p>Registra un error si la pantalla no esta configurada.</p>
	 * 
	 * @param screenID El ID de la pantalla.
	 */
	protected final void validateScreen(final int screenID) {
		// Only ids 1 and 2 pass silently. Any other id is logged as an error.
		switch (screenID) {
		case 1:
			break;
		case 2:
			break;
		default:
			logger.error(String.format("[%d] Screen not configured",
					screenID));
			break;
		}
	}
	
	/**
	 * <p>El usuario oprimio el boton regresar y la pantalla cambia a una diferente.</p>
	 * 
	 * @param activityId El ID de la pantalla actual.
	 */
	protected final void handleBackKey(final int activityId) {
		// Ids 1 to 8 are handled. 2 to 6 and 8 dispose the current screen and return to
		// HomeScreen, 1 does nothing, and 7 only logs.
		switch (activityId) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
			logger.info("back button pressed.....");
			logger.info("Evalluate screen:: " + activityId);
			switch (activityId) {
			case 1:
				break;
			case 2:
				// The current screen is disposed before it is replaced, so none of its resources
				// may be used afterwards.
				game.getScreen().dispose();
				// vamos a la pantalla seleccionada.
				game.setScreen(new HomeScreen(game));
				break;
			case 3:
			case 4:
			case 5:
			case 6:
			case 8:
				game.getScreen().dispose();
				// vamos a la pantalla seleccionada.
				game.setScreen(new HomeScreen(game));
				break;
			default:
				logger.info("no screen case..");
			}
			break;
		default:
			logger.error(String.format("[%d] Screen not configured",
					activityId));
		}
	}
	/**
	 * <p>Destruye los recursos de la instancia.</p>
	 */
	
	@Override
	public void dispose() {
	    this.camera = null;
        // stage is null after this, so a second dispose call fails.
        this.stage.dispose();
        this.stage = null;

	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void render(float delta) {
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void resume() {
	}

	@Override
	public void show() {
	}
}
