/*
 * Runs one round of loteria for the human player against the match's machine opponents, with every
 * widget laid out as a fraction of the screen size. The constructor builds the HUD, each
 * opponent's miniature tables, the player's tables and a shuffled 54-card deck with three bonus
 * cards, then schedules StartDealTask on startTimer at 3 s. Each called card is handled one step
 * at a time: drawNextCard shows it, scheduleCardReveal slides the earlier cards, and
 * markOpponentCard and markPlayerCard set column 1 of each table's 16-row matrix. checkWinners
 * asks validateWins, which runs findWinningLines on every table. On the first win it stops
 * dealing, blinks the winning cells and hands the winners to ApplyResultTask after 4.5 s.
 * showWinDialog splits the pot, persists balances and offers rematch, shop, video and roulette,
 * with winFound, playersList, bonusCards, bonusStarCount and coinsLabel as the shared state.
 */
package com.brarotec.loteriagame.scenes;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ParticleEffectActor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Logger;
import com.badlogic.gdx.utils.Timer;
import com.brarotec.ui.BaseScreen;
import com.brarotec.ui.ShineEffect;
import com.brarotec.database.BitacoraDeJuegos;
import com.brarotec.database.MyItem;
import com.brarotec.loteriagame.CartaLoteria;
import com.brarotec.loteriagame.Categoria;
import com.brarotec.loteriagame.Challenger;
import com.brarotec.loteriagame.Item;
import com.brarotec.loteriagame.Product;
import com.brarotec.loteriagame.TablaLoteria;
import com.brarotec.server.GameDatabase;
import com.brarotec.server.NumberFormatter;
import com.brarotec.server.ResponseCallback;
import com.brarotec.server.ServerClient;
import com.brarotec.server.WinPatterns;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Every public method is final and the class itself is final. The listener and task classes built
 * here receive this instance and reach its package-visible fields and methods.
 */
public final class PlayingScreen extends BaseScreen implements ScreenPlaying{
	

	/**
	 * Logs at DEBUG under this class's name. In the code shown it is written only from the
	 * constructor; every other method logs through the inherited logger.
	 */
	final Logger screenLogger = new Logger(getClass().getName(), Logger.DEBUG);
	
	/**
	 * Set once, in checkWinners, when the first non-empty win map appears. From then on
	 * checkWinners does nothing more, and render ignores BACK and ESCAPE.
	 */
	boolean winFound = false;
	boolean autoMark = false;
	boolean shuffling = false;

	/**
	 * The timer for the end-of-round particle task scheduled in showWinDialog. dispose clears it
	 * and sets it to null.
	 */
	private Timer dialogTimer = new Timer();
	/**
	 * The timer for the delayed slide that scheduleCardReveal starts each time a card is drawn.
	 * dispose clears it and sets it to null.
	 */
	private Timer cardTimer = new Timer();
	ParticleEffectActor effectActor = null;
	
	/**
	 * All construction runs inside one try. Fields declared further down, such as coinsPanel,
	 * playButton, products and productsCallback, are already initialized here, because instance
	 * initializers run right after super(application) returns. If any step throws, the rest of the
	 * layout is skipped, and the error is printed and reported.
	 */
	public PlayingScreen(LoteriaGame application) {
		
		super(application);
		
		try {
			
			game= application;
			// Banner and native ads are hidden for the whole round, and a full-screen ad is loaded
			// ahead of time. show loads one again.
			game.hideBannerAd();
			game.hideNativeAd();
			game.loadFullAd();
			

			// The product list is requested only when online, and the reply goes to
			// productsCallback. showWinDialog later builds the coin-pack panel only if products is
			// non-empty by then; otherwise it falls back to the item shop built by
			// buildCategoryPanel.
			if(game.getMessenger().isOnline()){

				ServerClient.post("obtieneProductos.php", productsCallback,null );

			}
			else{
				screenLogger.info("ScreenPlayingImpl().obtieneProductos No internet connection");
			}

			// The tiled wood table fills the stage and is added first, so every later actor draws
			// on top of it.
			Table bckgndTable = new Table();
			bckgndTable.setFillParent(true);
			bckgndTable.setBackground(game.getSkin().getTiledDrawable("wood"));
			stage.addActor(bckgndTable);
			
			/* Titilo superior.*/
			Image carpaImage = new Image(game.assets.get("loteria/loteria.txt",TextureAtlas.class).findRegion("carpa2"));
			carpaImage.setWidth(game.getScreenWidth());
			carpaImage.setHeight(game.getScreenHeight()*0.08f);
			carpaImage.setOrigin(carpaImage.getWidth()*0.5f, carpaImage.getHeight()*0.5f);
			carpaImage.setTouchable(Touchable.disabled);
			
			// Placement throughout the file uses fraction × screen size − origin, which centers
			// the actor on that point. For example, with a 1920 px wide screen the banner is 1920
			// wide with originX 960, so x = 960 − 960 = 0 and it spans the full width, with its
			// center at 97% of the height.
			carpaImage.setPosition(game.getScreenWidth()*0.5f-carpaImage.getOriginX(), game.getScreenHeight()*0.97f-carpaImage.getOriginY());
			stage.addActor(carpaImage);
			
			
			/* Panel informativo con monedas.*/
			Image coinsBoxImage = new Image(game.assets.get("loteria/loteria.txt",TextureAtlas.class).findRegion("cuadroBlanco"));
			coinsBoxImage.setTouchable(Touchable.disabled);
			coinsBoxImage.setWidth(game.getScreenWidth()*0.23f);
			coinsBoxImage.setHeight(game.getScreenHeight()*0.13f);
			// Alpha 0.5 black turns the white "cuadroBlanco" region into a translucent dark box.
			// The same tint is used for the other HUD panels.
			coinsBoxImage.setColor(new Color(0f,0f,0f,0.5f));
			coinsBoxImage.setOrigin(coinsBoxImage.getWidth()*0.5f, coinsBoxImage.getHeight()*0.5f);
			// coinsPanel is a field, because showWinDialog and addVideoReward later swap
			// coinsLabel inside it, and showWinDialog takes the panel off the stage.
			coinsPanel.addActor(coinsBoxImage);
			coinsPanel.setWidth(coinsBoxImage.getWidth());
			coinsPanel.setHeight(coinsBoxImage.getHeight());
			coinsPanel.setOrigin(coinsPanel.getWidth()*0.5f, coinsPanel.getHeight()*0.5f);
			
			/* Avatar player.*/
			TextureRegion avatarRegion = (TextureRegion) game.getSessionData().get(game.getCurrentMatch().getJugador().getId());
			// The avatar comes from the session data keyed by the player's id, and the cast
			// requires that entry to be a TextureRegion. The same lookup is repeated for winners
			// and opponents further on.
			Image avatarImage = new Image(avatarRegion);
			avatarImage.setWidth(coinsBoxImage.getHeight()*0.7f);
			avatarImage.setHeight(coinsBoxImage.getHeight()*0.7f);
			avatarImage.setOrigin(avatarImage.getWidth()*0.5f, avatarImage.getHeight()*0.5f);
			avatarImage.setPosition(coinsBoxImage.getWidth()*0.15f-avatarImage.getOriginX(), coinsBoxImage.getHeight()*0.5f-avatarImage.getOriginY());
			coinsPanel.addActor(avatarImage);
			
			Label nickname =new Label(String.valueOf(game.getCurrentMatch().getJugador().getNombre()), game.getSmallFont().getLabelStyle());
			nickname.setTouchable(Touchable.disabled);
			nickname.setOrigin(nickname.getWidth()*0.5f, nickname.getHeight()*0.5f);
			nickname.setPosition(coinsBoxImage.getWidth()*0.5f-nickname.getOriginX(), coinsBoxImage.getHeight()*0.72f-nickname.getOriginY());
			coinsPanel.addActor(nickname);
			
			TextureRegion coinRegion = game.assets.get("loteria/loteria.txt",TextureAtlas.class).findRegion("coin");
			// The filter is set on the region's Texture, which is the whole atlas page, so it
			// applies to every region packed on that page, not only the coin.
			coinRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			Image coinImage = new Image(coinRegion);
			coinImage.setWidth(coinsBoxImage.getHeight()*0.28f);
			coinImage.setHeight(coinsBoxImage.getHeight()*0.28f);
			coinImage.setOrigin(coinImage.getWidth()*0.5f, coinImage.getHeight()*0.5f);
			coinImage.setPosition(coinsBoxImage.getWidth()*0.4f-coinImage.getOriginX(), coinsBoxImage.getHeight()*0.35f-coinImage.getOriginY());
			coinsPanel.addActor(coinImage);
			
			// The balance text is formatted with thousands separators. This Label object is later
			// replaced rather than edited, so any code that holds the old reference keeps a
			// detached label.
			coinsLabel =new Label(NumberFormatter.formatWithSeparators(game.getCurrentMatch().getJugador().getMoney()), game.getSmallFont().getLabelStyle());
			coinsLabel.setTouchable(Touchable.disabled);
			coinsLabel.setOrigin(coinsLabel.getWidth()*0.5f, coinsLabel.getHeight()*0.5f);
			coinsLabel.setPosition(coinsBoxImage.getWidth()*0.6f-coinsLabel.getOriginX(), coinsBoxImage.getHeight()*0.35f-coinsLabel.getOriginY());
			coinsPanel.addActor(coinsLabel);
			// The finished panel is centered at 88.5% of the screen width and 83% of the height,
			// above the opponents panel placed by addOpponentsPanel.
			coinsPanel.setPosition(game.getScreenWidth()*0.885f-coinsPanel.getOriginX(), game.getScreenHeight()*0.83f-coinsPanel.getOriginY());
			
			stage.addActor(coinsPanel);
			
			
			/* Panel informativo con monedas en juego.*/
			
			if(Gdx.app.getType() !=  ApplicationType.iOS){
				
				// This pot panel is built only when the platform is not iOS.
				Group moneyGroup = new Group();
				Image moneyBoxBackground = new Image(game.getSkin().getDrawable("bg_white"));
				moneyBoxBackground.setTouchable(Touchable.disabled);
				moneyBoxBackground.setWidth(game.getScreenHeight()*0.3f);
				moneyBoxBackground.setHeight(game.getScreenHeight()*0.13f);
				moneyBoxBackground.setColor(new Color(0f,0f,0f,0.5f));
				moneyBoxBackground.setOrigin(moneyBoxBackground.getWidth()*0.5f, moneyBoxBackground.getHeight()*0.5f);
				moneyGroup.addActor(moneyBoxBackground);
				moneyGroup.setWidth(moneyBoxBackground.getWidth());
				moneyGroup.setHeight(moneyBoxBackground.getHeight());
				moneyGroup.setOrigin(moneyGroup.getWidth()*0.5f, moneyGroup.getHeight()*0.5f);
				
				TextureRegion betRegion = game.assets.get("loteria/loteria.txt",TextureAtlas.class).findRegion("stackcoins");
				betRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
				Image stackCoins = new Image(betRegion);
				stackCoins.setWidth(moneyBoxBackground.getHeight()*0.7f);
				stackCoins.setHeight(moneyBoxBackground.getHeight()*0.7f);
				stackCoins.setOrigin(stackCoins.getWidth()*0.5f, stackCoins.getHeight()*0.5f);
				stackCoins.setPosition(moneyBoxBackground.getWidth()*0.25f-stackCoins.getOriginX(), moneyBoxBackground.getHeight()*0.5f-stackCoins.getOriginY());
				moneyGroup.addActor(stackCoins);
				
				Label moneyTitle =new Label(game.getBundle().get("monedas"), game.getSmallFont().getLabelStyle());
				moneyTitle.setTouchable(Touchable.disabled);
				moneyTitle.setOrigin(moneyTitle.getWidth()*0.5f, moneyTitle.getHeight()*0.5f);
				moneyTitle.setPosition(moneyBoxBackground.getWidth()*0.68f-moneyTitle.getOriginX(), moneyBoxBackground.getHeight()*0.78f-moneyTitle.getOriginY());
				moneyGroup.addActor(moneyTitle);
				
				
				// The cast binds to getApuesta() alone, and the whole int is then multiplied by
				// the number of players. For example, a bet of 100 with 3 opponents shows 100 × 4
				// = 400.
				int apuesta =(int) game.getCurrentMatch().getApuesta() * (game.getCurrentMatch().getOponentes().size()+1);
				Label moneyBetText =new Label(NumberFormatter.formatWithSeparators(apuesta), game.getSmallFont().getLabelStyle());
				moneyBetText.setTouchable(Touchable.disabled);
				moneyBetText.setOrigin(moneyBetText.getWidth()*0.5f, moneyBetText.getHeight()*0.5f);
				moneyBetText.setPosition(moneyBoxBackground.getWidth()*0.7f-moneyBetText.getOriginX(), moneyBoxBackground.getHeight()*0.35f-moneyBetText.getOriginY());
				moneyGroup.addActor(moneyBetText);
				
				
				
				TextureRegion shineRegion = game.getSkin().getRegion("shine");
				shineRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
				Image shineImage = new Image(shineRegion);
				shineImage.setWidth(moneyBoxBackground.getHeight()*0.18f);
				shineImage.setHeight(moneyBoxBackground.getHeight()*0.18f);
				shineImage.setOrigin(shineImage.getWidth()*0.5f, shineImage.getHeight()*0.5f);
				shineImage.setPosition(moneyBoxBackground.getWidth()*0.36f-shineImage.getOriginX(), moneyBoxBackground.getHeight()*0.55f-shineImage.getOriginY());
				moneyGroup.addActor(shineImage);
				// The three actions run in parallel and loop forever. The sparkle grows by 0.9 and
				// shrinks back while it fades in and out over 3 s, and it turns 180° in that same
				// 3 s, so each cycle ends at the start size and alpha.
				shineImage.addAction(forever(parallel(sequence(scaleBy(0.9f,0.9f, 1.5f,Interpolation.sine), scaleBy(-0.9f,-0.9f, 1.5f,Interpolation.sine)), 
						sequence(fadeIn(1.5f, Interpolation.sine), fadeOut(1.5f, Interpolation.sine)),
						rotateBy(180f, 3f, Interpolation.sine))));
				
				// The variable is reused for the next sparkle, and the previous Image stays inside
				// moneyGroup. The three sparkles differ only in size, position and period (3 s, 5
				// s, 3 s).
				shineImage = new Image(shineRegion);
				shineImage.setWidth(moneyBoxBackground.getHeight()*0.18f);
				shineImage.setHeight(moneyBoxBackground.getHeight()*0.18f);
				shineImage.setOrigin(shineImage.getWidth()*0.5f, shineImage.getHeight()*0.5f);
				shineImage.setPosition(moneyBoxBackground.getWidth()*0.15f-shineImage.getOriginX(), moneyBoxBackground.getHeight()*0.68f-shineImage.getOriginY());
				moneyGroup.addActor(shineImage);
				shineImage.addAction(forever(parallel(sequence(scaleBy(0.8f,0.8f, 2.5f,Interpolation.sine), scaleBy(-0.8f,-0.8f, 2.5f,Interpolation.sine)), 
						sequence(fadeIn(2.5f, Interpolation.sine), fadeOut(2.5f, Interpolation.sine)),
						rotateBy(180f, 5f, Interpolation.sine))));
				
				shineImage = new Image(shineRegion);
				shineImage.setWidth(moneyBoxBackground.getHeight()*0.12f);
				shineImage.setHeight(moneyBoxBackground.getHeight()*0.12f);
				shineImage.setOrigin(shineImage.getWidth()*0.5f, shineImage.getHeight()*0.5f);
				shineImage.setPosition(moneyBoxBackground.getWidth()*0.21f-shineImage.getOriginX(), moneyBoxBackground.getHeight()*0.40f-shineImage.getOriginY());
				moneyGroup.addActor(shineImage);
				shineImage.addAction(forever(parallel(sequence(scaleBy(0.6f,0.6f, 1.5f,Interpolation.sine), scaleBy(-0.6f,-0.6f, 1.5f,Interpolation.sine)), 
						sequence(fadeIn(1.5f, Interpolation.sine), fadeOut(1.5f, Interpolation.sine)),
						rotateBy(180f, 3f, Interpolation.sine))));
				
				moneyGroup.setPosition(game.getScreenWidth()*0.65f-moneyGroup.getOriginX(), game.getScreenHeight()*0.83f-moneyGroup.getOriginY());
				stage.addActor(moneyGroup);
			}
			
			
			/* Boton auto-juego.*/
			Group autoGroup = new Group();
			// autoImage is passed to CheckToggleListener, and its name starts as "uncheck". The
			// group's size is taken from this image so the whole box is the hit area.
			Image autoImage = new Image(game.getSkin().getDrawable("bg_white"));
			autoImage.setName("uncheck");
			autoImage.setTouchable(Touchable.disabled);
			autoImage.setWidth(game.getScreenHeight()*0.17f);
			autoImage.setHeight(game.getScreenHeight()*0.09f);
			autoImage.setColor(new Color(0f,0f,0f,0.5f));
			autoImage.setOrigin(autoImage.getWidth()*0.5f, autoImage.getHeight()*0.5f);
			autoGroup.addActor(autoImage);
			autoGroup.setWidth(autoImage.getWidth());
			autoGroup.setHeight(autoImage.getHeight());
			autoGroup.setOrigin(autoGroup.getWidth()*0.5f, autoGroup.getHeight()*0.5f);
			
			Label autoLabel =new Label(game.getBundle().get("automatic"), game.getSmallFont().getLabelStyle());
			autoLabel.setTouchable(Touchable.disabled);
			autoLabel.setOrigin(autoLabel.getWidth()*0.5f, autoLabel.getHeight()*0.5f);
			autoLabel.setPosition(autoImage.getWidth()*0.5f-autoLabel.getOriginX(), autoImage.getHeight()*0.7f-autoLabel.getOriginY());
			autoGroup.addActor(autoLabel);
			
			/*Moneda*/
			TextureRegion autoCoinregion = game.assets.get("loteria/loteria.txt",TextureAtlas.class).findRegion("coin");
			autoCoinregion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			Image autoCoinImage = new Image(autoCoinregion);
			autoCoinImage.setWidth(autoImage.getHeight()*0.28f);
			autoCoinImage.setHeight(autoImage.getHeight()*0.28f);
			autoCoinImage.setOrigin(autoCoinImage.getWidth()*0.5f, autoCoinImage.getHeight()*0.5f);
			autoCoinImage.setPosition(autoImage.getWidth()*0.32f-autoCoinImage.getOriginX(), autoImage.getHeight()*0.28f-autoCoinImage.getOriginY());
			autoGroup.addActor(autoCoinImage);
			
			// The amount shown on the auto-play button is the literal text "20". It is not read
			// from the preferences or the match.
			Label autoBetLabel =new Label("20", game.getSmallFont().getLabelStyle());
			autoBetLabel.setTouchable(Touchable.disabled);
			autoBetLabel.setOrigin(autoBetLabel.getWidth()*0.5f, autoBetLabel.getHeight()*0.5f);
			autoBetLabel.setPosition(autoImage.getWidth()*0.6f-autoBetLabel.getOriginX(), autoImage.getHeight()*0.28f-autoBetLabel.getOriginY());
			autoGroup.addActor(autoBetLabel);
			
			
			
			autoGroup.setPosition(game.getScreenWidth()*0.06f-autoGroup.getOriginX(), game.getScreenHeight()*0.61f-autoGroup.getOriginY());
			// Two listeners share the group: CheckToggleListener receives the background image,
			// and AutoMarkPressListener receives the group itself.
			autoGroup.addListener(new CheckToggleListener(this, autoImage));
			autoGroup.addListener(new AutoMarkPressListener(this, autoGroup));
			stage.addActor(autoGroup);
			
			
			/* Boton jugar.*/
			playButton.setName("playing");
			// playButton and arrowButton are fields, because checkWinners removes and empties both
			// once a winner is found.
			Image playImage = new Image(game.getSkin().getRegion("madera"));
			playImage.setWidth(game.getScreenHeight()*0.12f);
			playImage.setHeight(game.getScreenHeight()*0.12f);
			playButton.addActor(playImage);
			playButton.setWidth(playImage.getWidth());
			playButton.setHeight(playImage.getHeight());
			playButton.setOrigin(playButton.getWidth()/2, playButton.getHeight()/2);
			playButton.setPosition(game.getScreenWidth()*0.06f-playButton.getOriginX(), game.getScreenHeight()*0.21f-playButton.getOriginY());
			

			/* Icono play/pause.*/
			Image playPauseImg = new Image(game.assets.get("loteria/loteria.txt",TextureAtlas.class).findRegion("pause"));
			// (27, 18, 6)/255 is the dark brown tint used for every icon drawn on a "madera"
			// button in this file.
			playPauseImg.setColor(new Color(27/255f, 18/255f, 6/255f, 1f));
			playPauseImg.setWidth(playImage.getWidth()*0.5f);
			playPauseImg.setHeight(playImage.getHeight()*0.5f);
			playPauseImg.setOrigin(playPauseImg.getWidth()/2, playPauseImg.getHeight()/2);
			playPauseImg.setPosition(playImage.getWidth()*0.5f-playPauseImg.getOriginX(), playImage.getHeight()*0.5f-playPauseImg.getOriginY());

			playPauseImg.setTouchable(Touchable.disabled);
			playButton.addActor(playPauseImg);

			// PlayPauseListener receives both the icon and its background.
			// ButtonPressScaleListener is added after it on the same group.
			playButton.addListener(new PlayPauseListener(this, playPauseImg, playImage));
			playButton.addListener(new ButtonPressScaleListener(this));
			stage.addActor(playButton);


			/* Boton de regresar.*/
			Image returnBackground = new Image(game.getSkin().getRegion("madera"));
			// The back button has the same 12%-of-height size as the play button and sits below
			// it, at 7% of the screen height.
			returnBackground.setWidth(game.getScreenHeight()*0.12f);
			returnBackground.setHeight(game.getScreenHeight()*0.12f);
			arrowButton.addActor(returnBackground);
			arrowButton.setWidth(returnBackground.getWidth());
			arrowButton.setHeight(returnBackground.getHeight());
			arrowButton.setOrigin(arrowButton.getWidth()/2, arrowButton.getHeight()/2);
			arrowButton.setPosition(game.getScreenWidth()*0.06f-arrowButton.getOriginX(), game.getScreenHeight()*0.07f-arrowButton.getOriginY());


			/* Icono de regreso.*/
			TextureRegion arrowRegion = game.assets.get("loteria/loteria.txt",TextureAtlas.class).findRegion("arrowL");
			arrowRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			Image arrowImage = new Image(arrowRegion);
			arrowImage.setColor(new Color(27/255f, 18/255f, 6/255f, 1f));
			arrowImage.setWidth(returnBackground.getWidth()*0.5f);
			arrowImage.setHeight(returnBackground.getHeight()*0.5f);
			arrowImage.setOrigin(arrowImage.getWidth()/2, arrowImage.getHeight()/2);
			arrowImage.setPosition(returnBackground.getWidth()*0.5f-arrowImage.getOriginX(), returnBackground.getHeight()*0.5f-arrowImage.getOriginY());
			arrowImage.setTouchable(Touchable.disabled);
			arrowButton.addActor(arrowImage);

			// StopAndReturnListener handles the tap, and SceneButtonPressListener is added after
			// it on the same group.
			arrowButton.addListener(new StopAndReturnListener(this));
			arrowButton.addListener(new SceneButtonPressListener(this));
			stage.addActor(arrowButton);


			/* Informacion de la modalidad de juego.*/
			Group betGroup = new Group();
			// The mode panel shows the current win mode. The getApuestaTipoGane() string is used
			// both as an atlas region name and as a bundle key, so each mode name needs both.
			Image betImage = new Image(game.getSkin().getDrawable("bg_white"));
			betImage.setTouchable(Touchable.disabled);
			betImage.setWidth(game.getScreenHeight()*0.2f);
			betImage.setHeight(game.getScreenHeight()*0.25f);
			betImage.setColor(new Color(0f,0f,0f,0.5f));
			betImage.setOrigin(betImage.getWidth()*0.5f, betImage.getHeight()*0.5f);
			betGroup.addActor(betImage);
			betGroup.setWidth(betImage.getWidth());
			betGroup.setHeight(betImage.getHeight());
			betGroup.setOrigin(betGroup.getWidth()*0.5f, betGroup.getHeight()*0.5f);

			// findRegion returns null for a mode name that has no region in the atlas.
			Image betIcon = new Image(game.assets.get("loteria/loteria.txt",TextureAtlas.class).findRegion(game.getCurrentMatch().getApuestaTipoGane()));
			betIcon.setWidth(betImage.getWidth()*0.6f);
			betIcon.setHeight(betImage.getWidth()*0.85f);
			betIcon.setOrigin(betIcon.getWidth()*0.5f, betIcon.getHeight()*0.5f);
			betIcon.setPosition(betImage.getWidth()*0.5f-betIcon.getOriginX(), betImage.getHeight()*0.59f-betIcon.getOriginY());
			betGroup.addActor(betIcon);
			LabelStyle modalStyle = new LabelStyle(game.getSmallFont().getFont(), Color.WHITE);
			Label modalityInfo =new Label(game.getBundle().get(game.getCurrentMatch().getApuestaTipoGane()), modalStyle);
			modalityInfo.setTouchable(Touchable.disabled);
			modalityInfo.setOrigin(modalityInfo.getWidth()*0.5f, modalityInfo.getHeight()*0.5f);
			modalityInfo.setPosition(betImage.getWidth()*0.5f-modalityInfo.getOriginX(), betImage.getHeight()*0.12f-modalityInfo.getOriginY());
			betGroup.addActor(modalityInfo);
			betGroup.setPosition(game.getScreenWidth()*0.06f-betGroup.getOriginX(), game.getScreenHeight()*0.42f-betGroup.getOriginY());
			stage.addActor(betGroup);


			/* Panel informativo oponente.*/
			addOpponentsPanel();

			/* Panel informativo jugador.*/
			addPlayerTablesPanel();


			/* Baraja de cartas.*/
			List cardsDeck = buildCardDeck();
			// drawnCards starts empty, and scheduleCardReveal appends every card that has been
			// shown.
			List drawnCards = new ArrayList();
			Random random = new Random();

			// These sizes use Gdx.graphics height, not game.getScreenHeight(), and buildCardDeck
			// computes them with the same formulas, so deck, effect and slide agree. For example,
			// at 1080 px: pad 21.6, card height 205.2, card width ≈ 129.9.
			float padValue = Gdx.graphics.getHeight()*0.02f;
			float cardHeight = Gdx.graphics.getHeight()*0.19f;
			float destCardWidth = cardHeight * 0.6329f;


			// dealTimer is created here; checkWinners and render stop it and dispose clears it.
			// startTimer only triggers the opening sequence.
			dealTimer = new Timer();
			startTimer = new Timer();
			// The opening sound runs at 1 s and only when sound is on, while dealing always starts
			// at 3 s.
			if(game.isSoundEnabled()){

				startTimer.scheduleTask(new StartSoundTask(this), 1f);
			}
			// StartDealTask receives the shuffled deck, the card width and height, and the
			// drawnCards list that it shares with scheduleCardReveal.
			startTimer.scheduleTask(new StartDealTask(this, cardsDeck, destCardWidth, drawnCards, cardHeight), 3f);


			/* Prepara el efecto de particulas para revelar las cartas bonus.*/
			shineEffect = new ParticleEffect();
			// The effect file is read from data/shine_effect.p, and its particle images are looked
			// up in the data folder.
			shineEffect.load(Gdx.files.internal("data/shine_effect.p"), Gdx.files.internal("data"));
			// The particle scale follows the card size: with a card width of ≈129.9 px the factor
			// is ≈2.6.
			shineEffect.scaleEffect(0.02f*destCardWidth);

			// The actor is named "cardEffect" so drawNextCard can find a previous copy on the
			// stage by name. It is not put on the stage here; drawNextCard adds it when a bonus
			// card comes up.
			cardEffectActor = new ParticleEffectActor(shineEffect, true);
			cardEffectActor.setName("cardEffect");
			// The effect is placed one card width left of 10% of the screen width, and half a card
			// plus padding below the top edge.
			cardEffectActor.setPosition(Gdx.graphics.getWidth()*0.1f-destCardWidth, Gdx.graphics.getHeight() - cardHeight/2 - padValue);
			
			
		} catch (Exception e) {
			// The error is both printed and sent through ServerClient.reportError; the screen
			// stays alive with whatever was built before the failure.
			e.printStackTrace();
			ServerClient.reportError(game, e);
			
		}

	}

	/**
	 * showWinDialog pays one random amount per count. The first three stars get their own slots,
	 * and any count above three reuses the third slot.
	 */
	int bonusStarCount;
	/* Panel lateral con productos.*/
	List products = new ArrayList();
	/**
	 * The three Groups are created with the instance, so the constructor can fill them and later
	 * methods can remove or clear them.
	 */
	Group coinsPanel = new Group();
	Group playButton = new Group();
	Group arrowButton = new Group();
	/**
	 * This Json instance is used only to write the log line in insertToBitacora. chargeBet and
	 * addVideoReward create their own.
	 */
	private Json json = new Json();
	/**
	 * productsCallback receives the reply to the product request made in the constructor.
	 */
	private ResponseCallback productsCallback = new ProductResponseHandler(this);
	final ResponseCallback itemsCallback = new ItemsResponseHandler(this);
	/**
	 * The reference changes whenever the balance is redrawn, in showWinDialog and addVideoReward.
	 */
	Label coinsLabel;
	
	/* Panel de compra productos.*/
	private Group buildProductsPanel(Image referenceImage) {

		// The coin-pack panel is 25% of the dialog's width and 62% of its height, centered at
		// 12.5% of its width. Each product becomes a tile with a price and purchase listeners,
		// placed two to a row.
		Group coinsGroup = new Group();
		Image coinsBackground = new Image(game.assets.get("loteria/loteria.txt",TextureAtlas.class).findRegion("recVerticalDialog"));
		coinsBackground.setWidth(referenceImage.getWidth()*0.25f);
		coinsBackground.setHeight(referenceImage.getHeight()*0.62f);
		coinsGroup.addActor(coinsBackground);

		coinsGroup.setWidth(coinsBackground.getWidth());
		coinsGroup.setHeight(coinsBackground.getHeight());
		coinsGroup.setOrigin(coinsGroup.getWidth()/2, coinsGroup.getHeight()/2);
		coinsGroup.setPosition(referenceImage.getWidth()*0.125f-coinsGroup.getOriginX(), referenceImage.getHeight()*0.5f-coinsGroup.getOriginY());

		LabelStyle titleStyle = new LabelStyle(game.getSmallFont().getFont(), new Color(124/255f, 75/255f, 0/255f,1));
		Label buyMoney =new Label(game.getBundle().get("monedas"), titleStyle);
		buyMoney.setTouchable(Touchable.disabled);
		buyMoney.setOrigin(buyMoney.getWidth()*0.5f, buyMoney.getHeight()*0.5f);
		buyMoney.setPosition(coinsBackground.getWidth()*0.5f-buyMoney.getOriginX(), coinsBackground.getHeight()*0.9f-buyMoney.getOriginY());
		coinsGroup.addActor(buyMoney);


		Group coinsHeader = new Group();
		Image backgroundHeader = new Image(game.getSkin().getDrawable("bg_white"));
		backgroundHeader.setColor(new Color(0,0,0,0f));
		backgroundHeader.setWidth(coinsBackground.getWidth()*0.45f);
		backgroundHeader.setHeight(coinsBackground.getHeight()*0.1f);
		coinsHeader.addActor(backgroundHeader);
		coinsHeader.setWidth(backgroundHeader.getWidth());
		coinsHeader.setHeight(backgroundHeader.getHeight());
		coinsHeader.setOrigin(coinsHeader.getWidth()/2, coinsHeader.getHeight()/2);
		coinsHeader.setPosition(coinsBackground.getWidth()*0.241f-coinsHeader.getOriginX(), coinsBackground.getHeight()*0.803f-coinsHeader.getOriginY());


		Group panelCoins = new Group();
		Image backgroundCoins = new Image(game.getSkin().getDrawable("bg_white"));
		backgroundCoins.setColor(new Color(0,0,0,0f));
		backgroundCoins.setWidth(coinsBackground.getWidth()*0.96f);
		backgroundCoins.setHeight(coinsBackground.getHeight()*0.65f);
		panelCoins.addActor(backgroundCoins);
		panelCoins.setWidth(backgroundCoins.getWidth());
		panelCoins.setHeight(backgroundCoins.getHeight());
		panelCoins.setOrigin(panelCoins.getWidth()/2, panelCoins.getHeight()/2);
		panelCoins.setPosition(coinsBackground.getWidth()*0.5f-panelCoins.getOriginX(), coinsBackground.getHeight()*0.36f-panelCoins.getOriginY());

		// The tile grid runs in two columns. index 1 puts a tile on the left (0.28), index 2 on
		// the right (0.72), and index 3 wraps back to the left and starts a new row, moving down
		// by 0.5 of the area height. Traced for five products, the rows sit at 0.93, 0.43 and
		// −0.07 of the area height.
		int index = 1;
		int rowCount = 0;
		float multiplier = 0;
		for (Iterator iterator = products.iterator(); iterator.hasNext();) {

			Product product = (Product) iterator.next();
			float positionX = 0.28f;
			if(index == 1){

				positionX = 0.28f;
			}
			else if(index == 2){

				positionX = 0.72f;
			}
			else{
				index =1;
				positionX = 0.28f;
				rowCount++;
				multiplier = 0.5f * rowCount; 
			}

			Group productTile = new Group();
			Image productBackground = new Image(game.getSkin().getDrawable("bg_white"));
			productBackground.setColor(new Color(0,0,0,1));
			productBackground.setWidth(coinsBackground.getWidth()*0.35f);
			productBackground.setHeight(coinsBackground.getWidth()*0.35f);
			productTile.addActor(productBackground);
			productTile.setWidth(productBackground.getWidth());
			productTile.setHeight(productBackground.getHeight());
			productTile.setOrigin(productTile.getWidth()/2, productTile.getHeight()/2);
			productTile.setPosition(positionX*backgroundCoins.getWidth()-productTile.getOriginX(), backgroundCoins.getHeight()*(0.93f-multiplier)-productTile.getOriginY());


			TextureRegion stackCoinArea = game.assets.get("loteria/loteria.txt",TextureAtlas.class).findRegion("stackcoins");
			stackCoinArea.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			Image stackCoins = new Image(stackCoinArea);
			stackCoins.setWidth(productBackground.getWidth()*0.5f);
			stackCoins.setHeight(productBackground.getHeight()*0.5f);
			stackCoins.setOrigin(stackCoins.getWidth()/2, stackCoins.getHeight()/2);
			stackCoins.setPosition(productBackground.getWidth()*0.5f-stackCoins.getOriginX(), productBackground.getHeight()*0.6f-stackCoins.getOriginY());
			productTile.addActor(stackCoins);

			// Three ShineEffect sparkles are placed at fixed offsets relative to the tile and
			// animated as soon as they are built.
			ShineEffect shine = new ShineEffect(game, productBackground.getWidth()*0.2f, productBackground.getWidth()*0.2f, productBackground.getWidth()*0.7f, productBackground.getHeight()*-1.5f);
			shine.animate();
			productTile.addActor(shine);
			shine = new ShineEffect(game, productBackground.getWidth()*0.2f, productBackground.getWidth()*0.2f, productBackground.getWidth()*1.03f, productBackground.getHeight()*-1.72f);
			shine.animate();
			productTile.addActor(shine);

			shine = new ShineEffect(game, productBackground.getWidth()*0.2f, productBackground.getWidth()*0.2f, productBackground.getWidth()*1.5f, productBackground.getHeight()*-1.25f);
			shine.animate();
			productTile.addActor(shine);

			LabelStyle priceStyle = new LabelStyle(game.getSmallFont().getFont(), new Color(1,1,1,1));
			// getValue() is a String parsed as a double. A non-numeric value throws
			// NumberFormatException, and nothing here or in showWinDialog catches it.
			Label price =new Label(NumberFormatter.formatWithSeparators(Double.parseDouble(product.getValue())), priceStyle);
			price.setTouchable(Touchable.disabled);
			price.setOrigin(price.getWidth()*0.5f, price.getHeight()*0.5f);
			price.setPosition(productBackground.getWidth()*0.5f-price.getOriginX(), productBackground.getHeight()*0.17f-price.getOriginY());
			productTile.addActor(price);
			// ProductPurchaseListener receives the Product object itself, and a separate listener
			// gives press feedback on the tile.
			productTile.addListener(new ProductPurchaseListener(this, product));
			productTile.addListener(new PopupWinProductPressListener(this, productTile));
			panelCoins.addActor(productTile);
			index++;
		}


		coinsGroup.addActor(panelCoins);
		return coinsGroup;
	}

	/* Lineas ganadoras.*/
	private List findWinningLines(int[][] matrix){

		// The matrix has one row per cell from 0 to 15: column 0 is the card number and column 1
		// is 1 when marked. A pattern is a list of cell indexes, and it is complete when the sum
		// of its marks equals its length. This only holds while marks are 0 or 1.
		List linesWin = new ArrayList(0);

		try{
			// In "Lineas" mode every complete line counts on its own, so any single complete line
			// is a win. The string is compared literal-first, so a null mode falls to the else
			// branch instead of throwing here.
			if("Lineas".equals(game.getCurrentMatch().getApuestaTipoGane())){

				for (int[] line : WinPatterns.lines) {

					int markedCount=0;
					for (int i1 = 0, length = line.length; i1 < length; i1++) {
						int index = line[i1];
						// An index outside 0–15 throws ArrayIndexOutOfBoundsException into the
						// catch, which returns whatever lines were collected before it.
						markedCount+=matrix[index][1];
					}

					// The lines are added in their order in WinPatterns, and checkWinners blinks
					// every cell of every returned line.
					if(markedCount == line.length){

						logger.info("LIneas, wins on line: ");

						for (int index : line) {

							logger.info("Lineas: "+index);
						}
						linesWin.add(line);
					}
				}
			}
			else{

				/* Patrones restantes.*/
				int[][] patterns = null;

				// The mode must be one of these names. Any other value leaves patterns null,
				// the loop below throws, and the catch reports it and returns the empty list.
				if ("Cuadro".equals(game.getCurrentMatch().getApuestaTipoGane())){
					patterns = WinPatterns.square;
				}
				else if("Ele".equals(game.getCurrentMatch().getApuestaTipoGane())) {
					patterns = WinPatterns.ele;
				}
				else if("Equis".equals(game.getCurrentMatch().getApuestaTipoGane())){
					patterns = WinPatterns.cross;
				}
				else if("Esquinas".equals(game.getCurrentMatch().getApuestaTipoGane())){
					patterns = WinPatterns.corners;
				}
				else if("Llena".equals(game.getCurrentMatch().getApuestaTipoGane())){
					patterns = WinPatterns.full;
				}
				else if("Zeta".equals(game.getCurrentMatch().getApuestaTipoGane())){
					patterns = WinPatterns.zeta;
				}


				for (int[] line : patterns) {

					int markedCount=0;
					for (int i1 = 0, length = line.length; i1 < length; i1++) {
						int index = line[i1];
						markedCount+=matrix[index][1];
					}

					if(markedCount == line.length){

						logger.info("wins on line: "+line.toString());
						linesWin.add(line);
					}
				}

				// Outside "Lineas", all patterns of the mode must be complete together; otherwise
				// the list is emptied. For example, with a two-pattern set where one is done and
				// the other is not, 1 < 2 and the result is empty. A win therefore returns the
				// whole pattern set.
				if(linesWin.size() < patterns.length){

					linesWin.clear();
				}
			}
		}
		catch(Exception e){
			// Errors are reported and swallowed, so callers always get a list back, which may be
			// empty.
			ServerClient.reportError(game, e);
		}

		return linesWin;
	} 

	/* Panel de items por categoria.*/
	private void buildCategoryPanel(Group panel, Image panelBackground) {

		// The item shop has a header of category buttons that scrolls sideways, and below it an
		// item grid built by buildCategoryItems for "DEPORTES". The backing image has alpha 0 and
		// only sets the size.
		Group itemsPanel = new Group();
		Image itemsBackground = new Image(game.getSkin().getDrawable("bg_white"));
		itemsBackground.setColor(new Color(60/255f, 33/255f, 19/255f, 0f));
		itemsBackground.setWidth(panelBackground.getWidth());
		itemsBackground.setHeight(panelBackground.getWidth());
		itemsBackground.setOrigin(itemsBackground.getWidth()*0.5f, itemsBackground.getHeight()*0.5f);
		itemsBackground.setTouchable(Touchable.disabled);
		itemsPanel.addActor(itemsBackground);
		itemsPanel.setWidth(itemsBackground.getWidth());
		itemsPanel.setHeight(itemsBackground.getHeight());
		itemsPanel.setOrigin(itemsPanel.getWidth()/2, itemsPanel.getHeight()/2);
		itemsPanel.setPosition(panel.getWidth()*0.5f-itemsPanel.getOriginX(), panel.getHeight()*0.55f-itemsPanel.getOriginY());


		Table headerTable =  new Table();
		headerTable.setColor(new Color(1,0,0,1));
		headerTable.setWidth(itemsBackground.getWidth());
		headerTable.setHeight(itemsBackground.getHeight()*0.17f);
		headerTable.setOrigin(headerTable.getWidth()*0.5f, headerTable.getHeight()*0.5f);
		headerTable.setPosition(panel.getWidth()*0.5f-headerTable.getOriginX(), panel.getHeight()-headerTable.getOriginY());
		itemsPanel.addActor(headerTable);
		Table headerItems = new Table();
		headerItems.setTransform(true);


		float itemWidth = panelBackground.getWidth()*0.45f;
		float itemHeight = panelBackground.getWidth()*0.17f;
		float padElement = itemWidth*0.2f;
		List categoryList = new ArrayList();
		// The header order follows the iteration order of the categories map, and each key must
		// also be a bundle key for its label.
		for(String category : (Set<String>) game.getCategories().keySet()){

			Group categoryItem = new Group();
			Image backheader = new Image(game.getSkin().getDrawable("bg_white"));
			backheader.setName(category);
			categoryList.add(backheader);
			// "DEPORTES" starts with the translucent "selected" colour because it is the category
			// loaded first, and the others start solid brown.
			if("DEPORTES".equals(category)){
				
				backheader.setColor(new Color(60/255f, 33/255f, 19/255f, 0.4f));
			}
			else{

				backheader.setColor(new Color(135/255f, 85/255f, 0/255f, 1));
			}
			
			backheader.setWidth(itemWidth);
			backheader.setHeight(itemHeight);
			categoryItem.setWidth(backheader.getWidth());
			categoryItem.setHeight(backheader.getHeight());
			categoryItem.setOrigin(categoryItem.getWidth()*0.5f, categoryItem.getHeight()*0.5f);
			categoryItem.setPosition(panel.getWidth()*0.5f-categoryItem.getOriginX(), panel.getHeight()*0.5f-categoryItem.getOriginY());
			// Each listener receives categoryList, which holds every header image once the loop
			// ends, along with the category name and the panel to rebuild into.
			backheader.addListener(new OptionSelectListener(this, categoryList, category, panel, panelBackground));
			categoryItem.addActor(backheader);
			
			Label categoryName =new Label(game.getBundle().get(category), game.getMiniFont().getLabelStyle());
			categoryName.setOrigin(categoryName.getWidth()*0.5f, categoryName.getHeight()*0.5f);
			categoryName.setTouchable(Touchable.disabled);
			categoryName.setPosition(backheader.getWidth()*0.5f-categoryName.getOriginX(), backheader.getHeight()*0.5f-categoryName.getOriginY());
			categoryItem.addActor(categoryName);
			// Each header slot is 45% × 17% of the panel width, with a left pad of 0.2 × 0.2 ×
			// itemWidth = 4% of itemWidth.
			headerItems.add(categoryItem).width(itemWidth).height(itemHeight).padLeft(padElement*0.2f);
		}

		ScrollPane headerScroll = new ScrollPane(headerItems);
		// The scroll pane is as wide as the panel and 22% of its width in height, inside a header
		// table that is 17% of the items area high.
		headerTable.add(headerScroll).width(panelBackground.getWidth()).height(panelBackground.getWidth()*0.22f);
		panel.addActor(itemsPanel);
		// The initial grid is built for "DEPORTES", which matches the header highlighted above.
		buildCategoryItems(panel, panelBackground, "DEPORTES");
	}


	/**
	 * The timer that deals the cards: created in the constructor, stopped by checkWinners and by
	 * render on BACK or ESCAPE, and cleared in dispose.
	 */
	Timer dealTimer;
	/* Muestra el dialogo de fin de partida con ganadores, estrellas bonus y botones de rematch, compra, video y ruleta.*/
	public final void showWinDialog(Map mapWinners){


		// The end-of-round dialog is built on a full-screen group. mapWinners is keyed by player
		// id, and each key must exist in game.getOpponents() and in the session data, because the
		// winner's type, name and avatar are read from them.
		Group winDialogGroup = new Group();
		Image backgroundDialog = new Image(game.getSkin().getDrawable("bg_white"));
		backgroundDialog.setColor(new Color(0,0,0,0.5f));
		backgroundDialog.setWidth(game.getScreenWidth());
		backgroundDialog.setHeight(game.getScreenHeight());
		winDialogGroup.addActor(backgroundDialog);
		winDialogGroup.setWidth(backgroundDialog.getWidth());
		winDialogGroup.setHeight(backgroundDialog.getHeight());
		winDialogGroup.setOrigin(winDialogGroup.getWidth()/2, winDialogGroup.getHeight()/2);
		winDialogGroup.setPosition(game.getScreenWidth()*0.5f-winDialogGroup.getOriginX(), game.getScreenHeight()*0.5f-winDialogGroup.getOriginY());
		// A touchable full-size backdrop takes the hits, so the board beneath gets no taps while
		// the dialog is open.
		winDialogGroup.setTouchable(Touchable.enabled);


		Image dialog = new Image(game.assets.get("loteria/loteria.txt",TextureAtlas.class).findRegion("dialogo4"));
		dialog.setWidth(backgroundDialog.getWidth()*0.45f);
		dialog.setHeight(backgroundDialog.getHeight()*0.6f);
		dialog.setOrigin(dialog.getWidth()/2, dialog.getHeight()/2);
		dialog.setPosition(backgroundDialog.getWidth()*0.5f-dialog.getOriginX(), backgroundDialog.getHeight()*0.5f-dialog.getOriginY());
		winDialogGroup.addActor(dialog);



		LabelStyle titleStyle = new LabelStyle(game.getMediumFontL().getFont(), new Color(124/255f, 75/255f, 0/255f,1));
		Label winTitle =new Label(game.getBundle().get("barajeoWin"), titleStyle);
		winTitle.setTouchable(Touchable.disabled);
		winTitle.setOrigin(winTitle.getWidth()*0.5f, winTitle.getHeight()*0.5f);
		winTitle.setPosition(backgroundDialog.getWidth()*0.5f-winTitle.getOriginX(), backgroundDialog.getHeight()*0.75f-winTitle.getOriginY());
		winDialogGroup.addActor(winTitle);


		Image closeDialog = new Image(game.assets.get("loteria/loteria.txt",TextureAtlas.class).findRegion("close3"));
		closeDialog.setWidth(backgroundDialog.getWidth()*0.05f);
		closeDialog.setHeight(backgroundDialog.getWidth()*0.05f);
		closeDialog.setOrigin(closeDialog.getWidth()/2, closeDialog.getHeight()/2);

		closeDialog.setPosition(backgroundDialog.getWidth()*0.71f-closeDialog.getOriginX(), backgroundDialog.getHeight()*0.77f-closeDialog.getOriginY());
		winDialogGroup.addActor(closeDialog);
		closeDialog.addListener(new PopupWinCloseListener(this, winDialogGroup));
		closeDialog.addListener(new ScaleOnTouchListener(this, closeDialog));


		/* Estrellas.*/
		Image starImage = new Image(game.assets.get("loteria/loteria.txt",TextureAtlas.class).findRegion("blackStar"));
		// Three black star outlines sit at 0.40, 0.50 and 0.60 of the width as empty slots. Bonus
		// stars are drawn over them at 0.405, 0.505 and 0.605.
		starImage.setWidth(backgroundDialog.getHeight()*0.12f);
		starImage.setHeight(backgroundDialog.getHeight()*0.12f);
		starImage.setOrigin(starImage.getWidth()/2, starImage.getHeight()/2);
		starImage.setPosition(backgroundDialog.getWidth()*0.4f-starImage.getOriginX(), backgroundDialog.getHeight()*0.62f-starImage.getOriginY());
		winDialogGroup.addActor(starImage);

		starImage = new Image(game.assets.get("loteria/loteria.txt",TextureAtlas.class).findRegion("blackStar"));
		starImage.setWidth(backgroundDialog.getHeight()*0.12f);
		starImage.setHeight(backgroundDialog.getHeight()*0.12f);
		starImage.setOrigin(starImage.getWidth()/2, starImage.getHeight()/2);
		starImage.setPosition(backgroundDialog.getWidth()*0.50f-starImage.getOriginX(), backgroundDialog.getHeight()*0.65f-starImage.getOriginY());
		winDialogGroup.addActor(starImage);


		starImage = new Image(game.assets.get("loteria/loteria.txt",TextureAtlas.class).findRegion("blackStar"));
		starImage.setWidth(backgroundDialog.getHeight()*0.12f);
		starImage.setHeight(backgroundDialog.getHeight()*0.12f);
		starImage.setOrigin(starImage.getWidth()/2, starImage.getHeight()/2);
		starImage.setPosition(backgroundDialog.getWidth()*0.60f-starImage.getOriginX(), backgroundDialog.getHeight()*0.62f-starImage.getOriginY());
		winDialogGroup.addActor(starImage);

		// Bonus pay is credited to game.getHumanPlayer() and is separate from the pot split below.
		if(bonusStarCount > 0){

			// Each bonus star pays between 1 and starPayBound − 1 coins. An apostarDefault of 300
			// gives (int)(210) / 3 = 70, so each star pays 1 to 69. nextInt needs a positive
			// bound, so starPayBound must be at least 2, which takes an apostarDefault of 9 or more.
			int starPayBound=(int) (game.getPrefs().getInteger("apostarDefault") * 0.7f)/3;
			Random random = new Random();
			int totalWon = 0;

			// All stars share the same 0.2 s delay, so they appear together and their coin sounds
			// play at about the same time.
			for (int i = 0; i < bonusStarCount; i++) {
				
				PlayCoinSoundAction playCoin = new PlayCoinSoundAction(this);
				// Each star is hidden at once, shown after 0.2 s, then shrinks by 0.055 and grows
				// back over 0.8 s, after which PlayCoinSoundAction runs. The net change in scale
				// is zero.
				SequenceAction starAction = sequence(fadeOut(0), delay(0.2f), fadeIn(0, Interpolation.sine),scaleBy(-0.055f, -0.055f, 0.4f, Interpolation.sine), scaleBy(0.055f, 0.055f, 0.4f, Interpolation.sine),playCoin);
				float positionX = 0.405f;
				float positionY = 0.625f;
				if(i == 0){
					
					positionX = 0.405f;
					positionY = 0.625f;
				}
				else if(i == 1){

					positionX = 0.505f;
					positionY = 0.655f;
				}
				else{
					
					positionX = 0.605f;
					positionY = 0.625f;
				}

				
				Group groupStar = new Group();
				Image imgStar 	=new Image(game.assets.get("loteria/loteria.txt",TextureAtlas.class).findRegion("star2"));
				imgStar.setWidth(backgroundDialog.getHeight()*0.12f);
				imgStar.setHeight(backgroundDialog.getHeight()*0.12f);
				imgStar.setOrigin(imgStar.getWidth()/2, imgStar.getHeight()/2);
				groupStar.addActor(imgStar);
				groupStar.setWidth(imgStar.getWidth());
				groupStar.setHeight(imgStar.getHeight());
				groupStar.setOrigin(groupStar.getWidth()/2, groupStar.getHeight()/2);
				groupStar.setPosition(backgroundDialog.getWidth()*positionX-imgStar.getOriginX(), backgroundDialog.getHeight()*positionY-imgStar.getOriginY());
				
				imgStar.addAction(starAction);
				
				int starMoney = random.nextInt(starPayBound-1)+1;
				totalWon+=starMoney;
				LabelStyle starStyle = new LabelStyle(game.getSmallFont().getFont(), new Color(0,0,0,1));
				Label starMoneyLabel =new Label(NumberFormatter.formatWithSeparators(starMoney), starStyle);
				starMoneyLabel.setTouchable(Touchable.disabled);
				starMoneyLabel.setOrigin(starMoneyLabel.getWidth()*0.5f, starMoneyLabel.getHeight()*0.5f);
				starMoneyLabel.setPosition(imgStar.getWidth()*0.5f-starMoneyLabel.getOriginX(), imgStar.getHeight()*0.5f-starMoneyLabel.getOriginY());
				groupStar.addActor(starMoneyLabel);
				winDialogGroup.addActor(groupStar);

				
				// The total is credited once, after the last star, so the balance changes by the
				// sum of all star amounts. For example, stars of 12, 40 and 7 add 59.
				if(i == bonusStarCount-1){
					
					long money = game.getHumanPlayer().getMoney();
					game.getHumanPlayer().setMoney(money+totalWon);

					// The label is replaced instead of calling setText. The new one is placed at
					// 60%/35% of coinsPanel, the same spot the constructor used.
					coinsPanel.removeActor(coinsLabel);
					coinsLabel.clear();
					coinsLabel =new Label(NumberFormatter.formatWithSeparators(game.getHumanPlayer().getMoney()), game.getSmallFont().getLabelStyle());
					coinsLabel.setTouchable(Touchable.disabled);
					coinsLabel.setOrigin(coinsLabel.getWidth()*0.5f, coinsLabel.getHeight()*0.5f);
					coinsLabel.setPosition(coinsPanel.getWidth()*0.6f-coinsLabel.getOriginX(), coinsPanel.getHeight()*0.35f-coinsLabel.getOriginY());
					coinsPanel.addActor(coinsLabel);
				}
			}
		}

		// The pot uses the "apostarDefault" preference, not the match's getApuesta() that the
		// HUD's pot panel shows.
		int betAmount = game.getPrefs().getInteger("apostarDefault");
		// The division is between ints and is truncated before it becomes a float. Example: 2
		// opponents, bet 200, 2 winners → 3 × 200 / 2 = 300. With 1 opponent, bet 100 and 3
		// winners → 200 / 3 = 66. An empty map throws ArithmeticException.
		float win =(game.getCurrentMatch().getOponentes().size()+1) * betAmount / mapWinners.size();

		
		int humanWon=0;
		float winnerX = 0.2f;

		/* Reparte el premio entre los ganadores y los muestra.*/
		for (Iterator iterator = mapWinners.keySet().iterator(); iterator.hasNext();) {

			// Each winner is paid, logged, sent to the server and given a framed avatar card in
			// the dialog.
			String key = (String) iterator.next();
			// game.getOpponents() is keyed by player id and includes the human, so the isMachine()
			// flag of that entry picks the branch.
			if(((Challenger)game.getOpponents().get(key)).isMachine()){

				// A machine winner is paid on both of its objects, the one in the match and the
				// one in game.getOpponents(), so the two stay equal.
				Challenger challenger = (Challenger) game.getCurrentMatch().getOponentes().get(key);
				long moneyBefore = challenger.getMoney();
				long newMoney = challenger.getMoney() + (long) win;
				challenger.setMoney(newMoney);
				((Challenger)game.getOpponents().get(key)).setMoney(newMoney);
				String betText = String.valueOf(betAmount);
				int matchMode = GameConstants.matchMode;
				// A machine win logs the bet amount with result "0". The human's win below logs
				// the share as whole coins, for example "133", with result "1".
				insertToBitacora(betText, "0", "0");
				logger.info("showDialog() Win opponent name: "+challenger.getNombre()+" Money Before: "+moneyBefore+" win: "+win+" final money: "+challenger.getMoney());
			}
			else{

				// humanWon becomes 1 only when the human is among the winners. It selects ganaste.mp3
				// instead of perdiste.mp3 below.
				humanWon = 1;
				Challenger jugador = game.getCurrentMatch().getJugador();
				long moneyBefore = jugador.getMoney();
				long newMoney = jugador.getMoney() + (long) win;
				jugador.setMoney(newMoney);
				((Challenger)game.getOpponents().get(key)).setMoney(newMoney);
				String winText = String.valueOf((long) win);
				int matchMode = GameConstants.matchMode;
				insertToBitacora(winText, "0", "1");
				logger.info("showDialog() Win player name: "+jugador.getNombre()+" Money Before: "+moneyBefore+" win: "+win+" final money: "+jugador.getMoney());
			}

			// sendCoinsToServer runs once per winner, after that winner's balance has been
			// updated.
			game.sendCoinsToServer();
			TextureRegion winnerRegion = (TextureRegion) game.getSessionData().get(key);
			String winnerNameText = ((Challenger)game.getOpponents().get(key)).getNombre();
			// The horizontal slots depend on the winner count: one winner sits at 0.5; two at 0.4
			// and 0.6; three at 0.35, 0.5 and 0.65. With four or more, winnerX stays at 0.2 for
			// all of them.
			if(mapWinners.size() == 1){

				winnerX = 0.5f;
			}
			else if(mapWinners.size() == 2){

				winnerX = 0.2f + winnerX;
			}
			else if(mapWinners.size() == 3){

				winnerX = 0.15f + winnerX;
			}

			Group winnerGroup = new Group();
			Image winnerFrame = new Image(game.getSkin().getDrawable("bg_white"));
			winnerFrame.setColor(new Color(124/255f, 75/255f, 0/255f,1));
			winnerFrame.setWidth(backgroundDialog.getHeight()*0.16f);
			winnerFrame.setHeight(backgroundDialog.getHeight()*0.16f);
			winnerGroup.addActor(winnerFrame);
			winnerGroup.setWidth(winnerFrame.getWidth());
			winnerGroup.setHeight(winnerFrame.getHeight());
			winnerGroup.setOrigin(winnerGroup.getWidth()/2, winnerGroup.getHeight()/2);
			winnerGroup.setPosition(backgroundDialog.getWidth()*winnerX-winnerGroup.getOriginX(), backgroundDialog.getHeight()*0.42f-winnerGroup.getOriginY());

			Image winnerBackground = new Image(game.getSkin().getDrawable("bg_white"));
			winnerBackground.setColor(new Color(0,0,0,1));
			winnerBackground.setWidth(winnerFrame.getWidth()*0.9f);
			winnerBackground.setHeight(winnerFrame.getHeight()*0.9f);
			winnerBackground.setOrigin(winnerBackground.getWidth()/2, winnerBackground.getHeight()/2);
			winnerBackground.setPosition(winnerFrame.getWidth()*0.5f-winnerBackground.getOriginX(), winnerFrame.getHeight()*0.5f-winnerBackground.getOriginY());
			winnerGroup.addActor(winnerBackground);

			/* Resplandor giratorio recortado por el panel.*/
			Group glowGroup = new Group();
			// The glow image is 1.6 times the avatar backing and turns forever. It is placed
			// inside a ScrollPane with scrolling off, so it is clipped to the pane's square
			// bounds.
			Image glowImage = new Image(game.assets.get("loteria/loteria.txt",TextureAtlas.class).findRegion("resplandor10"));
			glowImage.setWidth(winnerBackground.getWidth()*1.6f);
			glowImage.setHeight(winnerBackground.getWidth()*1.6f);
			glowImage.setOrigin(glowImage.getWidth()/2, glowImage.getHeight()/2);
			glowGroup.addActor(glowImage);
			glowGroup.setOrigin(glowGroup.getWidth()/2, glowGroup.getHeight()/2);
			glowGroup.setPosition(winnerBackground.getWidth()*0.8f-glowGroup.getOriginX(), winnerBackground.getHeight()*0.5f-glowGroup.getOriginY());
			// Scrolling is disabled on both axes, so the pane only clips and cannot be dragged.
			ScrollPane glowPane = new ScrollPane(glowGroup);
			glowPane.setScrollingDisabled(true, true);
			glowPane.setWidth(winnerBackground.getWidth());
			glowPane.setHeight(winnerBackground.getWidth());
			glowPane.setOrigin(glowPane.getWidth()/2, glowPane.getHeight()/2);
			winnerGroup.addActor(glowPane);
			// The glow is shifted so that its center matches the pane's center. For a backing 100
			// wide, the glow is 160 with origin 80 and the pane origin is 50, so the glow moves by
			// −30 and spans −30 to 130.
			glowImage.setPosition(glowImage.getX()-(glowImage.getOriginX()-glowPane.getOriginX()), glowImage.getY()-(glowImage.getOriginY()-glowPane.getOriginY()));
			// The pane is then offset by the backing's own position inside the frame, so the
			// clipped glow lines up with the black square.
			float paneX = glowPane.getX()+winnerBackground.getX();
			float paneY = glowPane.getY();
			glowPane.setPosition(paneX, winnerBackground.getY()+paneY);
			// The glow turns 160° every 2 s with linear interpolation, which gives a steady spin.
			glowImage.addAction(forever(rotateBy(160f, 2f)));

			Image winnerAvatar = new Image(winnerRegion);
			winnerAvatar.setWidth(backgroundDialog.getHeight()*0.12f);
			winnerAvatar.setHeight(backgroundDialog.getHeight()*0.12f);
			winnerAvatar.setOrigin(winnerAvatar.getWidth()/2, winnerAvatar.getHeight()/2);
			winnerAvatar.setPosition(winnerFrame.getWidth()*0.5f-winnerAvatar.getOriginX(), winnerFrame.getHeight()*0.5f-winnerAvatar.getOriginY());
			winnerGroup.addActor(winnerAvatar);

			LabelStyle winnerStyle = new LabelStyle(game.getSmallFont().getFont(), new Color(124/255f, 75/255f, 0/255f,1));
			Label winnerName =new Label(winnerNameText, winnerStyle);
			winnerName.setTouchable(Touchable.disabled);
			winnerName.setOrigin(winnerName.getWidth()*0.5f, winnerName.getHeight()*0.5f);
			winnerName.setPosition(winnerFrame.getWidth()*0.5f-winnerName.getOriginX(), winnerFrame.getHeight()*1.15f-winnerName.getOriginY());
			winnerGroup.addActor(winnerName);

			Image moneyBackground = new Image(game.getSkin().getDrawable("bg_white"));
			moneyBackground.setColor(new Color(0,0,0,1));
			moneyBackground.setWidth(backgroundDialog.getHeight()*0.17f);
			moneyBackground.setHeight(backgroundDialog.getHeight()*0.06f);
			moneyBackground.setOrigin(moneyBackground.getWidth()*0.5f, moneyBackground.getHeight()*0.5f);
			moneyBackground.setPosition(winnerFrame.getWidth()*0.5f-moneyBackground.getOriginX(), winnerFrame.getHeight()*-0.225f-moneyBackground.getOriginY());
			winnerGroup.addActor(moneyBackground);

			TextureRegion winnerCoinRegion = game.assets.get("loteria/loteria.txt",TextureAtlas.class).findRegion("coin");
			winnerCoinRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			Image winnerCoin = new Image(winnerCoinRegion);
			winnerCoin.setWidth(backgroundDialog.getHeight()*0.03f);
			winnerCoin.setHeight(backgroundDialog.getHeight()*0.03f);
			winnerCoin.setOrigin(winnerCoin.getWidth()*0.5f, winnerCoin.getHeight()*0.5f);
			winnerCoin.setPosition(winnerFrame.getWidth()*0.15f-winnerCoin.getOriginX(), winnerFrame.getHeight()*-0.22f-winnerCoin.getOriginY());
			winnerGroup.addActor(winnerCoin);

			Label winnerMoney =new Label(NumberFormatter.formatWithSeparators(win), game.getSmallFont().getLabelStyle());
			winnerMoney.setTouchable(Touchable.disabled);
			winnerMoney.setOrigin(winnerMoney.getWidth()*0.5f, winnerMoney.getHeight()*0.5f);
			winnerMoney.setPosition(winnerFrame.getWidth()*0.6f-winnerMoney.getOriginX(), winnerFrame.getHeight()*-0.22f-winnerMoney.getOriginY());
			winnerGroup.addActor(winnerMoney);
			winDialogGroup.addActor(winnerGroup);
		}

		// In libgdx Timer a repeat count of 0 runs the task once, so the particle task fires a
		// single time at 0 s.
		dialogTimer.scheduleTask(new ParticleEffectTask(this), 0f, 1f, 0);
		if(game.isSoundEnabled()){
			
			// A repeat count of 4 means five runs, at 0, 0.15, 0.3, 0.45 and 0.6 s.
			new Timer().scheduleTask(new PopupWinSoundTask(this), 0f,0.15f, 4);
			// PlaySoundTask receives the buffer after the choice has been made, and the result
			// sound plays at 1.6 s, after the five popup sounds.
			StringBuffer resultSound = new StringBuffer("perdiste.mp3");
			
			if(humanWon >0){

				resultSound.delete(0, resultSound.length()).append("ganaste.mp3");
			}
			
			new Timer().scheduleTask(new PlaySoundTask(this,resultSound), 1.6f);
		}


		/* Borra variables del jugador.*/
		for (Iterator iterator = game.getCurrentMatch().getJugador().getHashmapTablas().keySet().iterator(); iterator.hasNext();) {

			// Each of the human's tables loses its cell map, its matrix and its card-group map,
			// while the tables themselves stay in the hash map. After this, getTablaMatrix()
			// returns null for these tables.
			String key = (String) iterator.next();
			((TablaLoteria)game.getCurrentMatch().getJugador().getHashmapTablas().get(key)).getMapGroupCards().clear();
			((TablaLoteria)game.getCurrentMatch().getJugador().getHashmapTablas().get(key)).setTablaMatrix(null);
			((TablaLoteria)game.getCurrentMatch().getJugador().getHashmapTablas().get(key)).getCartasGroup().clear();

		}

		/* Borra tablas de los oponentes.*/

		for (Iterator iterator = game.getCurrentMatch().getOponentes().keySet().iterator(); iterator.hasNext();) {

			// Each opponent table loses its matrix and its card-stack map, the same data
			// addOpponentsPanel stored for it.
			String key = (String) iterator.next();

			for (Iterator iterator2 = ((Challenger)game.getCurrentMatch().getOponentes().get(key)).getHashmapTablas().keySet().iterator(); iterator2.hasNext();) {

				String key2 = (String) iterator2.next();
				((TablaLoteria)((Challenger)game.getCurrentMatch().getOponentes().get(key)).getHashmapTablas().get(key2)).setTablaMatrix(null);
				((TablaLoteria)((Challenger)game.getCurrentMatch().getOponentes().get(key)).getHashmapTablas().get(key2)).getCartasStack().clear();

			}
		}

		// The balances changed by the payout above are saved here, after the tables have been
		// cleared.
		game.saveOpponents();

	    	// The rematch button appears only if the human and every opponent still in the match
	    	// can each pay betAmount. For example, with a bet of 300, an opponent holding 250 sets
	    	// haveMoney to false and no button is added.
	    	if(game.getHumanPlayer().getMoney() >= betAmount){

			boolean haveMoney=true;

			for (Iterator iterator = game.getCurrentMatch().getOponentes().keySet().iterator(); iterator.hasNext();) {

				String key = (String) iterator.next();
				if(((Challenger)game.getCurrentMatch().getOponentes().get(key)).getMoney() < betAmount){

					haveMoney=false;
				}

			}

			if(haveMoney){


				Group rematchButton = new Group();
				Image rematchImage = new Image(game.getSkin().getRegion("madera"));
				rematchImage.setWidth(backgroundDialog.getHeight()*0.14f);
				rematchImage.setHeight(backgroundDialog.getHeight()*0.14f);
				rematchButton.addActor(rematchImage);
				rematchButton.setWidth(rematchImage.getWidth());
				rematchButton.setHeight(rematchImage.getHeight());
				rematchButton.setOrigin(rematchButton.getWidth()/2, rematchButton.getHeight()/2);
				rematchButton.setPosition(backgroundDialog.getWidth()*0.5f-rematchButton.getOriginX(), backgroundDialog.getHeight()*0.18f-rematchButton.getOriginY());


				Image rematchIcon = new Image(game.getSkin().getRegion("rematch"));
				rematchIcon.setColor(new Color(27/255f, 18/255f, 6/255f, 1f));
				rematchIcon.setWidth(rematchImage.getWidth()*0.5f);
				rematchIcon.setHeight(rematchImage.getHeight()*0.5f);
				rematchIcon.setOrigin(rematchIcon.getWidth()/2, rematchIcon.getHeight()/2);
				rematchIcon.setPosition(rematchImage.getWidth()*0.5f-rematchIcon.getOriginX(), rematchImage.getHeight()*0.5f-rematchIcon.getOriginY());
				rematchIcon.setTouchable(Touchable.disabled);
				rematchButton.addActor(rematchIcon);

				// PopupWinRematchListener receives the same betAmount this check used.
				rematchButton.addListener(new PopupWinRematchListener(this, betAmount));
				rematchButton.addListener(new PopupWinRematchPressListener(this, rematchButton));
				winDialogGroup.addActor(rematchButton);
			}
		}


		/* Panel lateral con productos.*/
		if(Gdx.app.getType() !=  ApplicationType.iOS){


			// The shop is not built on iOS. Otherwise the coin packs are shown if the product
			// request has filled products by now, and the item shop if not.
			if(products.size() > 0){

				winDialogGroup.addActor(buildProductsPanel(backgroundDialog));
			}
			else{

				Group shopGroup = new Group();
				Image shopBackground = new Image(game.assets.get("loteria/loteria.txt",TextureAtlas.class).findRegion("recVerticalDialog2"));
				shopBackground.setWidth(backgroundDialog.getWidth()*0.25f);
				shopBackground.setHeight(backgroundDialog.getHeight()*0.8f);
				shopGroup.addActor(shopBackground);
				shopGroup.setWidth(shopBackground.getWidth());
				shopGroup.setHeight(shopBackground.getHeight());
				shopGroup.setOrigin(shopGroup.getWidth()/2, shopGroup.getHeight()/2);
				shopGroup.setPosition(backgroundDialog.getWidth()*0.137f-shopGroup.getOriginX(), backgroundDialog.getHeight()*0.5f-shopGroup.getOriginY());

				LabelStyle style = new LabelStyle(game.getSmallFont().getFont(), new Color(124/255f, 75/255f, 0/255f,1));
				Label title =new Label(game.getBundle().get("fichas"), style);
				title.setTouchable(Touchable.disabled);
				title.setOrigin(title.getWidth()*0.5f, title.getHeight()*0.5f);
				title.setPosition(shopBackground.getWidth()*0.5f-title.getOriginX(), shopBackground.getHeight()*0.93f-title.getOriginY());
				shopGroup.addActor(title);
				Group panelCat = new Group();
				Image backgroundCat = new Image(game.getSkin().getDrawable("bg_white"));
				backgroundCat.setColor(new Color(0,0,0,0f));
				backgroundCat.setWidth(shopBackground.getWidth()*0.96f);
				backgroundCat.setHeight(shopBackground.getHeight()*0.65f);
				panelCat.addActor(backgroundCat);
				panelCat.setWidth(backgroundCat.getWidth());
				panelCat.setHeight(backgroundCat.getHeight());
				panelCat.setOrigin(panelCat.getWidth()/2, panelCat.getHeight()/2);
				panelCat.setPosition(shopBackground.getWidth()*0.5f-panelCat.getOriginX(), shopBackground.getHeight()*0.38f-panelCat.getOriginY());
				buildCategoryPanel(panelCat, backgroundCat);
				shopGroup.addActor(panelCat);
				winDialogGroup.addActor(shopGroup);
			}
		}

		// On iOS, where no video button is added, the balance panel is 62% tall instead of 79%,
		// with the balance at 75% and the roulette at 15% of its height.
		float panelHeight = 0.79f;
		float balanceY = 0.83f;
		float rouletteY = 0.05f;
		if(Gdx.app.getType() == ApplicationType.iOS){

			panelHeight = 0.62f;
			balanceY =  0.75f;
			rouletteY = 0.15f;
		}


		/* Panel informativo.*/
		Group coinsGroup = new Group();
		Image coinsBackground = new Image(game.assets.get("loteria/loteria.txt",TextureAtlas.class).findRegion("recVerticalDialog"));
		coinsBackground.setWidth(backgroundDialog.getWidth()*0.25f);
		coinsBackground.setHeight(backgroundDialog.getHeight()*panelHeight);
		coinsGroup.addActor(coinsBackground);
		coinsGroup.setWidth(coinsBackground.getWidth());
		coinsGroup.setHeight(coinsBackground.getHeight());
		coinsGroup.setOrigin(coinsGroup.getWidth()/2, coinsGroup.getHeight()/2);
		coinsGroup.setPosition(backgroundDialog.getWidth()*0.865f-coinsGroup.getOriginX(), backgroundDialog.getHeight()*0.5f-coinsGroup.getOriginY());
		// The HUD balance panel leaves the stage, and resultGroup shows the name, avatar and
		// balance inside the dialog instead.
		coinsPanel.remove();
		resultGroup = new Group();
		Image resultBackground = new Image(game.assets.get("loteria/loteria.txt",TextureAtlas.class).findRegion("cuadroBlanco"));
		resultBackground.setTouchable(Touchable.disabled);
		resultBackground.setWidth(coinsBackground.getWidth()*0.8f);
		resultBackground.setHeight(coinsBackground.getHeight()*0.2f);
		resultBackground.setColor(new Color(0f,0f,0f,1f));
		resultBackground.setOrigin(resultBackground.getWidth()*0.5f, resultBackground.getHeight()*0.5f);
		resultGroup.addActor(resultBackground);
		resultGroup.setWidth(resultBackground.getWidth());
		resultGroup.setHeight(resultBackground.getHeight());
		resultGroup.setOrigin(resultGroup.getWidth()*0.5f, resultGroup.getHeight()*0.5f);
		TextureRegion avatarRegion = (TextureRegion) game.getSessionData().get(game.getCurrentMatch().getJugador().getId());
		Image avatar = new Image(avatarRegion);
		avatar.setWidth(resultBackground.getHeight()*0.7f);
		avatar.setHeight(resultBackground.getHeight()*0.7f);
		avatar.setOrigin(avatar.getWidth()*0.5f, avatar.getHeight()*0.5f);
		avatar.setPosition(resultBackground.getWidth()*0.15f-avatar.getOriginX(), resultBackground.getHeight()*0.5f-avatar.getOriginY());
		resultGroup.addActor(avatar);
		Label nickNameLabel =new Label(String.valueOf(game.getCurrentMatch().getJugador().getNombre()), game.getSmallFont().getLabelStyle());
		nickNameLabel.setTouchable(Touchable.disabled);
		nickNameLabel.setOrigin(nickNameLabel.getWidth()*0.5f, nickNameLabel.getHeight()*0.5f);
		nickNameLabel.setPosition(resultBackground.getWidth()*0.5f-nickNameLabel.getOriginX(), resultBackground.getHeight()*0.72f-nickNameLabel.getOriginY());
		resultGroup.addActor(nickNameLabel);
		TextureRegion resultCoinRegion = game.assets.get("loteria/loteria.txt",TextureAtlas.class).findRegion("coin");
		resultCoinRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Image resultCoin = new Image(resultCoinRegion);
		resultCoin.setWidth(resultBackground.getHeight()*0.28f);
		resultCoin.setHeight(resultBackground.getHeight()*0.28f);
		resultCoin.setOrigin(resultCoin.getWidth()*0.5f, resultCoin.getHeight()*0.5f);
		resultCoin.setPosition(resultBackground.getWidth()*0.4f-resultCoin.getOriginX(), resultBackground.getHeight()*0.35f-resultCoin.getOriginY());
		resultGroup.addActor(resultCoin);
		// The text is read after the pot payout above, from getCurrentMatch().getJugador().
		resultCoinsLabel =new Label(NumberFormatter.formatWithSeparators(game.getCurrentMatch().getJugador().getMoney()), game.getSmallFont().getLabelStyle());
		resultCoinsLabel.setTouchable(Touchable.disabled);
		resultCoinsLabel.setOrigin(resultCoinsLabel.getWidth()*0.5f, resultCoinsLabel.getHeight()*0.5f);
		resultCoinsLabel.setPosition(resultBackground.getWidth()*0.65f-resultCoinsLabel.getOriginX(), resultBackground.getHeight()*0.35f-resultCoinsLabel.getOriginY());
		resultGroup.addActor(resultCoinsLabel);
		resultGroup.setPosition(coinsGroup.getWidth()*0.5f-resultGroup.getOriginX(), coinsGroup.getHeight()*balanceY-resultGroup.getOriginY());
		coinsGroup.addActor(resultGroup);

		if(Gdx.app.getType() !=  ApplicationType.iOS){

			/* Boton de video recompensa.*/
			Group videoButton = new Group();
			Image videoWatchBG = new Image(game.getSkin().getDrawable("bg_white"));
			videoWatchBG.setColor(new Color(0,0,0,1));
			videoWatchBG.setWidth(coinsBackground.getWidth()*0.7f);
			videoWatchBG.setHeight(coinsBackground.getWidth()*0.4f);
			videoButton.addActor(videoWatchBG);
			videoButton.setWidth(videoWatchBG.getWidth());
			videoButton.setHeight(videoWatchBG.getHeight());
			videoButton.setOrigin(videoButton.getWidth()/2, videoButton.getHeight()/2);
			// The y uses videoWatchBG's origin, which is never set and so is 0; the button's
			// bottom edge therefore sits at 40% of the panel height. The roulette button does the
			// same with rouletteY.
			videoButton.setPosition(coinsBackground.getWidth()*0.5f-videoButton.getOriginX(), coinsBackground.getHeight()*0.4f-videoWatchBG.getOriginY());
			TextureRegion videoCircleRegion = game.assets.get("loteria/loteria.txt",TextureAtlas.class).findRegion("btnCircle");
			videoCircleRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			Image videoCircle = new Image(videoCircleRegion);
			videoCircle.setColor(new Color(0,0,0,1));
			videoCircle.setWidth(videoWatchBG.getWidth()*0.4f);
			videoCircle.setHeight(videoWatchBG.getWidth()*0.4f);
			videoCircle.setOrigin(videoCircle.getWidth()/2, videoCircle.getHeight()/2);
			videoCircle.setPosition(videoWatchBG.getWidth()*0.5f-videoCircle.getOriginX(), videoWatchBG.getHeight()-videoCircle.getOriginY());
			videoButton.addActor(videoCircle);
			TextureRegion videoIconRegion = game.assets.get("loteria/loteria.txt",TextureAtlas.class).findRegion("video_icon");
			videoIconRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			Image videoIcon = new Image(videoIconRegion);
			videoIcon.setWidth(videoCircle.getWidth()*0.9f);
			videoIcon.setHeight(videoCircle.getWidth()*0.9f);
			videoIcon.setOrigin(videoIcon.getWidth()/2, videoIcon.getHeight()/2);
			videoIcon.setPosition(videoWatchBG.getWidth()*0.5f-videoIcon.getOriginX(), videoWatchBG.getHeight()-videoIcon.getOriginY());
			videoButton.addActor(videoIcon);
			LabelStyle videoStyle = new LabelStyle(game.getSmallFont().getFont(), new Color(1,1,1,1));
			Label videoLabel = new Label(game.getBundle().get("seeVideo"),videoStyle);
			videoLabel.setTouchable(Touchable.disabled);
			videoLabel.setOrigin(videoLabel.getWidth()*0.5f, videoLabel.getHeight()*0.5f);
			videoLabel.setPosition(videoWatchBG.getWidth()*0.5f-videoLabel.getOriginX(), videoWatchBG.getHeight()*0.5f-videoLabel.getOriginY());
			videoButton.addActor(videoLabel);
			TextureRegion videoCoinRegion = game.assets.get("loteria/loteria.txt",TextureAtlas.class).findRegion("coin");
			videoCoinRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			Image videoCoin = new Image(videoCoinRegion);
			videoCoin.setWidth(videoWatchBG.getHeight()*0.2f);
			videoCoin.setHeight(videoWatchBG.getHeight()*0.2f);
			videoCoin.setOrigin(videoCoin.getWidth()*0.5f, videoCoin.getHeight()*0.5f);
			videoCoin.setPosition(videoWatchBG.getWidth()*0.35f-videoCoin.getOriginX(), videoWatchBG.getHeight()*0.22f-videoCoin.getOriginY());
			videoButton.addActor(videoCoin);
			// The reward shown is the literal "100", the same amount that getVideoReward returns
			// and addVideoReward adds.
			Label videoRewardLabel =new Label("100", game.getSmallFont().getLabelStyle());
			videoRewardLabel.setTouchable(Touchable.disabled);
			videoRewardLabel.setOrigin(videoRewardLabel.getWidth()*0.5f, videoRewardLabel.getHeight()*0.5f);
			videoRewardLabel.setPosition(videoWatchBG.getWidth()*0.6f-videoRewardLabel.getOriginX(), videoWatchBG.getHeight()*0.22f-videoRewardLabel.getOriginY());
			videoButton.addActor(videoRewardLabel);
			videoButton.addListener(new PopupWinVideoListener(this));
			videoButton.addListener(new PopupWinVideoPressListener(this, videoWatchBG));


			// The shake holds still for 1 s, makes five right-left jolts of 1% of the screen
			// height at 0.15 s each, then rests for 2 s. That is a 4.5 s cycle with zero net
			// movement, so the forever loop never drifts.
			SequenceAction shakeSequence = sequence(moveBy(0,0,1,Interpolation.sine), moveBy(game.getScreenHeight()*0.01f,0,0.15f, Interpolation.sine),
					moveBy(-game.getScreenHeight()*0.01f,0,0.15f, Interpolation.sine),
					moveBy(game.getScreenHeight()*0.01f,0,0.15f, Interpolation.sine),  
					moveBy(-game.getScreenHeight()*0.01f,0,0.15f, Interpolation.sine),
					moveBy(game.getScreenHeight()*0.01f,0,0.15f, Interpolation.sine),
					moveBy(-game.getScreenHeight()*0.01f,0,0.15f, Interpolation.sine),  
					moveBy(game.getScreenHeight()*0.01f,0,0.15f, Interpolation.sine),
					moveBy(-game.getScreenHeight()*0.01f,0,0.15f, Interpolation.sine),
					moveBy(game.getScreenHeight()*0.01f,0,0.15f, Interpolation.sine),  
					moveBy(-game.getScreenHeight()*0.01f,0,0.15f, Interpolation.sine),
					moveBy(0,0,2, Interpolation.sine));

			videoButton.addAction(forever(shakeSequence));
			coinsGroup.addActor(videoButton);
		}

		Group rouletteButton = new Group();
		Image rouletteBackground = new Image(game.getSkin().getDrawable("bg_white"));
		rouletteBackground.setColor(new Color(0,0,0,1));
		rouletteBackground.setWidth(coinsBackground.getWidth()*0.7f);
		rouletteBackground.setHeight(coinsBackground.getWidth()*0.4f);
		rouletteButton.addActor(rouletteBackground);
		rouletteButton.setWidth(rouletteBackground.getWidth());
		rouletteButton.setHeight(rouletteBackground.getHeight());
		rouletteButton.setOrigin(rouletteButton.getWidth()/2, rouletteButton.getHeight()/2);
		rouletteButton.setPosition(coinsBackground.getWidth()*0.5f-rouletteButton.getOriginX(), coinsBackground.getHeight()*rouletteY-rouletteBackground.getOriginY());


		TextureRegion circleRegion = game.assets.get("loteria/loteria.txt",TextureAtlas.class).findRegion("btnCircle");
		circleRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Image rouletteCircle = new Image(circleRegion);
		rouletteCircle.setColor(new Color(0,0,0,1));
		rouletteCircle.setWidth(rouletteBackground.getWidth()*0.5f);
		rouletteCircle.setHeight(rouletteBackground.getWidth()*0.5f);
		rouletteCircle.setOrigin(rouletteCircle.getWidth()/2, rouletteCircle.getHeight()/2);
		rouletteCircle.setPosition(rouletteBackground.getWidth()*0.5f-rouletteCircle.getOriginX(), rouletteBackground.getHeight()-rouletteCircle.getOriginY());
		rouletteButton.addActor(rouletteCircle);


		Image rouletteImage = new Image(game.assets.get("loteria/loteria.txt",TextureAtlas.class).findRegion("ruletaCompleta4"));
		rouletteImage.setWidth(rouletteCircle.getWidth());
		rouletteImage.setHeight(rouletteCircle.getWidth());
		rouletteImage.setOrigin(rouletteImage.getWidth()/2, rouletteImage.getHeight()/2);
		rouletteImage.setPosition(rouletteBackground.getWidth()*0.5f-rouletteImage.getOriginX(), rouletteBackground.getHeight()-rouletteImage.getOriginY());
		rouletteButton.addActor(rouletteImage);
		LabelStyle rouletteStyle = new LabelStyle(game.getSmallFont().getFont(), new Color(1,1,1,1));
		Label rouletteLabel =new Label(game.getBundle().get("giraYGana"), rouletteStyle);
		rouletteLabel.setTouchable(Touchable.disabled);
		rouletteLabel.setOrigin(rouletteLabel.getWidth()*0.5f, rouletteLabel.getHeight()*0.5f);
		rouletteLabel.setPosition(rouletteBackground.getWidth()*0.5f-rouletteLabel.getOriginX(), rouletteBackground.getHeight()*0.35f-rouletteLabel.getOriginY());
		rouletteButton.addActor(rouletteLabel);
		rouletteButton.addListener(new PopupWinRouletteListener(this));
		rouletteButton.addListener(new GroupPressFeedbackListener(this, rouletteButton));
		// The roulette image rests for 1 s, then makes one full 360° turn over 4 s, and repeats
		// forever.
		rouletteImage.addAction(forever(sequence(rotateBy(0, 1, Interpolation.sine), rotateBy(360f, 4f, Interpolation.sine))));
		coinsGroup.addActor(rouletteButton);
		winDialogGroup.addActor(coinsGroup);
		// The dialog is added last, so it draws above the board and the HUD.
		stage.addActor(winDialogGroup);

	}

	/**
	 * resultGroup and resultCoinsLabel hold the dialog's balance panel and its text, both built in
	 * showWinDialog.
	 */
	Group resultGroup;
	Label resultCoinsLabel;

	/**
	 * The two calls in showWinDialog pass "0" as idMatch, and "0" for a machine win or "1" for the
	 * human's.
	 */
	private final void insertToBitacora(String money, String idMatch, String win){

		// Writes one log entry through the game's database and saves it. The date is in yyyy-MM-dd
		// form in the default time zone; money, idMatch and win are stored as given.
		GameDatabase gmDatabase = game.getDatabase();

		BitacoraDeJuegos juegoBitacora = new BitacoraDeJuegos();

		SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
		Date today = new Date();

		juegoBitacora.setFecha(s.format(today));
		juegoBitacora.setIdMedio(idMatch);
		juegoBitacora.setResult(win);
		juegoBitacora.setMoney(money);

		// The entry is written as JSON only for the log line; the database receives the object
		// itself.
		logger.info("insertToBitacora().Insert to bitacora : "+json.toJson(juegoBitacora));

		// Each call saves the database at once, so a dialog with several winners saves once per
		// winner.
		gmDatabase.addGameLog(juegoBitacora);
		gmDatabase.save();

	}

	/**
	 * A fixed 100, which matches the button label and the amount added in addVideoReward.
	 */
	public static long getVideoReward(){

		return 100;
	}

	/* Jugadores de la partida.*/
	private List playersList = new ArrayList();
	/**
	 * The right-hand column is built per opponent. Each table becomes a 4×4 miniature, and its
	 * matrix and card-stack map are stored on that opponent's TablaLoteria, followed by the
	 * avatar, name and balance. Opponents are appended to playersList here, before
	 * addPlayerTablesPanel appends the human, which relies on the constructor calling this method
	 * first.
	 */
	private void addOpponentsPanel(){

		Image imgInfo = new Image(game.getSkin().getDrawable("bg_white"));
		imgInfo.setColor(new Color(0f,0f,0f,0.5f));
		imgInfo.setWidth(game.getScreenWidth()*0.23f);
		imgInfo.setHeight(game.getScreenHeight()*0.77f);
		Group opponentsPanel = new Group();
		opponentsPanel.addActor(imgInfo);
		opponentsPanel.setWidth(imgInfo.getWidth());
		opponentsPanel.setHeight(imgInfo.getHeight());
		opponentsPanel.setOrigin(opponentsPanel.getWidth()/2, opponentsPanel.getHeight()/2);
		opponentsPanel.setPosition(game.getScreenWidth()*0.885f-opponentsPanel.getOriginX(), game.getScreenHeight()*0.38f-opponentsPanel.getOriginY());
		opponentsPanel.setTouchable(Touchable.enabled);

		// offset drops by 32% of the panel height per opponent, so table groups sit at 0.82, 0.50
		// and 0.18 of the height. Tables of the same opponent all share one spot.
		float offset = 0f;
		Challenger oponent; 

		for (Iterator iterator = game.getCurrentMatch().getOponentes().keySet().iterator(); iterator.hasNext();) {

			String opponentId = (String) iterator.next();

			oponent = (Challenger) game.getCurrentMatch().getOponentes().get(opponentId);

			logger.info("addOponents() oponente name: "+oponent.getNombre()+" money: "+oponent.getMoney());

			// playersList is the list validateWins walks, so only players added here and in
			// addPlayerTablesPanel are checked for wins.
			playersList.add(game.getCurrentMatch().getOponentes().get(opponentId));

			for (Iterator iterator2 = ( (Challenger)game.getCurrentMatch().getOponentes().get(opponentId)).getHashmapTablas().keySet().iterator(); iterator2.hasNext();) {

				String tableId = (String) iterator2.next();
				
				Group bingoGroup = new Group();
				Image backgroundBingo = new Image(game.getSkin().getDrawable("bg_white"));
				backgroundBingo.setTouchable(Touchable.disabled);
				backgroundBingo.setWidth(imgInfo.getHeight()*0.2f);
				backgroundBingo.setHeight(imgInfo.getHeight()*0.3f);
				backgroundBingo.setColor(1,1,1,1);
				backgroundBingo.setOrigin(backgroundBingo.getWidth()*0.5f, backgroundBingo.getHeight()*0.5f);
				bingoGroup.addActor(backgroundBingo);
				bingoGroup.setWidth(backgroundBingo.getWidth());
				bingoGroup.setHeight(backgroundBingo.getHeight());
				bingoGroup.setOrigin(bingoGroup.getWidth()*0.5f, bingoGroup.getHeight()*0.5f);
				final Table opponentMatriz = new Table();
				// A cell is 0.218 × 1.5 of the backing width tall, 66% of that wide, with a 12%
				// gap. Example: panel height 770 → backing width 154 → cell 50.4 × 33.3 with a gap
				// of 4.0.
				float height = backgroundBingo.getWidth()*1.5f*0.218f;
				float width = height*0.66f;
				float gap = width * 0.12f;
				final Map opponentMapCards = new HashMap(16);
				// Each of the 16 rows is one cell, and only columns 0 (the card number) and 1 (the
				// mark) are ever used.
				final int[][] tablaMatrix = new int[16][16]; 
				int index=0;
				int count=0;
				// index runs 1–16 after its increment and picks the table's card at index − 1,
				// while count is the 0–15 matrix row. The cards come from the shared definitions
				// in game.getTables(), not from the opponent object.
				while(index < 16){

					index++;
					String nextCard = ((CartaLoteria)((TablaLoteria)game.getTables().get(tableId)).getCartas().get(index-1)).getId();
					tablaMatrix[count][0] = Integer.parseInt(nextCard);
					tablaMatrix[count][1] = 0;
					Stack cardStack = new Stack();
					// Atlas regions use two-digit names, so card "7" loads region "07". The map
					// key set below keeps the unpadded "7".
					TextureRegion atlasRegion = game.assets.get("cards/cards.pack",TextureAtlas.class).findRegion( (nextCard.length() <=1) ?  "0"+nextCard : nextCard);
					atlasRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
					Image imgLoteria = new Image( atlasRegion  );
					// The cell's row number is stored on the image, and markOpponentCard reads it
					// back to set the mark in the matrix.
					imgLoteria.setUserObject(count);
					// The key is the unpadded id, which is what markOpponentCard compares against
					// and what checkWinners rebuilds with String.valueOf.
					opponentMapCards.put(nextCard, cardStack);
					cardStack.add(imgLoteria);

					Table tableMark = new Table();
					// The bean mark starts hidden. Each Stack has the card image as child 0 and
					// the table holding the mark as child 1, and markOpponentCard and checkWinners
					// read those positions.
					Image maskImage = new Image(game.assets.get("items/items.pack",TextureAtlas.class).findRegion("bean2"));
					maskImage.setSize(width * 0.75f, width * 0.75f);
					maskImage.setVisible(false);
					maskImage.setBounds(0f, 0f, maskImage.getWidth(), maskImage.getHeight());
					maskImage.setOrigin(maskImage.getWidth()/2, maskImage.getHeight()/2);
					tableMark.add(maskImage).width(maskImage.getWidth()).height(maskImage.getHeight());
					cardStack.add(tableMark); 

					float marginTop = 0f;
					// Only the first row gets a top margin. Every index divisible by 8, 12 or 16
					// is also divisible by 4, so the right margin falls on the fourth column.
					if(index <= 4){

						marginTop = gap;
					}

					float marginRight = 0f;
					if(index%4 == 0 || index%8 == 0 || index%12 == 0 || index%16 == 0  ){

						marginRight = gap;
					}

					opponentMatriz.add(cardStack).padLeft(gap).padTop(marginTop).padRight(marginRight).padBottom(gap).width(width).height(height);
					// A row break after every fourth cell gives a 4×4 grid.
					if(index%4 == 0){

						opponentMatriz.row();
					}

					count++;
				}

				((TablaLoteria)((Challenger) game.getCurrentMatch().getOponentes().get(opponentId)).getHashmapTablas().get(tableId)).setTablaMatrix(tablaMatrix);
				((TablaLoteria)((Challenger) game.getCurrentMatch().getOponentes().get(opponentId)).getHashmapTablas().get(tableId)).setCartasStack(opponentMapCards);
				bingoGroup.addActor(opponentMatriz);
				opponentMatriz.setOrigin(opponentMatriz.getWidth()*0.5f, opponentMatriz.getHeight()*0.5f);
				opponentMatriz.setPosition(backgroundBingo.getWidth()*0.5f-opponentMatriz.getOriginX(), backgroundBingo.getHeight()*0.48f-opponentMatriz.getOriginY());
				// The miniature sits at 25% of the panel width, beside the avatar and name at
				// 74–79%.
				bingoGroup.setPosition(imgInfo.getWidth()*0.25f-bingoGroup.getOriginX(), imgInfo.getHeight()*0.82f+offset-bingoGroup.getOriginY());
				opponentsPanel.addActor(bingoGroup);
			}

			TextureRegion avatarRegion = (TextureRegion) game.getSessionData().get(opponentId);
			Image avatarImage = new Image(avatarRegion);
			avatarImage.setTouchable(Touchable.disabled);
			avatarImage.setWidth(imgInfo.getHeight()*0.12f);
			avatarImage.setHeight(imgInfo.getHeight()*0.12f);
			avatarImage.setOrigin(avatarImage.getWidth()*0.5f, avatarImage.getHeight()*0.5f);
			avatarImage.setPosition(imgInfo.getWidth()*0.74f-avatarImage.getOriginX(), imgInfo.getHeight()*0.88f+offset-avatarImage.getOriginY());
			opponentsPanel.addActor(avatarImage);


			Label opponentName =new Label(((Challenger)game.getCurrentMatch().getOponentes().get(opponentId)).getNombre(), game.getSmallFont().getLabelStyle());
			opponentName.setTouchable(Touchable.disabled);
			opponentName.setOrigin(opponentName.getWidth()*0.7f, opponentName.getHeight()*0.5f);
			opponentName.setPosition(imgInfo.getWidth()*0.79f-opponentName.getOriginX(), imgInfo.getHeight()*0.78f+offset-opponentName.getOriginY());
			opponentsPanel.addActor(opponentName);

			TextureRegion coinRegion = game.assets.get("loteria/loteria.txt",TextureAtlas.class).findRegion("coin");
			coinRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			Image coinImage = new Image(coinRegion);
			coinImage.setWidth(imgInfo.getHeight()*0.04f);
			coinImage.setHeight(imgInfo.getHeight()*0.04f);
			coinImage.setOrigin(coinImage.getWidth()*0.5f, coinImage.getHeight()*0.5f);
			coinImage.setPosition(imgInfo.getWidth()*0.56f-coinImage.getOriginX(), imgInfo.getHeight()*0.72f+offset-coinImage.getOriginY());
			opponentsPanel.addActor(coinImage);

			Label money =new Label(NumberFormatter.formatWithSeparators(((Challenger)game.getCurrentMatch().getOponentes().get(opponentId)).getMoney()), game.getSmallFont().getLabelStyle());
			money.setTouchable(Touchable.disabled);
			money.setOrigin(money.getWidth()*0.5f, money.getHeight()*0.5f);
			money.setPosition(imgInfo.getWidth()*0.79f-money.getOriginX(), imgInfo.getHeight()*0.72f+offset-money.getOriginY());
			opponentsPanel.addActor(money);

			// The next opponent's row is moved down by 32% of the panel height.
			offset-=imgInfo.getHeight()*0.32f;
		}

		stage.addActor(opponentsPanel);
	}

	/* Tablas con cartas del jugador.*/
	private void addPlayerTablesPanel() {


		// The selected item's name must be a region in items.pack, because that region becomes the
		// mark placed on the player's cells.
		MyItem selectedItem = game.getDatabase().getSelectedItem();
		TextureRegion markRegion = game.assets.get("items/items.pack",TextureAtlas.class).findRegion(selectedItem.getName());
		markRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

		// This map gives each table id a colour name, and game.getColors() turns that name into
		// the Color used for the table's backing.
		Map mapColors =  game.getDatabase().getTableColors();

		Image imgInfo = new Image(game.getSkin().getDrawable("bg_white"));
		imgInfo.setColor(new Color(0f,0f,0f,0.0f));
		imgInfo.setHeight(game.getScreenHeight()*0.73f);
		// Each table is height / 1.5 wide, and the panel is 2.5 times that, which leaves room for
		// two tables centered at 25% and 75%.
		imgInfo.setWidth((imgInfo.getHeight()/1.5f) * 2.5f);

		Group tablesPanel = new Group();
		tablesPanel.addActor(imgInfo);
		tablesPanel.setWidth(imgInfo.getWidth());
		tablesPanel.setHeight(imgInfo.getHeight());
		tablesPanel.setOrigin(tablesPanel.getWidth()/2, tablesPanel.getHeight()/2);
		tablesPanel.setPosition(game.getScreenWidth()*0.44f-tablesPanel.getOriginX(), game.getScreenHeight()*0.38f-tablesPanel.getOriginY());
		tablesPanel.setTouchable(Touchable.enabled);

		int tableCount =  game.getCurrentMatch().getJugador().getHashmapTablas().size();
		// The human is added after every opponent, so in validateWins the human's tables are
		// checked last.
		playersList.add(game.getCurrentMatch().getJugador());

		int count=0;

		for (Iterator iterator = game.getCurrentMatch().getJugador().getHashmapTablas().keySet().iterator(); iterator.hasNext();) {

			String tableId = (String) iterator.next();

			logger.info("addTablesPlayer().user table : "+tableId);

			String colorName = (String) mapColors.get(tableId);
			Group bingoGroup = new Group();
			Image backgroundBingo = new Image(game.getSkin().getDrawable("bg_white"));
			backgroundBingo.setTouchable(Touchable.enabled);
			backgroundBingo.setWidth(imgInfo.getHeight()/1.5f);
			backgroundBingo.setHeight(imgInfo.getHeight());
			backgroundBingo.setColor((Color) game.getColors().get(colorName));
			backgroundBingo.setOrigin(backgroundBingo.getWidth()*0.5f, backgroundBingo.getHeight()*0.5f);
			bingoGroup.addActor(backgroundBingo);
			bingoGroup.setWidth(backgroundBingo.getWidth());
			bingoGroup.setHeight(backgroundBingo.getHeight());
			bingoGroup.setOrigin(bingoGroup.getWidth()*0.5f, bingoGroup.getHeight()*0.5f);

			LabelStyle style = new LabelStyle(game.getMiniFont().getFont(), Color.BLACK);
			Label titleBingo =new Label(game.getBundle().get("loteriaTradicional"), style);
			titleBingo.setTouchable(Touchable.disabled);
			titleBingo.setOrigin(titleBingo.getWidth()*0.7f, titleBingo.getHeight()*0.5f);
			titleBingo.setPosition(backgroundBingo.getWidth()*0.45f-titleBingo.getOriginX(), backgroundBingo.getHeight()*0.965f-titleBingo.getOriginY());
			bingoGroup.addActor(titleBingo);

			Label tableName =new Label(game.getBundle().get("tabla")+" "+tableId, style);
			tableName.setTouchable(Touchable.disabled);
			tableName.setOrigin(tableName.getWidth()*0.7f, tableName.getHeight()*0.5f);
			tableName.setPosition(backgroundBingo.getWidth()*0.88f-tableName.getOriginX(), backgroundBingo.getHeight()*0.965f-tableName.getOriginY());
			bingoGroup.addActor(tableName);


			final Table playerMatriz = new Table(); 
			// The cell sizing matches the opponents' formula, with a bigger backing. Example: at
			// 1080 px the panel is 788.4 tall, the table 525.6 wide, and a cell 171.9 × 113.4 with
			// a gap of 13.6.
			float height = backgroundBingo.getWidth()*1.5f*0.218f;
			float width = height*0.66f;
			float gap = width * 0.12f;

			final Map playerMapCards = new HashMap(16);
			final int[][] tablaMatrix = new int[16][16]; 

			int index=0;
			int cellIndex=0;
			while(index < 16){

				index++;
				Image backItem = new Image(game.getSkin().getDrawable("bg_white"));
				backItem.setColor(new Color(0,0,0,0.5f));
				backItem.setWidth(width);
				backItem.setHeight(height);
				// Each cell group's children are, in order: 0 the dark backing, 1 the card image,
				// 2 the overlay and 3 the mark. markPlayerCard reads children 1–3, and
				// checkWinners reads 2 and 3, so in its blink child 2, the overlay, is the image
				// that fades.
				Group cellGroup = new Group();
				cellGroup.addActor(backItem);
				cellGroup.setWidth(backItem.getWidth());
				cellGroup.setHeight(backItem.getHeight());
				cellGroup.setOrigin(cellGroup.getWidth()/2, cellGroup.getHeight()/2);
				cellGroup.setPosition(backgroundBingo.getWidth()*0.5f-cellGroup.getOriginX(), backgroundBingo.getHeight()*0.5f-cellGroup.getOriginY());
				// Cells start untouchable. In manual mode markPlayerCard enables only the cell of
				// the card just called, and CardClickListener handles that tap.
				cellGroup.setTouchable(Touchable.disabled);



				// getMapGroupCards is keyed by the id before padding. cartasGroup
				// (playerMapCards below) is keyed by the two-digit id. markPlayerCard and
				// checkWinners rely on the padded keys.
				String nextCard = ((CartaLoteria)((TablaLoteria)game.getTables().get(tableId)).getCartas().get(index-1)).getId();
				((TablaLoteria)game.getCurrentMatch().getJugador().getHashmapTablas().get(tableId)).getMapGroupCards().put(nextCard, cellGroup);
				
				if(nextCard.length()<=1){

					nextCard = "0"+nextCard;
				}

				tablaMatrix[cellIndex][0] = Integer.parseInt(nextCard);
				tablaMatrix[cellIndex][1] = 0;
				playerMapCards.put(nextCard, cellGroup);


				float marginTop = 0f;
				if(index <= 4){

					marginTop = gap;
				}

				float marginRight = 0f;
				if(index%4 == 0 || index%8 == 0 || index%12 == 0 || index%16 == 0  ){

					marginRight = gap;
				}


				Image cardImage = new Image(game.assets.get("cards/cards.pack",TextureAtlas.class).findRegion(nextCard));
				cardImage.setWidth(backItem.getWidth());
				cardImage.setHeight(backItem.getHeight());
				cardImage.setOrigin(cardImage.getWidth()/2, cardImage.getHeight()/2);
				cardImage.setPosition(backItem.getWidth()*0.5f-cardImage.getOriginX(), backItem.getHeight()*0.5f-cardImage.getOriginY());
				// The row number is stored on the card image, and markPlayerCard reads it back to
				// set column 1 of the matrix.
				cardImage.setUserObject(cellIndex);

				cellGroup.addActor(cardImage);


				playerMatriz.add(cellGroup).padLeft(gap).padTop(marginTop).padRight(marginRight).padBottom(gap).width(width).height(height);

				Image overlay = new Image(game.getSkin().getDrawable("bg_white"));
				overlay.setColor(0,0,0,0.5f);
				overlay.setWidth(backItem.getWidth());
				overlay.setHeight(backItem.getHeight());
				overlay.setOrigin(overlay.getWidth()/2, overlay.getHeight()/2);
				overlay.setPosition(backItem.getWidth()*0.5f-overlay.getOriginX(), backItem.getHeight()*0.5f-overlay.getOriginY());

				// The overlay is added after the card and the mark after the overlay, so the mark
				// draws on top once both are made visible.
				cellGroup.addActor(overlay);
				overlay.setVisible(false);
				
				Image mark = new Image(markRegion);
				mark.setWidth(backItem.getWidth()*0.7f);
				mark.setHeight(backItem.getWidth()*0.7f);
				mark.setOrigin(mark.getWidth()/2, mark.getHeight()/2);
				mark.setPosition(backItem.getWidth()*0.5f-mark.getOriginX(), backItem.getHeight()*0.5f-mark.getOriginY());
				mark.setVisible(false);
				cellGroup.addActor(mark);

				// CardClickListener receives the overlay, the mark, the card image, the table id
				// and the cell group, the same pieces markPlayerCard changes in auto mode.
				cellGroup.addListener(new CardClickListener(this, overlay, mark, cardImage, tableId, cellGroup));
				if(index%4 == 0){

					playerMatriz.row();
				} 

				cellIndex++;
			}
			
			((TablaLoteria)game.getCurrentMatch().getJugador().getHashmapTablas().get(tableId)).setTablaMatrix(tablaMatrix);
			((TablaLoteria)game.getCurrentMatch().getJugador().getHashmapTablas().get(tableId)).setCartasGroup(playerMapCards);
			
			bingoGroup.addActor(playerMatriz);
			playerMatriz.setOrigin(playerMatriz.getWidth()*0.5f, playerMatriz.getHeight()*0.5f);
			playerMatriz.setPosition(backgroundBingo.getWidth()*0.5f-playerMatriz.getOriginX(), backgroundBingo.getHeight()*0.48f-playerMatriz.getOriginY());

			// A single table is centered. With several, the first goes at 25% and every later one
			// at 75%, so a third table would cover the second.
			if(tableCount==1){

				bingoGroup.setPosition(imgInfo.getWidth()*0.5f-bingoGroup.getOriginX(), imgInfo.getHeight()*0.5f-bingoGroup.getOriginY());
				tablesPanel.addActor(bingoGroup);
			}else{


				if(count == 0){
					
					bingoGroup.setPosition(imgInfo.getWidth()*0.25f-bingoGroup.getOriginX(), imgInfo.getHeight()*0.5f-bingoGroup.getOriginY());
					tablesPanel.addActor(bingoGroup);
				}
				else{

					bingoGroup.setPosition(imgInfo.getWidth()*0.75f-bingoGroup.getOriginX(), imgInfo.getHeight()*0.5f-bingoGroup.getOriginY());
					tablesPanel.addActor(bingoGroup);
				}
			}

			count++;
		}

		stage.addActor(tablesPanel);
	}

	/* Indices de cartas bonus.*/
	private List bonusCards = new ArrayList(0);
	/**
	 * The timer for the opening sound and the deal start, cleared in dispose.
	 */
	private Timer startTimer;

	/* Realiza barajeo.*/
	private List buildCardDeck() {

		// The deck is sized from game.getCards(), but it is always filled with exactly 54 cards.
		List cardsDeck = new ArrayList(game.getCards().size());
		float padValue = Gdx.graphics.getHeight()*0.02f;
		Random randomGenerator = new Random();

		int bonusCount = 0;
		// Three distinct bonus numbers are drawn from 0 to size − 1, with 0 replaced by 1, which
		// makes 1 twice as likely as any other number. The loop only ends if at least three
		// distinct values exist, so game.getCards() must hold at least four entries.
		while( bonusCount <  3){

			int randomCard = randomGenerator.nextInt(game.getCards().size()); 
			logger.info("random bonus: "+randomCard);
			if(!bonusCards.contains((randomCard==0) ? randomCard+1 : randomCard)){

				bonusCards.add( (randomCard==0) ? randomCard+1 : randomCard );
				bonusCount++;
			}
		}

		float cardHeight = Gdx.graphics.getHeight()*0.19f;
		float destCardWidth = cardHeight * 0.6329f;
		int index = 1;
		// Cards are numbered 1 to 54 (18 × 3), and their atlas names are "01" to "54".
		while(index <= 18 * 3){

			/* Crea la carta.*/
			Stack carta = new Stack();
			Table tableCard = new Table();
			Table tableRegion = new Table();
			tableRegion.setFillParent(false);
			String name =  (index<10 ? "0"+index : String.valueOf(index));

			Image cardImage =  new Image ( game.assets.get("cards/cards.pack", TextureAtlas.class).findRegion( name ));
			tableRegion.add(cardImage).pad(padValue*0.28f).width(destCardWidth).height(cardHeight).row();

			tableRegion.setBackground(game.getSkin().getDrawable("bg_white"));
			carta.add(tableRegion);
			tableCard.add(carta);
			// The user object is the card number as an Integer. drawNextCard tests it against
			// bonusCards, which also holds Integers, so equals matches.
			tableCard.setUserObject(index);
			tableCard.setOrigin(tableCard.getWidth()*0.5f, tableCard.getHeight()*0.5f);
			// Every card starts at −6% of the width, left of the screen edge, at 79% of the
			// height; drawNextCard slides it into view.
			tableCard.setPosition(game.getScreenWidth()*-0.06f-tableCard.getOriginX(), game.getScreenHeight()*0.79f-tableCard.getOriginY());
			cardsDeck.add(tableCard);
			if(bonusCards.size() > 0){

				// The bonus listener goes on the card image, not on the table. game.getCards() is
				// looked up with the unpadded number as a String only for the log line.
				if(bonusCards.contains(index) ){

					logger.error("card bonus: "+((CartaLoteria)game.getCards().get(String.valueOf(index))).getNombre());
					BonusStarListener bonusListener = new BonusStarListener(this, cardImage);
					cardImage.addListener(bonusListener);
				}
			}
			index++;
		}

		/* Mescla la baraja.*/
		Collections.shuffle(cardsDeck);

		// The shuffle changes only the deck order. Each card keeps its number as its user object,
		// so bonus detection does not depend on its position.
		return cardsDeck;
	}

	/* Valida si un jugador tiene alguna linea ganadora.*/
	final Map validateWins() {

		// The result maps a player id to a map of table id to that table's winning lines. Players
		// and tables without lines are left out, so an empty map means nobody has won yet.
		// playersList holds the opponents followed by the human.
		Map winMap = new HashMap(0);

		// An exception stops the scan and the map collected so far is returned, so a failing table
		// can hide wins on the players after it.
		try{
			for (Iterator iterator = playersList.iterator(); iterator.hasNext();) {

				Challenger challenger = (Challenger) iterator.next();

				List winningLines;
				Map winners = new HashMap();
				for (Iterator iterator2 = challenger.getHashmapTablas().keySet().iterator(); iterator2.hasNext();) {

					Object table = iterator2.next();
					// findWinningLines applies the current match's win mode to each table's
					// matrix.
					winningLines = findWinningLines(((TablaLoteria)challenger.getHashmapTablas().get(table)).getTablaMatrix());

					System.out.println("validaGane() player:" + challenger.getNombre() + " tabla:" + table + " lineas:" + winningLines.size());
					
					if (winningLines.size() > 0) {

						winners.put(table, winningLines);
					}
				}

				if(winners.size() > 0){

					winMap.put(challenger.getId(), winners);
				}
			}
		}catch(Exception e){

			ServerClient.reportError(game, e);
		}

		return winMap;
	}

	/* Si hay ganadores termina la partida, hace parpadear las cartas ganadoras y programa el dialogo final.*/
	final void checkWinners(boolean fromTimer) {

		// fromTimer is not read in this method. All failures are reported and swallowed.
		try{
			Map winMap = validateWins();
			Map winners = new HashMap();
			// Only the first call that sees a win does anything. Later calls recompute winMap and
			// then skip, because winFound is already true.
			if(winMap.size() > 0 && !winFound){

				winFound = true;
				try{
					// Cell taps are disabled and the play and back buttons are detached and
					// emptied, so the round cannot be resumed or left while the result plays out.
					disableCardTouches();
					playButton.remove();
					playButton.clearActions();
					playButton.clearListeners();
					playButton.clear();
					arrowButton.remove();
					arrowButton.clearActions();
					arrowButton.clearListeners();
					arrowButton.clear();
					// Stopping dealTimer stops further cards from being dealt on it.
					dealTimer.stop();

					int soundPlayed = 0;
					for (Iterator iterator = winMap.keySet().iterator(); iterator.hasNext();) {

						String playerId = (String) iterator.next();
						// winners maps each winning player's id to that player's Challenger from
						// game.getOpponents(), and this map is what ApplyResultTask receives.
						if(winners.get(((Challenger)game.getOpponents().get(playerId)).getId()) == null){

							winners.put(((Challenger)game.getOpponents().get(playerId)).getId(), game.getOpponents().get(playerId));
						}

						for (Iterator iterator2 = ((Map) winMap.get(playerId)).keySet().iterator(); iterator2.hasNext();) {

							String tableId = (String) iterator2.next();
							for (Iterator iterator3 = ((List)((Map) winMap.get(playerId)).get(tableId)).iterator(); iterator3.hasNext();) {

								int[] line = (int[]) iterator3.next();
								for (int position : line) {

									Image cardImage = null;
									Image markImage;
									if(((Challenger)game.getOpponents().get(playerId)).isMachine()){

										TablaLoteria tabla = (TablaLoteria)((Challenger)game.getCurrentMatch().getOponentes().get(playerId)).getHashmapTablas().get(tableId);
										// The opponent's cell is found through the card number in
										// column 0 of the matrix. String.valueOf gives the
										// unpadded key that addOpponentsPanel used for the
										// card-stack map.
										int cardId = tabla.getTablaMatrix()[position][0];
										Stack cardStack = (Stack) tabla.getCartasStack().get(String.valueOf(cardId));
										cardImage = (Image) cardStack.getChildren().get(0);
										markImage = (Image) ((Table) cardStack.getChildren().get(1)).getChildren().get(0);
										System.out.println("win:"+((Challenger)game.getOpponents().get(playerId)).getNombre()+" idTabla:"+tableId+" idCarta:"+cardId);
									}
									else{

										// For the human the key is padded to two digits, for
										// example 7 → "07", because that is how cartasGroup was
										// keyed.
										int cardId = ((TablaLoteria)game.getCurrentMatch().getJugador().getHashmapTablas().get(tableId)).getTablaMatrix()[position][0];
										String cardKey;
										if(cardId < 10){

											cardKey = "0"+cardId;
										}
										else{

											cardKey = String.valueOf(cardId);
										}
										logger.info("!!!!!!!winner!!!! idCard: "+cardKey);
										Group cardGroup = (Group) ((TablaLoteria)game.getCurrentMatch().getJugador().getHashmapTablas().get(tableId)).getCartasGroup().get(cardKey);
										// Children 2 and 3 of a cell group are the overlay and the
										// mark, by the order in which addPlayerTablesPanel added
										// them.
										cardImage = (Image) cardGroup.getChildren().get(2);
										markImage = (Image) cardGroup.getChildren().get(3);
									}

									if(cardImage != null && markImage != null){

										logger.info("to blinkCardsOfWin(), line: "+line);
										logger.info("blinkCardsOfWin()....");
										try{
											// Actions added to one actor run at the same time. The
											// mark turns +40° while it swings −80/+80 four times
											// (5.6 s) and ends 40° off its start angle; the image
											// fades out and in four times over 5.6 s.
											markImage.addAction(rotateBy(40f, 0.35f, Interpolation.sine));
											markImage.addAction(repeat(4, sequence(rotateBy(-80f, 0.7f, Interpolation.sine), rotateBy(80f, 0.7f, Interpolation.sine))));
											cardImage.addAction(repeat(4, sequence(fadeOut(0.7f, Interpolation.sine), fadeIn(0.7f, Interpolation.sine))));
										}
										catch(Exception e){

											ServerClient.reportError(game, e);
										}

										// soundPlayed makes the sounds get scheduled once per win,
										// however many cells blink. The win sound runs five times,
										// from 0.2 s to 2.2 s, and the loteria call at 1.8 s.
										if(game.isSoundEnabled() && soundPlayed == 0){

											new Timer().scheduleTask(new PlayWinSoundTask(this), 0.2f, 0.5f, 4);
											new Timer().scheduleTask(new PlayLoteriaSoundTask(this), 1.8f);
											soundPlayed = 1;
										}
									}
								}
							}
						}
					}

					// The result is applied at 4.5 s, before the 5.6 s blink has finished.
					new Timer().scheduleTask(new ApplyResultTask(this, winners), 4.5f);
				}
				catch(Exception e){

					e.printStackTrace();
					ServerClient.reportError(game, e);
				}
			}
		}
		catch(Exception e){

			ServerClient.reportError(game, e);
			e.printStackTrace();
		}
	}

	/* Deshabilita el tap en todas las cartas del jugador.*/
	final void disableCardTouches() {

		// getMapGroupCards() is keyed by the unpadded id but holds the same cell groups as
		// cartasGroup, so every cell of every table of the human is made untouchable.
		try{
			for (Iterator iterator2 = game.getCurrentMatch().getJugador().getHashmapTablas().keySet().iterator(); iterator2.hasNext();) {

				Object table = iterator2.next();
				for (Iterator iterator3 = ((TablaLoteria)game.getCurrentMatch().getJugador().getHashmapTablas().get(table)).getMapGroupCards().keySet().iterator(); iterator3.hasNext();) {

					Object groupCard = iterator3.next();
					((Group)((TablaLoteria)game.getCurrentMatch().getJugador().getHashmapTablas().get(table)).getMapGroupCards().get(groupCard)).setTouchable(Touchable.disabled);
				}
			}
		}
		catch(Exception e){

			ServerClient.reportError(game, e);
		}
	}

	/* Recibe un deck de cartas, una carta y una distancia para calcular su desplazamiento*/
	/* Revela la carta y le agrega la animacion */
	public final Table drawNextCard(List cardsDeck, float destCardWidth){

		// The head of the deck is the next card. An empty deck makes get(0) throw, so callers must
		// stop before the 54 cards run out.
		float padValue = Gdx.graphics.getHeight()*0.02f;
		Table card = (Table)cardsDeck.get(0);
		// The card slides right by the padding plus 1.5 card widths over 0.5 s. Example: 21.6 +
		// 1.5 × 129.9 ≈ 216.5 px.
		card.addAction(moveBy(padValue+1.5f*destCardWidth, 0, 0.5f, Interpolation.sine));

		// Adding the card to the stage again moves it to the end of the stage's actor list, so the
		// newest card draws above the earlier ones.
		stage.addActor(card);
		String soundName;


		/* Si es carta bonus.*/
		if(bonusCards.contains(card.getUserObject()) ){

			// Any earlier copy of the effect, found by its name "cardEffect", is removed first, so
			// only one copy is on the stage. The loop breaks right after the removal, so it never
			// keeps walking the actor array it has just changed.
			for (Iterator iterator3 = stage.getActors().iterator(); iterator3.hasNext();) {

				Actor actor = (Actor) iterator3.next();
				if(actor != null){

					if("cardEffect".equals(actor.getName())){

						actor.remove();
						// Only the first matching actor is removed, which is enough because each
						// bonus card adds back the same single cardEffectActor.
						break; 
					} 
				}
			}

			stage.addActor(cardEffectActor);
			cardEffectActor.start();
			if(game.isSoundEnabled()){

				game.assets.get("mfx/bonus.mp3",Sound.class).play();
			}
		}
		// Every card plays its spoken call "mfx/es/NN.mp3" with a two-digit name, for example 5 →
		// "05.mp3". On a bonus card this plays at the same time as bonus.mp3.
		soundName = String.valueOf(card.getUserObject());
		if(game.isSoundEnabled()){

			game.assets.get("mfx/es/"+ ((soundName.length()==1) ? "0"+soundName : soundName)+".mp3",Sound.class).play();
		}
		// The card is removed only after it has been shown and its sounds started, and the caller
		// receives the same Table.
		cardsDeck.remove(0);

		return card;
	}

	/* Borra todas las tablas e informacion de los oponentes.*/
	public final void clearOpponentTables() {

		// Every Challenger in game.getOpponents(), the human included, loses its tables. The
		// match's opponent map is then emptied and set to null, and the current match is cleared,
		// so any later getCurrentMatch() call returns null.
		for (Iterator iterator = game.getOpponents().keySet().iterator(); iterator.hasNext();) {

			Object opponentId = iterator.next();
			((Challenger)game.getOpponents().get(opponentId)).getHashmapTablas().clear();
		}

		// The map is emptied before it is detached, so any other holder of that same map object
		// also sees it empty.
		game.getCurrentMatch().getOponentes().clear();
		game.getCurrentMatch().setOponentes(null);
		game.setCurrentMatch(null);
	}

	/* Cobra la apuesta a jugadores y oponentes.*/
	public final void chargeBet(int betAmount){

		// Opponents who cannot pay betAmount are collected in a first pass and removed from the
		// match in a second, because removing inside the keySet iteration would throw
		// ConcurrentModificationException.
		List tobeRemoved = new ArrayList();
		for (Iterator iterator = game.getCurrentMatch().getOponentes().keySet().iterator(); iterator.hasNext();) {

			String key = (String) iterator.next();
			if( ((Challenger)game.getCurrentMatch().getOponentes().get(key)).getMoney() < betAmount ){

				tobeRemoved.add(key);
			}
		}

		// Removed opponents leave only the match; their entries in game.getOpponents() and their
		// balances stay as they were.
		for (Iterator iterator = tobeRemoved.iterator(); iterator.hasNext();) {

			String key = (String) iterator.next();
			game.getCurrentMatch().getOponentes().remove(key);
		}

		// Example: with a bet of 300, an opponent with 1000 drops to 700 in both the match and the
		// global map, while one with 200 was already removed and pays nothing.
		for (Iterator iterator = game.getCurrentMatch().getOponentes().keySet().iterator(); iterator.hasNext();) {

			String key = (String) iterator.next();
			long money = ((Challenger)game.getCurrentMatch().getOponentes().get(key)).getMoney()-betAmount;
			((Challenger)game.getCurrentMatch().getOponentes().get(key)).setMoney(money);
			((Challenger)game.getOpponents().get(key)).setMoney(money);
		}

		// The human's deduction has no balance check here; showWinDialog offers the rematch button
		// only when the human holds at least betAmount.
		long money = game.getCurrentMatch().getJugador().getMoney()-betAmount;
		game.getCurrentMatch().getJugador().setMoney(money);
		((Challenger)game.getOpponents().get(game.getCurrentMatch().getJugador().getId())).setMoney(money);

		Json json = new Json();
		// All balances, the human's included, are written as JSON to the "oponentes" preference
		// and flushed before the new screen is built.
		game.getPrefs().putString("oponentes", json.toJson(game.getOpponents()));
		game.getPrefs().flush();
		// The current screen is disposed and a fresh PlayingScreen is built from the remaining
		// match opponents, which runs the whole constructor again.
		game.getScreen().dispose();
		game.setScreen(new PlayingScreen(game));
	}

	/* Muestra un dialogo para confirmar la compra de un item.*/
	public final void showBuyItemDialog(Group panel, Image panelBackground, final Item item, final Group groupItem, final Image backgroundItem) {

		// The confirmation is drawn inside the given shop panel. The dimming backdrop is 0.6 ×
		// 0.93 of the screen height at a fixed spot, and the popup is centered on panelBackground.
		Group backdrop = new Group();
		Image backdropImage = new Image(game.getSkin().getDrawable("bg_white"));
		backdropImage.setColor(0, 0, 0, 0.5f);
		backdropImage.setWidth(game.getScreenHeight()*0.6f);
		backdropImage.setHeight(game.getScreenHeight()*0.93f);
		backdrop.addActor(backdropImage);
		backdrop.setWidth(backdropImage.getWidth());
		backdrop.setHeight(backdropImage.getHeight());
		backdrop.setOrigin(backdrop.getWidth()/2, backdrop.getHeight()/2);
		backdrop.setPosition(game.getScreenWidth()*0.09f-backdrop.getOriginX(), game.getScreenHeight()*0.28f-backdrop.getOriginY());
		panel.addActor(backdrop);


		Group popUp = new Group();
		Image popUpBackground = new Image(game.getSkin().getDrawable("bg_white"));
		popUpBackground.setColor(new Color(253/255f, 240/255f, 217/255f, 1));
		popUpBackground.setWidth(panelBackground.getHeight()*0.7f);
		popUpBackground.setHeight(panelBackground.getHeight()*0.5f);
		popUpBackground.setOrigin(popUpBackground.getWidth()*0.5f, popUpBackground.getHeight()*0.5f);
		popUp.setWidth(popUpBackground.getWidth());
		popUp.setHeight(popUpBackground.getHeight());
		popUp.setOrigin(popUp.getWidth()*0.5f, popUp.getHeight()*0.5f);
		popUp.addActor(popUpBackground);
		// The popup's position uses the background's origin, which equals the group's because both
		// are the same size.
		popUp.setPosition(panelBackground.getWidth()*0.5f-popUpBackground.getOriginX(), panelBackground.getHeight()*0.5f-popUpBackground.getOriginY());

		LabelStyle style = new LabelStyle(game.getSmallFont().getFont(), new Color(124/255f, 75/255f, 0/255f,1));
		Label comprar =new Label(game.getBundle().get("comprar"), style);
		comprar.setOrigin(comprar.getWidth()*0.5f, comprar.getHeight()*0.5f);
		comprar.setTouchable(Touchable.disabled);
		popUp.addActor(comprar);

		comprar.setPosition(popUpBackground.getWidth()*0.5f-comprar.getOriginX(), popUpBackground.getHeight()*0.9f-comprar.getOriginY());

		TextureRegion regionItem = game.assets.get("items/items.pack",TextureAtlas.class).findRegion(item.getName());
		regionItem.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Image itemImage = new Image(regionItem);
		itemImage.setTouchable(Touchable.disabled);
		itemImage.setWidth(popUpBackground.getHeight()*0.3f);
		itemImage.setHeight(popUpBackground.getHeight()*0.3f);
		itemImage.setOrigin(itemImage.getWidth()*0.5f, itemImage.getHeight()*0.5f);
		popUp.addActor(itemImage);
		itemImage.setPosition(popUpBackground.getWidth()*0.5f-itemImage.getOriginX(), popUpBackground.getHeight()*0.61f-itemImage.getOriginY());

		Group yesButton = new Group();
		Image yesImage = new Image(game.getSkin().getDrawable("bg_white"));
		yesImage.setColor(new Color(124/255f, 75/255f, 0/255f,1));
		yesImage.setWidth(popUpBackground.getWidth()*0.45f);
		yesImage.setHeight(popUpBackground.getHeight()*0.3f);
		yesButton.addActor(yesImage);
		yesButton.setWidth(yesImage.getWidth());
		yesButton.setHeight(yesImage.getHeight());
		yesButton.setOrigin(yesButton.getWidth()*0.5f, yesButton.getHeight()*0.5f);
		yesButton.setPosition(popUpBackground.getWidth()*0.25f-yesButton.getOriginX(), popUpBackground.getHeight()*0.22f-yesButton.getOriginY());
		LabelStyle yesStyle = new LabelStyle(game.getSmallFont().getFont(), Color.WHITE);
		Label yesLabel =new Label(game.getBundle().get("siMin"), yesStyle);
		yesLabel.setOrigin(yesLabel.getWidth()*0.5f, yesLabel.getHeight()*0.5f);
		yesLabel.setTouchable(Touchable.disabled);
		yesLabel.setPosition(yesImage.getWidth()*0.5f-yesLabel.getOriginX(), yesImage.getHeight()*0.5f-yesLabel.getOriginY());
		yesButton.addActor(yesLabel);
		// The yes button's listener receives the item, both popup groups, and the tile and its
		// backing, so the purchase step has every piece it needs.
		yesButton.addListener(new PopupWinBuyItemListener(this, item,backdrop,popUp,groupItem,backgroundItem));
		yesButton.addListener(new GroupScaleListener(this, yesButton));
		popUp.addActor(yesButton);

		Group noButton = new Group();
		Image noImage = new Image(game.getSkin().getDrawable("bg_white"));
		noImage.setColor(new Color(124/255f, 75/255f, 0/255f,1));
		noImage.setWidth(popUpBackground.getWidth()*0.45f);
		noImage.setHeight(popUpBackground.getHeight()*0.3f);
		noButton.addActor(noImage);
		noButton.setWidth(noImage.getWidth());
		noButton.setHeight(noImage.getHeight());
		noButton.setOrigin(noButton.getWidth()*0.5f, noButton.getHeight()*0.5f);
		noButton.setPosition(popUpBackground.getWidth()*0.75f-noButton.getOriginX(), popUpBackground.getHeight()*0.22f-noButton.getOriginY());
		LabelStyle noStyle = new LabelStyle(game.getSmallFont().getFont(), Color.WHITE);
		Label noLabel =new Label(game.getBundle().get("noMin"), noStyle);
		noLabel.setOrigin(noLabel.getWidth()*0.5f, noLabel.getHeight()*0.5f);
		noLabel.setTouchable(Touchable.disabled);
		noLabel.setPosition(noImage.getWidth()*0.5f-noLabel.getOriginX(), noImage.getHeight()*0.5f-noLabel.getOriginY());
		noButton.addActor(noLabel);
		// The no button's listener receives just the backdrop and the popup.
		noButton.addListener(new DismissGroupsListener(this, backdrop, popUp));
		noButton.addListener(new GroupScaleOnPressListener(this, noButton));
		popUp.addActor(noButton);


		// The backdrop is added before the popup, so the popup draws above it.
		panel.addActor(popUp);
	}


	/* Carga los items segun la categoria.*/
	Group categoryPanel;
	/**
	 * A null category falls back to "DEPORTES". Items are laid out three to a row in a scrolling
	 * table, and categoryPanel keeps the most recently built grid so dispose can empty it.
	 */
	public final void buildCategoryItems(Group panel, Image panelBackground, String category) {

		if(category == null){

			category = "DEPORTES";
		}
		Group itemsPanel = new Group();
		// Each call makes a new grid and adds it to the panel, and the field points at the newest
		// one.
		categoryPanel = itemsPanel;
		Image itemsBackground = new Image(game.getSkin().getDrawable("bg_white"));
		itemsBackground.setColor(new Color(0, 1, 0, 0f));
		itemsBackground.setWidth(panelBackground.getWidth());
		itemsBackground.setHeight(panelBackground.getWidth()*1.15f);
		itemsBackground.setOrigin(itemsBackground.getWidth()*0.5f, itemsBackground.getHeight()*0.5f);
		itemsBackground.setTouchable(Touchable.disabled);
		itemsPanel.addActor(itemsBackground);
		itemsPanel.setWidth(itemsBackground.getWidth());
		itemsPanel.setHeight(itemsBackground.getHeight());
		itemsPanel.setOrigin(itemsPanel.getWidth()/2, itemsPanel.getHeight()/2);
		itemsPanel.setPosition(panel.getWidth()*0.5f-itemsPanel.getOriginX(), panel.getHeight()*0.5f-itemsPanel.getOriginY());


		Table paneTable =  new Table();
		paneTable.setTransform(true);
		paneTable.setWidth(panelBackground.getWidth());
		paneTable.setHeight(panelBackground.getWidth()*1.3f);
		paneTable.setOrigin(paneTable.getWidth()*0.5f, paneTable.getHeight()*0.5f);
		paneTable.setPosition(panel.getWidth()*0.48f-paneTable.getOriginX(), panel.getHeight()*0.5f-paneTable.getOriginY());
		itemsPanel.addActor(paneTable);
		Table itemsTable = new Table();
		itemsTable.setTransform(true);

		float itemWidth = panelBackground.getWidth()*0.3f;
		float padElement = itemWidth*0.1f; 
		// count cycles 1–3 to end rows, and ySize counts the rows. For 7 items the counts run 1,
		// 2, 3, 1, 2, 3, 1, giving 3 rows with breaks after the 3rd and 6th items.
		int count = 1;
		int ySize=0;
		// The category must be a key of game.getCategories(); an unknown name makes this line
		// throw NullPointerException, and nothing here catches it.
		List keyItems = ((Categoria)game.getCategories().get(category)).getListaItems();
		Item item;
		for (Iterator iterator = keyItems.iterator(); iterator.hasNext();) {

			item = (Item) iterator.next();
			if(count>3){

				count=1;
			}

			if(count == 1){
				ySize++;
			}

			Group groupItem = new Group();
			Image backgroundItem = new Image(game.getSkin().getDrawable("bg_white"));
			backgroundItem.setColor(new Color(0,0,0,1));
			backgroundItem.setWidth(itemWidth);
			backgroundItem.setHeight(itemWidth);
			groupItem.addActor(backgroundItem);
			groupItem.setWidth(backgroundItem.getWidth());
			groupItem.setHeight(backgroundItem.getHeight());
			groupItem.setOrigin(groupItem.getWidth()*0.5f, groupItem.getHeight()*0.5f);
			groupItem.setPosition(itemsPanel.getWidth()*0.5f-groupItem.getOriginX(), itemsPanel.getHeight()*0.5f-groupItem.getOriginY());
			groupItem.addActor(backgroundItem);

			TextureRegion itemRegion = game.assets.get("items/items.pack",TextureAtlas.class).findRegion(item.getName());
			itemRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			Image groupImage = new Image(itemRegion);
			groupImage.setTouchable(Touchable.disabled);
			groupImage.setWidth(0.4f * itemWidth);
			groupImage.setHeight(0.4f * itemWidth);
			groupImage.setOrigin(groupImage.getWidth()*0.5f, groupImage.getHeight()*0.5f);
			groupItem.addActor(groupImage);
			groupImage.setPosition(backgroundItem.getWidth()*0.5f-groupImage.getOriginX(), backgroundItem.getHeight()*0.65f-groupImage.getOriginY());

			TextureRegion coinRegion = game.assets.get("loteria/loteria.txt",TextureAtlas.class).findRegion("coin");
			coinRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			Image coinImage = new Image(coinRegion);
			coinImage.setTouchable(Touchable.disabled);
			coinImage.setWidth(itemWidth * 0.2f);
			coinImage.setHeight(itemWidth *0.2f);
			coinImage.setOrigin(coinImage.getWidth()*0.5f, coinImage.getHeight()*0.5f);
			groupItem.addActor(coinImage);
			coinImage.setPosition(backgroundItem.getWidth()*0.3f-coinImage.getOriginX(), backgroundItem.getHeight()*0.22f-coinImage.getOriginY());

			// The price text uses the short number format, and a non-numeric getMoney() value
			// throws NumberFormatException.
			Label price = new Label(NumberFormatter.formatShort(Double.parseDouble(item.getMoney())),game.getSmallFont().getLabelStyle());
			price.setOrigin(price.getWidth()*0.5f, price.getHeight()*0.5f);
			price.setTouchable(Touchable.disabled);
			groupItem.addActor(price);
			price.setPosition(backgroundItem.getWidth()*0.63f-price.getOriginX(), backgroundItem.getHeight()*0.22f-price.getHeight()*0.5f);

			// An owned item gets a 50% dark cover and no tap listeners, so it cannot be bought
			// again from this grid.
			if(game.getDatabase().hasItem(item.getId())){

				backgroundItem.clearListeners();
				Image backItem = new Image(game.getSkin().getDrawable("bg_white"));
				backItem.setColor(new Color(0,0,0,0.5f));
				backItem.setWidth(itemWidth);
				backItem.setHeight(itemWidth);
				backItem.setOrigin(backgroundItem.getWidth()*0.5f, backgroundItem.getHeight()*0.5f);
				groupItem.addActor(backItem);
			}
			else{

				// ItemClickListener receives the panel, its background, the item, the tile and the
				// tile's backing, the same arguments showBuyItemDialog takes.
				groupItem.addListener(new ItemClickListener(this, panel,panelBackground,item,groupItem,backgroundItem));
				groupItem.addListener(new PopupWinItemPressListener(this, groupItem));
			}

			// The third item of each row ends it with row().
			if(count==3){

				itemsTable.add(groupItem).width(itemWidth).height(itemWidth*1.1f).padLeft(padElement).row();					
			}else{

				itemsTable.add(groupItem).width(itemWidth).height(itemWidth*1.1f).padLeft(padElement);
			}

			count++;
		}

		// Shorter grids get more bottom padding, which keeps the rows near the top of the scroll
		// area: 56% of the panel height for 2 rows, 30% for 3, 13% for 4, and none for 1 row or 5
		// or more.
		if(ySize == 2){

			itemsTable.padBottom(panel.getHeight()*0.56f);
		}
		else if(ySize == 3){

			itemsTable.padBottom(panel.getHeight()*0.3f);
		}
		else if(ySize == 4){

			itemsTable.padBottom(panel.getHeight()*0.13f);
		}

		// The scroll pane has the same size as paneTable: the panel width by 1.3 times that width.
		ScrollPane pane = new ScrollPane(itemsTable);
		paneTable.add(pane).width(panelBackground.getWidth()).height(panelBackground.getWidth()*1.3f);
		panel.addActor(itemsPanel);
	}

	/* Marca la carta en las tablas de los oponentes.*/
	public final void markOpponentCard(String card) {

		// card is the unpadded number, for example "7", which matches the keys addOpponentsPanel
		// stored. Every opponent table holding it is greyed, shows its bean with a short pop,
		// plays a sound and has its matrix mark set.
		for (Iterator iterator = game.getCurrentMatch().getOponentes().keySet().iterator(); iterator.hasNext();) {

			Object opponentId = iterator.next();
			for (Iterator iterator2 = ((Challenger)game.getCurrentMatch().getOponentes().get(opponentId)).getHashmapTablas().keySet().iterator(); iterator2.hasNext();) {

				Object table = iterator2.next();
				for (Iterator iterator3 = ((TablaLoteria)((Challenger)game.getCurrentMatch().getOponentes().get(opponentId)).getHashmapTablas().get(table)).getCartasStack().keySet().iterator(); iterator3.hasNext();) {

					Object cardKey = iterator3.next();
					String objectCard = (String) cardKey;

					// A table contains each card at most once as a map key, so at most one cell
					// per table matches.
					if(card.equals(objectCard)){

						((Actor)((Stack)((TablaLoteria)((Challenger)game.getCurrentMatch().getOponentes().get(opponentId)).getHashmapTablas().get(table)).getCartasStack().get(cardKey)).getChildren().get(0)).setColor(0.45f, 0.45f, 0.45f, 0.8f);
						// Child 1 of the Stack is the Table that wraps the bean image; its child 0
						// is the bean itself.
						Image img = (Image) (   (Table)((Stack)((TablaLoteria)((Challenger)game.getCurrentMatch().getOponentes().get(opponentId)).getHashmapTablas().get(table)).getCartasStack().get(cardKey)).getChildren().get(1)   ).getChildren().get(0);
						img.setVisible(true);
						// The pop grows by 0.25 and back, then by 0.05 and back, over 0.8 s with
						// zero net change in scale.
						img.addAction(sequence(   scaleBy(0.25f, 0.25f,0.1f,Interpolation.sine),
								scaleBy(-0.25f, -0.25f,0.3f,Interpolation.sine),
								scaleBy(0.05f, 0.05f,0.2f,Interpolation.sine),
								scaleBy(-0.05f, -0.05f,0.2f,Interpolation.sine)

								));
						
						if(game.isSoundEnabled()){

							String soundFile = "tap.mp3";
							// The sound is "tap.mp3" unless the opponent id equals the human's id.
							// It plays once per matching table.
							if(game.getCurrentMatch().getJugador().getId().equals(opponentId)){
								
								soundFile = "check.mp3";
							}
							
							game.assets.get("mfx/"+soundFile, Sound.class).play();
						}

						// keyInt is the cell's row number, stored on the card image as its user
						// object in addOpponentsPanel.
						int keyInt = Integer.parseInt( String.valueOf(   ((Image) ((Stack)((TablaLoteria)((Challenger)game.getCurrentMatch().getOponentes().get(opponentId)).getHashmapTablas().get(table)).getCartasStack().get(cardKey)).getChildren().get(0))              . getUserObject()));

						int [][] matrizChec = ((TablaLoteria)((Challenger)game.getCurrentMatch().getOponentes().get(opponentId)).getHashmapTablas().get(table)).getTablaMatrix();

						int objectCardInt = Integer.parseInt(objectCard);

						// 1 − 1 is column 0, the card number, so the mark is set only when that
						// row really holds the called card. Example: card "12" at row 5, with
						// matrix[5][0] == 12, sets matrix[5][1] = 1.
						if(objectCardInt == matrizChec[keyInt][1 - 1]){

							matrizChec[keyInt][1] = 1;
						}
					}
				}
			}
		}
	}

	/* Marca la carta en las tablas del jugador, o solo habilita su tap si no es automatico.*/
	public final void markPlayerCard(String card, boolean isAuto) {

		// card is unpadded, for example "7". The keys here are padded, like "07", so each key is
		// parsed and turned back into a String before the comparison. Errors are reported and not
		// rethrown.
		try{
			if(isAuto){

				for (Iterator iterator2 = game.getCurrentMatch().getJugador().getHashmapTablas().keySet().iterator(); iterator2.hasNext();) {

					Object table = iterator2.next();
					for (Iterator iterator3 = ((TablaLoteria)game.getCurrentMatch().getJugador().getHashmapTablas().get(table)).getCartasGroup().keySet().iterator(); iterator3.hasNext();) {

						Object cardKey = iterator3.next();
						String objectCard = (String) cardKey;

						// In auto mode each matching cell shows its overlay and mark, gets the pop
						// and the check sound, has its matrix row set to 1 and becomes
						// untouchable, so it cannot be tapped a second time.
						if( (card.equals(String.valueOf(Integer.parseInt(objectCard)))) ){

							Group group = (Group) ((TablaLoteria)game.getCurrentMatch().getJugador().getHashmapTablas().get(table)).getCartasGroup().get(cardKey);
							// Children 1, 2 and 3 are the card image, the overlay and the mark, by
							// the order in which addPlayerTablesPanel added them.
							Image cardImage = (Image) group.getChildren().get(1);
							Image overlay = (Image) group.getChildren().get(2);
							Image mark = (Image) group.getChildren().get(3);

							overlay.setVisible(true);
							mark.setVisible(true);
							mark.addAction(sequence(   scaleBy(0.25f, 0.25f,0.1f,Interpolation.sine),
									scaleBy(-0.25f, -0.25f,0.3f,Interpolation.sine),
									scaleBy(0.05f, 0.05f,0.2f,Interpolation.sine),
									scaleBy(-0.05f, -0.05f,0.2f,Interpolation.sine)

									));

							if(game.isSoundEnabled()){

								game.assets.get("mfx/check.mp3", Sound.class).play();
							}

							// The row number stored on the card image selects the matrix row whose
							// mark column is set.
							int keyInt = Integer.parseInt( String. valueOf( cardImage.getUserObject() ));
							int [][] matrizChec = ((TablaLoteria) game.getCurrentMatch().getJugador().getHashmapTablas().get(table)).getTablaMatrix();
							matrizChec[keyInt][1] = 1;

							// Making the cell untouchable also stops a later manual call from
							// being handled twice on this cell.
							group.setTouchable(Touchable.disabled);
						}
					}
				}

			}
			else{

				// In manual mode nothing is marked or scored here; only the cell of the called
				// card becomes tappable, for CardClickListener to handle.
				for (Iterator iterator2 = game.getCurrentMatch().getJugador().getHashmapTablas().keySet().iterator(); iterator2.hasNext();) {

					Object table = iterator2.next();
					for (Iterator iterator3 = ((TablaLoteria)game.getCurrentMatch().getJugador().getHashmapTablas().get(table)).getCartasGroup().keySet().iterator(); iterator3.hasNext();) {

						Object cardKey = iterator3.next();
						String objectCard = (String) cardKey;
						// Every table holding the card gets its cell enabled, so with two tables
						// the player can mark both.
						if( card.equals(String.valueOf(Integer.parseInt(objectCard)))  ){

							((Group) ((TablaLoteria) game.getCurrentMatch().getJugador().getHashmapTablas().get(table)).getCartasGroup().get(cardKey)).setTouchable(Touchable.enabled);
						}
					}
				}
			}
		}
		catch(Exception e){
			ServerClient.reportError(game, e);
		}
	}

	/* Recibe un deck de cartas, una carta y una distancia para calcular su desplazamiento*/
	/* Agrega la carta al deck y le agrega una tarea para su revelacion*/
	public final void scheduleCardReveal(List drawnCards, Table card, float distance){

		// Appends the card to the drawn cards, and 0.2 s later on cardTimer shrinks the cards drawn
		// before it and slides them to the right.
		float width = Gdx.graphics.getHeight()*0.02f;
		// drawnCards is the same list the constructor passed to StartDealTask, so it grows by one
		// per card drawn.
		drawnCards.add(card);
		cardTimer.scheduleTask(new CardStackAnimTask(this, drawnCards, width, distance), 0.2f);
	}

	/* Finaliza la pantalla de juego*/
	@Override
	public final void dispose() {

		// The timers are cleared first, so none of their scheduled tasks runs against the lists
		// set to null below. Tasks scheduled on the unnamed Timers created in showWinDialog and
		// checkWinners are not held in fields and are not cancelled here.
		if(dealTimer != null){

			dealTimer.clear();
			dealTimer = null;
		}
		
		if(dialogTimer != null){

			dialogTimer.clear();
			dialogTimer = null;
		}
		
		if(cardTimer != null){
			
			cardTimer.clear();
			cardTimer = null;
		}
		

		if(startTimer != null){

			startTimer.clear();
			startTimer = null;
		}

		// effectActor's effect is disposed only if that field has been set.
		if(effectActor != null){
			
			effectActor.remove();
			effectActor.getEffect().dispose();
			effectActor = null;
		}

		// After this, playersList, bonusCards and products are null, so any later call to
		// validateWins, drawNextCard or buildProductsPanel on this instance would throw.
		if(playersList != null){
			
			playersList.clear();
			playersList = null;
		}

		if(bonusCards != null){
			
			bonusCards.clear();
			bonusCards = null;
		}

		if(products != null){
			
			products.clear();
			products = null;
		}
		
		// shineEffect is the ParticleEffect inside cardEffectActor, so disposing it here covers
		// both, and the actor itself is only set to null.
		if(shineEffect != null){
			
			shineEffect.dispose();
			shineEffect = null;
		}

		// Only the reference is dropped; the effect the actor draws was disposed just above.
		if(cardEffectActor != null){
			
			cardEffectActor = null;
		}

		if(categoryPanel != null){
			
			categoryPanel.clear();
			categoryPanel.clearChildren();
			categoryPanel.clearActions();
			categoryPanel.clearListeners();
		}

		if(coinsPanel != null){
			
			coinsPanel.clear();
			coinsPanel.clearChildren();
			coinsPanel.clearActions();
			coinsPanel.clearListeners();
		}
		
		if(coinsLabel != null){
			
			coinsLabel.clear();
			coinsLabel.clearActions();
			coinsLabel.clearListeners();
		}
	
		if(playButton != null){
			
			playButton.clear();
			playButton.clearChildren();
			playButton.clearActions();
			playButton.clearListeners();
		}

		// Removing every actor from the stage also drops the listeners and actions attached to
		// them.
		stage.clear();
	}


	/**
	 * hide, pause and resume do nothing here; timers keep their schedules across them.
	 */
	@Override
	public final void hide() {

	}

	@Override
	public final void pause() {

	}


	@Override
	public final void render(float delta) {

		// glClearColor is set after glClear, so each frame is cleared with the colour set at the
		// end of the frame before it.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// The fixed clear colour shows only where the wood background does not cover the screen.
		Gdx.gl.glClearColor(0.2f, 0.2f, 0.4f, 1);
		camera.update();
		// The stage is advanced before it is drawn, and the key check comes after the draw, so a
		// BACK press opens the exit dialog on the next frame.
		stage.act(delta);
		stage.draw();
		
		// BACK and ESCAPE are ignored once a win has been found. Otherwise dealTimer is stopped
		// before the exit dialog opens.
		if(Gdx.input.isKeyJustPressed(Keys.BACK) || Gdx.input.isKeyJustPressed(Keys.ESCAPE)){

			if(!winFound){

				logger.info("pause game, show resume button.....");
				dealTimer.stop();
				showExitDialog();

			}
		}
	}

	public final void showExitDialog() {

		// The exit dialog is a full-screen dim group with a title, two warning lines and close,
		// yes and no controls. render stops dealTimer before calling this.
		Group exitDialog = new Group();
		Image dimImage = new Image(game.getSkin().getDrawable("bg_white"));
		dimImage.setColor(new Color(0,0,0,0.5f));
		dimImage.setWidth(game.getScreenWidth());
		dimImage.setHeight(game.getScreenHeight());
		exitDialog.addActor(dimImage);
		exitDialog.setWidth(dimImage.getWidth());
		exitDialog.setHeight(dimImage.getHeight());
		exitDialog.setOrigin(exitDialog.getWidth()/2, exitDialog.getHeight()/2);
		exitDialog.setPosition(game.getScreenWidth()*0.5f-exitDialog.getOriginX(), game.getScreenHeight()*0.5f-exitDialog.getOriginY());
		exitDialog.setTouchable(Touchable.enabled);


		Image backgroundExit = new Image(game.assets.get("loteria/loteria.txt",TextureAtlas.class).findRegion("dialogo4"));
		backgroundExit.setWidth(dimImage.getWidth()*0.6f);
		backgroundExit.setHeight(dimImage.getHeight()*0.65f);
		backgroundExit.setOrigin(backgroundExit.getWidth()/2, backgroundExit.getHeight()/2);
		backgroundExit.setPosition(dimImage.getWidth()*0.5f-backgroundExit.getOriginX(), dimImage.getHeight()*0.5f-backgroundExit.getOriginY());
		exitDialog.addActor(backgroundExit);


		LabelStyle labelStyle = new LabelStyle(game.getMediumFontL().getFont(), new Color(124/255f, 75/255f, 0/255f,1));
		Label exitLabel =new Label(game.getBundle().get("exitGame"), labelStyle);
		exitLabel.setTouchable(Touchable.disabled);
		exitLabel.setOrigin(exitLabel.getWidth()*0.5f, exitLabel.getHeight()*0.5f);
		exitLabel.setPosition(dimImage.getWidth()*0.5f-exitLabel.getOriginX(), dimImage.getHeight()*0.75f-exitLabel.getOriginY());
		exitDialog.addActor(exitLabel);

		Image closeExit = new Image(game.assets.get("loteria/loteria.txt",TextureAtlas.class).findRegion("close3"));
		closeExit.setWidth(dimImage.getWidth()*0.05f);
		closeExit.setHeight(dimImage.getWidth()*0.05f);
		closeExit.setOrigin(closeExit.getWidth()/2, closeExit.getHeight()/2);
		closeExit.setPosition(dimImage.getWidth()*0.775f-closeExit.getOriginX(), dimImage.getHeight()*0.8f-closeExit.getOriginY());
		exitDialog.addActor(closeExit);
		// The close icon and the yes button both get ExitToMenuListener for this dialog, so they
		// lead to the same result.
		closeExit.addListener(new ExitToMenuListener(this, exitDialog));
		closeExit.addListener(new ImagePressScaleListener(this, closeExit));

		Label warningLabel =new Label(game.getBundle().get("finJuego"), game.getMediumFontN().getLabelStyle());
		warningLabel.setColor(new Color(0,0,0,1));
		warningLabel.setTouchable(Touchable.disabled);
		warningLabel.setOrigin(warningLabel.getWidth()*0.5f, warningLabel.getHeight()*0.5f);
		warningLabel.setPosition(dimImage.getWidth()*0.5f-warningLabel.getOriginX(), dimImage.getHeight()*0.6f-warningLabel.getOriginY());
		exitDialog.addActor(warningLabel);

		warningLabel =new Label(game.getBundle().get("perderApuesta"), game.getMediumFontL().getLabelStyle());
		warningLabel.setColor(new Color(0,0,0,1));
		warningLabel.setTouchable(Touchable.disabled);
		warningLabel.setOrigin(warningLabel.getWidth()*0.5f, warningLabel.getHeight()*0.5f);
		warningLabel.setPosition(dimImage.getWidth()*0.5f-warningLabel.getOriginX(), dimImage.getHeight()*0.5f-warningLabel.getOriginY());
		exitDialog.addActor(warningLabel);

		Group groupYes = new Group();
		Image imgAceptar = new Image(game.assets.get("loteria/loteria.txt",TextureAtlas.class).findRegion("cuadroBlanco"));
		imgAceptar.setTouchable(Touchable.disabled);
		imgAceptar.setWidth(game.getScreenWidth()*0.15f);
		imgAceptar.setHeight(game.getScreenHeight()*0.1f);
		imgAceptar.setColor(new Color(124/255f, 75/255f, 0/255f,1));
		imgAceptar.setOrigin(imgAceptar.getWidth()*0.5f, imgAceptar.getHeight()*0.5f);
		groupYes.addActor(imgAceptar);
		groupYes.setWidth(imgAceptar.getWidth());
		groupYes.setHeight(imgAceptar.getHeight());
		groupYes.setOrigin(groupYes.getWidth()*0.5f, groupYes.getHeight()*0.5f);
		// The y uses imgAceptar's origin, which equals groupYes's origin because both have the
		// same size.
		groupYes.setPosition(dimImage.getWidth()*0.4f-groupYes.getOriginX(), dimImage.getHeight()*0.3f-imgAceptar.getOriginY());
		Label yesLabel =new Label(game.getBundle().get("si"), game.getSmallFont().getLabelStyle());
		yesLabel.setTouchable(Touchable.disabled);
		yesLabel.setOrigin(yesLabel.getWidth()*0.5f, yesLabel.getHeight()*0.5f);
		yesLabel.setPosition(imgAceptar.getWidth()*0.5f-yesLabel.getOriginX(), imgAceptar.getHeight()*0.5f-yesLabel.getOriginY());
		groupYes.addActor(yesLabel);
		groupYes.addListener(new ExitToMenuListener(this, exitDialog));
		groupYes.addListener(new GroupTouchScaleListener(this, groupYes));
		exitDialog.addActor(groupYes);

		Group groupNo = new Group();
		Image imgCancelar = new Image(game.assets.get("loteria/loteria.txt",TextureAtlas.class).findRegion("cuadroBlanco"));
		imgCancelar.setTouchable(Touchable.disabled);
		imgCancelar.setWidth(game.getScreenWidth()*0.15f);
		imgCancelar.setHeight(game.getScreenHeight()*0.1f);
		imgCancelar.setColor(new Color(124/255f, 75/255f, 0/255f,1));
		imgCancelar.setOrigin(imgCancelar.getWidth()*0.5f, imgCancelar.getHeight()*0.5f);
		groupNo.addActor(imgCancelar);
		groupNo.setWidth(imgCancelar.getWidth());
		groupNo.setHeight(imgCancelar.getHeight());
		groupNo.setOrigin(groupNo.getWidth()*0.5f, groupNo.getHeight()*0.5f);
		groupNo.setPosition(dimImage.getWidth()*0.6f-groupNo.getOriginX(), dimImage.getHeight()*0.3f-groupNo.getOriginY());
		Label noLabel =new Label(game.getBundle().get("no"), game.getSmallFont().getLabelStyle());
		noLabel.setTouchable(Touchable.disabled);
		noLabel.setOrigin(noLabel.getWidth()*0.5f, noLabel.getHeight()*0.5f);
		noLabel.setPosition(imgCancelar.getWidth()*0.5f-noLabel.getOriginX(), imgCancelar.getHeight()*0.5f-noLabel.getOriginY());
		groupNo.addActor(noLabel);
		// The no button gets ClearGroupResumeListener with the dialog group.
		groupNo.addListener(new ClearGroupResumeListener(this, exitDialog));
		groupNo.addListener(new GroupTapScaleListener(this, groupNo));
		exitDialog.addActor(groupNo);

		// The dialog is added last, so it draws above everything else on the stage.
		stage.addActor(exitDialog);
	}



	@Override
	public final void resize(int width, int height) {

		// setToOrtho(false) resizes the camera from Gdx.graphics, so the width and height
		// parameters are not used here.
		camera.setToOrtho(false);


	}

	@Override
	public final void resume() {

	}
	
	@Override
	public final void show() {

		try {
			
			// The root starts fully transparent and fades in over 1.5 s, so the whole screen fades
			// in together.
			stage.getRoot().setColor(1, 1, 1, 0);
			stage.getRoot().addAction(Actions.fadeIn(1.5f));
			// A full-screen ad is loaded once more, and a view event for this screen is logged
			// through the ad object.
			game.loadFullAd();
			game.getFullAd().logViewItem("ScreenPlayingImpl", "Escenas Mostradas", "playing");
		

		} catch (Exception e) {
			ServerClient.reportError(game, e);
		}
	}


	/**
	 * The ParticleEffect used for bonus cards, loaded and scaled in the constructor and disposed
	 * in dispose.
	 */
	ParticleEffect shineEffect;
	private ParticleEffectActor cardEffectActor;


	/* Refill de puntos si ningun bot tiene saldo.*/
	public final void refillOpponentsIfBroke() {

		// Scans every entry in game.getOpponents(). If no machine has a balance above 0, every
		// machine is set to 20000 and the result is saved; the human's balance is never changed
		// here.
		boolean noOpponentHasMoney=true;
		Challenger challenger;
		for (Iterator iterator = game.getOpponents().keySet().iterator(); iterator.hasNext();) {

			String playerId = (String) iterator.next();
			challenger = (Challenger) game.getOpponents().get(playerId);
			// One machine with any money is enough to skip the refill. For example, balances of 0,
			// 0 and 5 cause no change.
			if(challenger.getMoney() > 0 && challenger.isMachine()){

				noOpponentHasMoney=false;
				break;
			}
		}

		/* Bots se quedaron sin dinero.*/
		if(noOpponentHasMoney){

			logger.info("validateRefillAllOpponents().Opponents don't have money will refill coins ");
			for (Iterator iterator = game.getOpponents().keySet().iterator(); iterator.hasNext();) {

				String playerId = (String) iterator.next();
				challenger = (Challenger) game.getOpponents().get(playerId);
				if(challenger.isMachine()){

					// The balance is set to 20000, not added to, so a machine left at −50 also
					// ends at 20000.
					challenger.setMoney(20000);	
				}
			}

			// A save failure is only logged, and the new balances stay in memory.
			try{
				game.saveOpponents();
				
			}catch(Exception e){
				
				logger.info("validateRefillAllOpponents().Error saving opponents : "+e.getMessage());
			}
		}
	}


	/* Agrega las monedas del video recompensa.*/
	public final void addVideoReward() {
		
		// 100 coins are added to game.getHumanPlayer(), the same object chargeBet and
		// showWinDialog update through game.getOpponents().
		long money = game.getHumanPlayer().getMoney();
		game.getHumanPlayer().setMoney(money+100);
		
		Json json = new Json();
		// All balances are persisted to the "oponentes" preference the same way chargeBet does.
		game.getPrefs().putString("oponentes", json.toJson(game.getOpponents()));
		game.getPrefs().flush();
		
		coinsPanel.removeActor(coinsLabel);
		coinsLabel.clear();
		// This label uses String.valueOf, so it shows the number without separators, for example
		// 12500, while the other balance labels are formatted.
		coinsLabel =new Label(String.valueOf(game.getHumanPlayer().getMoney()), game.getSmallFont().getLabelStyle());
		coinsLabel.setTouchable(Touchable.disabled);
		coinsLabel.setOrigin(coinsLabel.getWidth()*0.5f, coinsLabel.getHeight()*0.5f);
		coinsLabel.setPosition(coinsPanel.getWidth()*0.6f-coinsLabel.getOriginX(), coinsPanel.getHeight()*0.35f-coinsLabel.getOriginY());
		
		coinsPanel.addActor(coinsLabel);
	}
	
}
