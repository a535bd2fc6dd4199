/*
 * Builds and runs a spin-the-wheel coin screen. The constructor lays out the stage: background,
 * player card with avatar and coin count, back button, prompt, wheel with eight card seats, spin
 * button and needle. setupWheel fills the shuffled lists and segments that placeSeats then reads
 * by index. Each render frame steps the RouletteWheel, copies its body angles onto the wheel group
 * and needle, and once spinFinished is seen shows the won amount, darkens the losing seats and
 * schedules a ResultTask. A spin is started by SpinButtonListener or the Enter key, and
 * BackButtonListener reads screenName to leave.
 */
package com.brarotec.loteriagame.scenes.roulette;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Logger;
import com.badlogic.gdx.utils.Timer;
import com.brarotec.ui.BaseScreen;
import com.brarotec.loteriagame.scenes.LoteriaGame;
import com.brarotec.server.NumberFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class RouletteScene extends BaseScreen {

	/**
	 * Debug-level logger named after the class. Here it only reports the avatar name chosen in the
	 * constructor.
	 */
	private final Logger log = new Logger(getClass().getName(), Logger.DEBUG);
	
	/**
	 * Seventy percent of the screen height, read once at construction. It sizes the wheel outline,
	 * the spin button through wheelGroup, the seats and the needle.
	 */
	private float wheelSize = Gdx.graphics.getHeight() * 0.7f;
	
	/**
	 * Filled in setupWheel. placeSeats reads index i of cardNames, amounts and seatLayouts for
	 * the same seat, so all three need at least eight entries in seat order.
	 */
	private List cardNames = new ArrayList();
	/**
	 * Holds the strings "1" to "20" in shuffled order. Only the first eight are printed on seats,
	 * and segment n pays the entry at index n - 1.
	 */
	private List amounts = new ArrayList();
	/**
	 * Maps a seat number string "1" to "8" to that seat's darkened overlay image. When the result
	 * is shown, every entry except the winner is made visible.
	 */
	private HashMap imageByNumber = new HashMap();
	/**
	 * Guard so the result block in render runs only on the first frame in which spinFinished is
	 * seen true.
	 */
	private boolean resultShown = false;
	Group playerCard = new Group();
	int tickCount = 0;
	/**
	 * Package-visible label showing the player's money formatted with separators, placed on the
	 * player card.
	 */
	Label coinsLabel;
	/**
	 * The won amount as a string, taken from amounts when the result is shown. Its integer value
	 * sets the timer's repeat count.
	 */
	String winningNumber; 
	private Label resultLabel;
	/**
	 * Physics wheel built with eight segments. Both SpinButtonListener and the Enter key call spin
	 * on it.
	 */
	RouletteWheel wheel;
	private Group wheelGroup;
	private LabelStyle labelStyle;
	private TextureRegion coinRegion;
	private Image needleImage;
	/**
	 * SeatLayout per seat, giving x and y as fractions of the outline size plus a rotation in
	 * degrees.
	 */
	private List seatLayouts = new ArrayList();

	
	/**
	 * Identifier of the screen that opened this one. BackButtonListener compares it with the
	 * game's identifiers to pick where to return.
	 */
	String screenName;
	
    public RouletteScene(LoteriaGame pGame, String pScreenName) {
			super(pGame);
			screenName = pScreenName;
			// The full ad is requested at construction. BackButtonListener calls
			// showFullAdEveryOther when leaving while online.
			game.loadFullAd();
			
			Table table = new Table();
			table.setFillParent(true);
			table.setBackground(game.getSkin().getTiledDrawable("wood"));
			stage.addActor(table);
			
			// Full-screen overlay in black at half alpha that dims the wood background. It is not
			// touchable, so touches pass to the actors beneath.
			Image screenColor = new Image(game.getSkin().getDrawable("bg_white"));
			screenColor.setColor(new Color(0,0,0,0.5f));

			screenColor.setWidth(game.getScreenWidth());
			screenColor.setHeight(game.getScreenHeight());
	        screenColor.setOrigin(screenColor.getWidth() * 0.5f, screenColor.getHeight() * 0.5f);
	        screenColor.setTouchable(Touchable.disabled);


			// Every actor here is centred the same way: target point minus origin. For example, a
			// width of 800 gives origin 400, so x = 400 - 400 = 0.
			screenColor.setPosition((game.getScreenWidth() * 0.5f) - screenColor.getOriginX(), (game.getScreenHeight() * 0.5f) - screenColor.getOriginY());
			stage.addActor(screenColor);

			
			
			// Top banner at 101% of the screen width and 8% of its height, centred at 97% of the
			// screen height.
			Image bar = new Image(game.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion("carpa2"));
			bar.setWidth(game.getScreenWidth() * 1.01f);
			bar.setHeight(game.getScreenHeight() * 0.08f);
	        bar.setOrigin(bar.getWidth() * 0.5f, bar.getHeight() * 0.5f);
	        bar.setTouchable(Touchable.disabled);
			bar.setPosition((game.getScreenWidth() * 0.5f) - bar.getOriginX(), (game.getScreenHeight() * 0.97f) - bar.getOriginY());
			stage.addActor(bar);
	        

			
			// Half-transparent black box, 23% by 13% of the screen, that backs the player card.
			// The group takes its size so the card's origin is the box centre.
			Image nameCardSquare = new Image(game.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion("cuadroBlanco"));
			nameCardSquare.setTouchable(Touchable.disabled);
			nameCardSquare.setWidth(game.getScreenWidth() * 0.23f);
			nameCardSquare.setHeight(game.getScreenHeight() * 0.13f);
			nameCardSquare.setColor(new Color(0,0,0,0.5f));
	        nameCardSquare.setOrigin(nameCardSquare.getWidth() * 0.5f, nameCardSquare.getHeight() * 0.5f);

	        
	        playerCard.addActor(nameCardSquare);
	    	playerCard.setWidth(nameCardSquare.getWidth());
	    	playerCard.setHeight(nameCardSquare.getHeight());
	    	playerCard.setOrigin(playerCard.getWidth() * 0.5f, playerCard.getHeight() * 0.5f);
		
	    	String image;
			if(game.getHumanPlayer().getImage() == "")
				image = "003";
			else
				image = game.getHumanPlayer().getImage();

		    if(image.indexOf('.')>=0)
		    	image = image.substring(0, image.indexOf('.'));
		    
		    log.info("Avatar: "+image);
		    
		    TextureRegion userImage = null;
					
		    // Names starting with http use the skin's "socialImage" region. Other names are looked
		    // up in the avatars atlas, falling back to region "003" when the lookup returns null.
		    if(image.startsWith("http"))
		    	userImage = game.getSkin().getRegion("socialImage");
		    else {
				userImage = game.assets.get("avatars/avatars.pack", TextureAtlas.class).findRegion(image);
				if(userImage == null)
					userImage =  game.assets.get("avatars/avatars.pack", TextureAtlas.class).findRegion("003");
		    }

			// The region is stored in session data under the player's id and then read back. The
			// card therefore shows whatever the session holds for that id.
			game.getSessionData().put(game.getHumanPlayer().getId(), userImage);
			userImage = ((TextureRegion) game.getSessionData().get(game.getHumanPlayer().getId()));

			Image cardImage = new Image(userImage);
			// Square avatar at 70% of the box height, centred at 15% of the box width.
			cardImage.setWidth(nameCardSquare.getHeight() * 0.7f);
			cardImage.setHeight(nameCardSquare.getHeight() * 0.7f);
	        cardImage.setOrigin(cardImage.getWidth() * 0.5f, cardImage.getHeight() * 0.5f);
	        cardImage.setPosition((nameCardSquare.getWidth() * 0.15f) - cardImage.getOriginX(), (nameCardSquare.getHeight() * 0.5f) - cardImage.getOriginY());
	        playerCard.addActor(cardImage);
	        
	        // Player name centred horizontally on the box at 72% of its height.
	        Label nameLabel = new Label(String.valueOf(game.getHumanPlayer().getNombre()), game.getSmallFont().getLabelStyle());
	        nameLabel.setTouchable(Touchable.disabled);
	        nameLabel.setOrigin(nameLabel.getWidth() * 0.5f, nameLabel.getHeight() * 0.5f);
	        nameLabel.setPosition((nameCardSquare.getWidth() * 0.5f) - nameLabel.getOriginX(), (nameCardSquare.getHeight() * 0.72f) - nameLabel.getOriginY());
	        playerCard.addActor(nameLabel);
	        
	        TextureRegion coinTexture = game.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion("coin");
	        // Filtering is set on the whole atlas texture, so every region on the same page is
	        // also drawn with linear filtering.
	        coinTexture.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			Image coinIcon = new Image(coinTexture);
			coinIcon.setWidth(nameCardSquare.getHeight() * 0.28f);
			coinIcon.setHeight(nameCardSquare.getHeight() * 0.28f);
			coinIcon.setOrigin(coinIcon.getWidth() * 0.5f, coinIcon.getHeight() * 0.5f);
			coinIcon.setPosition((nameCardSquare.getWidth() * 0.4f) - coinIcon.getOriginX(), (nameCardSquare.getHeight() * 0.35f) - coinIcon.getOriginY());
	        playerCard.addActor(coinIcon);

	        // Starting money as formatted by NumberFormatter, centred at 60% of the box width
	        // beside the coin icon.
	        coinsLabel = new Label(NumberFormatter.formatWithSeparators(game.getHumanPlayer().getMoney()), game.getSmallFont().getLabelStyle());
	        coinsLabel.setTouchable(Touchable.disabled);
	        coinsLabel.setOrigin(coinsLabel.getWidth() * 0.5f, coinsLabel.getHeight() * 0.5f);
	        coinsLabel.setPosition((nameCardSquare.getWidth() * 0.6f) - coinsLabel.getOriginX(), (nameCardSquare.getHeight() * 0.35f) - coinsLabel.getOriginY());
	        playerCard.addActor(coinsLabel);


	        
	        // The player card is centred at 14% of the screen width and 83% of its height.
	        playerCard.setPosition((game.getScreenWidth() * 0.14f) - playerCard.getOriginX(), (game.getScreenHeight() * 0.83f) - playerCard.getOriginY());
			stage.addActor(playerCard);

			
			// Back button: a square board 12% of the screen height on each side, centred at 92.5%
			// of the width and 83% of the height.
			Group backGroup = new Group();
			
			Image backBoard = new Image(game.getSkin().getRegion("madera"));
			backBoard.setWidth(game.getScreenHeight() * 0.12f);
			backBoard.setHeight(game.getScreenHeight() * 0.12f);
			backGroup.addActor(backBoard);
			backGroup.setWidth(backBoard.getWidth());
	        backGroup.setHeight(backBoard.getHeight());
	        backGroup.setOrigin(backGroup.getWidth() / 2f, backGroup.getHeight() / 2f);
	        backGroup.setPosition((game.getScreenWidth() * 0.925f) - backGroup.getOriginX(), (game.getScreenHeight() * 0.83f) - backGroup.getOriginY());
			
			
			Image backArrow = new Image(game.getSkin().getRegion("arrowL"));
			// Dark brown tint from the RGB values 27, 18 and 6 out of 255.
			backArrow.setColor(new Color(27/255f, 18/255f, 6/255f, 1f)); 
			backArrow.setWidth(backBoard.getWidth() * 0.7f);
			backArrow.setHeight(backBoard.getHeight() * 0.7f);
	        backArrow.setOrigin(backArrow.getWidth()  / 2f, backArrow.getHeight() / 2f);
			backArrow.setPosition((backBoard.getWidth() * 0.5f) - backArrow.getOriginX(), (backBoard.getHeight() * 0.5f) - backArrow.getOriginY());
			// The arrow ignores touches so that they reach the listeners on backGroup.
			backArrow.setTouchable(Touchable.disabled);
			backGroup.addActor(backArrow);
			
			   // ClickListener switches screens on release, while ScalePressListener shrinks the
			   // group for as long as it is pressed.
			   backGroup.addListener(new BackButtonListener(this));
		        
		        backGroup.addListener(new ScalePressListener(this, backGroup));
		        
		        stage.addActor(backGroup);
		        

	        
	         
		   // Prompt built from two bundle keys. It is removed and replaced by the won-amount label
		   // when the result is shown.
		   resultLabel = new Label(game.getBundle().get("giraYGana")+" "+game.getBundle().get("monedas"), game.getMediumFontP().getLabelStyle());
		   resultLabel.setOrigin(resultLabel.getWidth() * 0.5f, resultLabel.getHeight() * 0.5f);
		   resultLabel.setPosition((Gdx.graphics.getWidth() * 0.5f) - resultLabel.getOriginX(), (Gdx.graphics.getHeight() * 0.86f) - resultLabel.getOriginY());
	       stage.addActor(resultLabel);
		   
		//----------------------------------------------------------------------------------------------------------------------------- Wheel group
	
		wheel = new RouletteWheel(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), wheelSize, Gdx.graphics.getWidth() * 0.5f, Gdx.graphics.getHeight() * 0.4f, 8, game);

			// Must come after the wheel is created, because it adds segments to it. It must also
			// come before placeSeats, which reads the three lists it fills.
			setupWheel();
			
			
			wheelGroup = new Group();
			
		    // Black-tinted outline, set as the wheel body's user data. Seats are added to its
		    // group so they turn with it.
		    Image wheelGroupImage = new Image(game.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion("Ruleta_contorno"));
		    wheelGroupImage.setColor(0,0,0,1f);
			wheel.getWheelBody().setUserData(wheelGroupImage);
			
			wheelGroupImage.setWidth(wheelSize);
			wheelGroupImage.setHeight(wheelSize);
			wheelGroupImage.setOrigin(wheelGroupImage.getWidth() * 0.5f , wheelGroupImage.getHeight() * 0.5f);
			wheelGroup.addActor(wheelGroupImage);
			
			wheelGroup.setWidth(wheelGroupImage.getWidth());
			wheelGroup.setHeight(wheelGroupImage.getHeight());
			wheelGroup.setOrigin(wheelGroup.getWidth() / 2f, wheelGroup.getHeight() / 2f);
			// Uses the outline's origin; since the group has the same size, this centres the wheel
			// at 51.5% of the width and 40% of the height.
			wheelGroup.setPosition((game.getScreenWidth() * 0.515f) - wheelGroupImage.getOriginX(), (game.getScreenHeight() * 0.4f) - wheelGroupImage.getOriginY());

			
			// White label style and coin region for the seat amount tags. Both must be set before
			// placeSeats reads them.
			labelStyle = new LabelStyle(game.getSmallFont().getFont(), new Color(1,1,1,1f));
						
			coinRegion = game.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion("coin");
			coinRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
				
			placeSeats(wheelGroupImage);
				
	    	
			
			// Second outline added after the seats, so it is drawn over them. It is turned 18
			// degrees past the body angle; with a body angle of 0 it sits at 18 degrees inside the
			// group.
			Image turnedOutline = new Image(game.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion("Ruleta_contorno"));
			
			
			turnedOutline.setWidth(wheelSize);
			turnedOutline.setHeight(wheelSize);
			turnedOutline.setOrigin(turnedOutline.getWidth() * 0.5f , turnedOutline.getHeight() * 0.5f);
			float angleDegrees = wheel.getWheelBody().getAngle() * MathUtils.radiansToDegrees;
			turnedOutline.setRotation((18f + angleDegrees));
			turnedOutline.setPosition((wheelGroupImage.getWidth() * 0.5f) - turnedOutline.getOriginX(), (wheelGroupImage.getHeight() * 0.5f) - turnedOutline.getOriginY());
			wheelGroup.addActor(turnedOutline);
			
	
			
			// The group carries a 2 degree offset on top of the body angle. render applies the
			// same offset while the wheel turns.
			wheelGroup.setRotation((2f + angleDegrees));
			
			stage.addActor(wheelGroup);
			

			// Spin button sized at a quarter of the wheel and centred on the same point as the
			// wheel.
			Group spinGroup = new Group();
						
			Image spinGroupImage = new Image(game.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion("Ruleta_centro"));		
			spinGroupImage.setWidth(wheelGroup.getWidth() * 0.25f);
			spinGroupImage.setHeight(wheelGroup.getHeight() * 0.25f);
			spinGroup.addActor(spinGroupImage);
			
			spinGroup.setWidth(spinGroupImage.getWidth());
			spinGroup.setHeight(spinGroupImage.getHeight());
			spinGroup.setOrigin(spinGroup.getWidth() / 2f, spinGroup.getHeight() / 2f);
			spinGroup.setPosition((game.getScreenWidth() * 0.515f) - spinGroup.getOriginX(), (game.getScreenHeight() * 0.4f) - spinGroup.getOriginY());
	
			
			Label label = new Label(game.getBundle().get("spin"), game.getSmallFont().getLabelStyle());
			label.setColor(0,0,0,1f);
			label.setOrigin(label.getWidth() * 0.5f, label.getHeight() * 0.5f);
			
			label.setPosition((spinGroupImage.getWidth() * 0.5f) - label.getOriginX(), (spinGroupImage.getHeight() * 0.5f) - label.getOriginY());
			
			spinGroup.addActor(label);

			spinGroup.addListener(new SpinButtonListener(this, spinGroup));
			
			// Pulses forever: it stretches to 1.1 by 1.15 over half a second with sine easing,
			// then returns to 1. SpinButtonListener clears this on click.
			spinGroup.addAction(forever(sequence(scaleTo(1.1f, 1.15f, 0.5f, Interpolation.sine), scaleTo(1f, 1f, 0.5f, Interpolation.sine))));
		    
			stage.addActor(spinGroup);
			
		    // ---------------------------------------------  Needle Arrow
		    	
			needleImage = new Image(game.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion("Ruleta_aguja"));
			// The needle image is the needle body's user data. It is 15% by 20% of the wheel size
			// and centred at 51% of the width and 72% of the height, above the wheel.
			wheel.getNeedleBody().setUserData(needleImage);
			needleImage.setWidth(wheelSize * 0.15f);
			needleImage.setHeight(wheelSize * 0.20f);
			needleImage.setOrigin(needleImage.getWidth() * 0.5f , needleImage.getHeight() * 0.5f);
			
			needleImage.setPosition((game.getScreenWidth() * 0.51f) - needleImage.getOriginX(), (game.getScreenHeight() * 0.72f) - needleImage.getOriginY());
			stage.addActor(needleImage);
			
			
			// Only when sound is on is the music paused and the start sound played. saveOpponents
			// resumes the music when music is enabled.
			if (pGame.isSoundEnabled()) {
				pGame.getMusic().pause();
			    pGame.assets.get("mfx/startRouletteGame.mp3", Sound.class).play();
							}
    }


	/**
	 * Returns a two-element IntArray holding f then s.
	 */
	private static IntArray makePair(int f, int s) {
		IntArray pair = new IntArray(2);
		pair.addAll(f, s);
		return pair;
	}


	/**
	 * For each of the eight seats, builds a card image, an amount tag and a hidden darkened copy,
	 * then places the group on the outline by its SeatLayout. Index i reads cardNames, amounts and
	 * seatLayouts together, so seat i shows amounts[i].
	 */
	private void placeSeats(Image wheelGroupImage) {
	
		for (int i = 0; i < 8; i++) {
			
			String cardFileName =  (String) cardNames.get(i);
			String amount =  (String) amounts.get(i);
			SeatLayout seat = (SeatLayout) seatLayouts.get(i);
			
			 
			Group cardGroup = new Group();
							
			Image cardGroupImage = new Image(game.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion(cardFileName));
			
			cardGroupImage.setWidth(wheelGroupImage.getWidth() * 0.325f);
			// Each card is 32.5% of the outline width and 49% of its height.
			cardGroupImage.setHeight(wheelGroupImage.getHeight() * 0.49f);
			cardGroupImage.setOrigin(cardGroupImage.getWidth() / 2f, cardGroupImage.getHeight() / 2f);

			cardGroup.addActor(cardGroupImage);
			
			cardGroup.setWidth(cardGroupImage.getWidth());
			cardGroup.setHeight(cardGroupImage.getHeight());
			cardGroup.setOrigin(cardGroup.getWidth() / 2f, cardGroup.getHeight() / 2f);

			Group numberGroup = new Group();
			Image numberGroupImage = new Image(game.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion("blanco"));
			numberGroupImage.setColor(0,0,0,1f);
			numberGroupImage.setWidth(cardGroupImage.getWidth() * 0.36f);
			numberGroupImage.setHeight(cardGroupImage.getHeight() * 0.13f);
			numberGroup.addActor(numberGroupImage);
			numberGroup.setWidth(numberGroupImage.getWidth());
			numberGroup.setHeight(numberGroupImage.getHeight());
			numberGroup.setOrigin(numberGroup.getWidth() / 2f, numberGroup.getHeight() / 2f);
			// The amount tag is centred at 40% by 30% of the card, then turned 205 degrees around
			// its own centre.
			numberGroup.setPosition((cardGroupImage.getWidth() * 0.4f) - numberGroup.getOriginX(), (cardGroupImage.getHeight() * 0.3f) - numberGroup.getOriginY());
			numberGroup.rotateBy(205);
			 
			Image coinImage = new Image(coinRegion);
			coinImage.setWidth(numberGroupImage.getHeight() * 0.40f);
			coinImage.setHeight(numberGroupImage.getHeight() * 0.40f);
			coinImage.setOrigin(coinImage.getWidth() * 0.5f, coinImage.getHeight() * 0.5f);
			coinImage.setPosition((numberGroupImage.getWidth() * 0.24f) - coinImage.getOriginX(), (numberGroupImage.getHeight() * 0.5f) - coinImage.getOriginY());
			numberGroup.addActor(coinImage);

			// Shows the amount string for this seat, such as "7", to the right of the coin icon.
			Label label = new Label(amount, labelStyle);
			label.setTouchable(Touchable.disabled);
			label.setOrigin(label.getWidth() * 0.5f, label.getHeight() * 0.5f);
			label.setPosition((numberGroupImage.getWidth() * 0.64f) - label.getOriginX(), (numberGroupImage.getHeight() * 0.5f) - label.getOriginY());
			numberGroup.addActor(label);
			
			cardGroup.addActor(numberGroup);
			
			Image seatShade = new Image(game.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion(cardFileName));
			// Same card region tinted black at half alpha, laid over the card and hidden until the
			// result darkens the losing seats.
			seatShade.setColor(0,0,0,0.5f);
			seatShade.setWidth(cardGroupImage.getWidth());
			seatShade.setHeight(cardGroupImage.getHeight());
			seatShade.setOrigin(seatShade.getWidth() / 2f, seatShade.getHeight() / 2f);
			seatShade.setVisible(false);
			cardGroup.addActor(seatShade);
			// The key is i + 1, so the first seat is "1", matching the segment number that
			// getWinningSegment reports.
			imageByNumber.put(String.valueOf(i + 1), seatShade);
			
			// For the first layout, the centre lands at 0.765 times the outline width and 0.55
			// times its height, in wheelGroup coordinates.
			cardGroup.setPosition((wheelGroupImage.getWidth() * seat.getX()) - cardGroup.getOriginX(), (wheelGroupImage.getHeight() * seat.getY()) - cardGroup.getOriginY());
			cardGroup.setRotation(seat.getRotation());
			wheelGroup.addActor(cardGroup);

		}	
	}


	/**
	 * Shuffles the eight card names and the amounts 1 to 20 so seat faces and values differ each
	 * visit. It registers segments 1 to 8 and appends eight fixed seat layouts whose rotations
	 * step about 45 degrees around the wheel.
	 */
	private void setupWheel() {
		
		    cardNames.add("05");
		    cardNames.add("09");
		    cardNames.add("15");
		    cardNames.add("19");
		    cardNames.add("20");
		    cardNames.add("28");
		    cardNames.add("30");
		    cardNames.add("39");
		    	    
		    Collections.shuffle(cardNames);
		    
		    // Runs j from 1 to 20 inclusive, adding twenty amounts of which placeSeats uses only
		    // eight.
		    for (int j = 1; j < 21; j++) {
		    	amounts.add(String.valueOf(j));	
			}
		    
		    Collections.shuffle(amounts);
		    
			// Segment n is paired with n and n + 1. Segment 8 pairs with 8 and 1, closing the
			// ring.
			wheel.addSegment(Integer.valueOf(1),makePair(1, 2));
			wheel.addSegment(Integer.valueOf(2),makePair(2, 3));
			wheel.addSegment(Integer.valueOf(3),makePair(3, 4));
			wheel.addSegment(Integer.valueOf(4),makePair(4, 5));
			wheel.addSegment(Integer.valueOf(5),makePair(5, 6));
			wheel.addSegment(Integer.valueOf(6),makePair(6, 7));
			wheel.addSegment(Integer.valueOf(7),makePair(7, 8));
			wheel.addSegment(Integer.valueOf(8),makePair(8, 1));
			
		          
			// The layouts go round the outline in order, with rotations of 64, 19, -26 and onward,
			// each about 45 degrees apart.
			seatLayouts.add(new SeatLayout(0.765f, 0.55f, 64));
			seatLayouts.add(new SeatLayout(0.715f , 0.335f, 19));
			seatLayouts.add(new SeatLayout(0.525f, 0.225f, -26));
			seatLayouts.add(new SeatLayout(0.315f, 0.285f, -72));
			seatLayouts.add(new SeatLayout(0.205f, 0.47f, -117));
			seatLayouts.add(new SeatLayout(0.255f, 0.68f, -163));
			seatLayouts.add(new SeatLayout(0.443f, 0.78f, 153));
			seatLayouts.add(new SeatLayout(0.65f, 0.73f, 108));
			
	}


    /**
     * Writes the game's opponents as JSON under the preferences key "oponentes" and flushes so the
     * value is stored. It then resumes the music when music is enabled.
     */
    public final void saveOpponents() {
		   Json json = new Json();
		   game.getPrefs().putString("oponentes", json.toJson(game.getOpponents()));    
		   game.getPrefs().flush();
		   if (game.isMusicEnabled()) 
			game.getMusic().play();
    }
	
	@Override
	public final void dispose() {
		// Only the wheel is released here.
		wheel.dispose();
	}


	@Override
	public final void hide() {
		
	}


	@Override
	public final void pause() {
		
	}


	@Override
	public final void render(final float delta) {
		  // Black background
		  Gdx.gl.glClearColor(0, 0, 0, 1f);
		  // Order per frame: clear, act and draw the stage, then update the wheel. Angles copied
		  // after draw are therefore first shown on the next frame.
		  Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		 
		  camera.update();
		  stage.act(delta);
		  stage.draw();


		  // A false value is passed to every update call from this method.
		  boolean expenseCoins = false;
	      
		 wheel.update(expenseCoins);

		  // Rotations are copied only while the wheel is not stopped. The same 2 degree offset as
		  // in the constructor keeps the group aligned with the body.
		  if (!wheel.isStopped()) {
			  Body wheelBody = wheel.getWheelBody();
			  float wheelAngle = (wheelBody.getAngle() * MathUtils.radiansToDegrees);  
			  wheelGroup.setRotation(2f + wheelAngle);
				 		  
			  Body needle = wheel.getNeedleBody();
			  float needleAngle = needle.getAngle() * MathUtils.radiansToDegrees;  
			  needleImage.setRotation(needleAngle);
		  }
		  
		  	
			  if(wheel.spinFinished && !resultShown) {
					resultShown = true;
					
					if (game.isSoundEnabled()) {
						game.assets.get("mfx/rouletteWinSound.mp3", Sound.class).play(0.5f);
										}
					
					// The prompt label is cleared of actions, taken off the stage and replaced by
					// the result label.
					if(resultLabel != null) {
						resultLabel.clear();
						resultLabel.remove();
						resultLabel = null;
					}
					
					// Segment n reads amounts at n - 1, the amount printed on that seat. For
					// example, segment 3 pays the value at amounts index 2.
					winningNumber = (String) amounts.get(Integer.parseInt(String.valueOf(wheel.getWinningSegment())) - 1);
					
					resultLabel = new Label(game.getBundle().get("ganaste")+" "+winningNumber +" "+game.getBundle().get("monedas"), game.getMediumFontP().getLabelStyle());
					resultLabel.setOrigin(resultLabel.getWidth() * 0.5f, resultLabel.getHeight() * 0.5f);
					resultLabel.setPosition((Gdx.graphics.getWidth() * 0.5f) - resultLabel.getOriginX(), (Gdx.graphics.getHeight() * 0.86f) - resultLabel.getOriginY());
					stage.addActor(resultLabel);

				    // Every seat whose key differs from the winning segment shows its dark
				    // overlay, so only the winning card stays bright.
				    String winningKey = String.valueOf(wheel.getWinningSegment());
					Set keys = imageByNumber.keySet();
					for (Iterator i = keys.iterator(); i.hasNext();) {
						String key = (String) i.next();
						if(!winningKey.equals(key))
							((Image) imageByNumber.get(key)).setVisible(true);	
						}
					
					// For a win of "7" the repeat count is 6, and a libGDX Timer runs a task its
					// repeat count plus one times, giving seven runs. Each result creates its own
					// Timer.
					Timer timer = new Timer();
					ResultTask task = new ResultTask(this);
					timer.scheduleTask(task,2,0.06f,Integer.parseInt(winningNumber)-1); // first run after 2 seconds, then every 0.06 seconds, once per coin won
			  }
		 
			 // isKeyPressed is true on every frame the key is held, so spin is called on each of
			 // those frames.
			 if(Gdx.input.isKeyPressed(Keys.ENTER)) {
			    	wheel.spin();
			    } 

			 
	}


	@Override
	public final void resize(final int width, final int height) {
		
	}


	@Override
	public final void resume() {
		
	}


	@Override
	public final void show() {
        try {
	        // Catching back and menu keys keeps the platform from acting on them. Any exception
	        // thrown here is swallowed.
	        Gdx.input.setCatchBackKey(true);
	        Gdx.input.setCatchMenuKey(true);		
		        } catch (Exception e) {
		}
	}
	
}
