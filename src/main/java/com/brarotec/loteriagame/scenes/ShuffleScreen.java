/*
 * Runs a card-calling round with a 54-card deck. resetShuffle builds a freshly shuffled copy of
 * the cards, and startShuffle schedules a ShuffleDealTask on shuffleTimer at an interval taken
 * from the stored level. dealNextCard moves the next card to the centre, plays its sound when
 * sound is on, and adds the previously dealt card to a scrolling history. The constructor builds
 * the fixed actors once and wires listener classes that call back into the public methods. When
 * the deck runs out, state becomes FINISH_SHUFFLING, which pause() checks.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ParticleEffectActor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Logger;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;
import com.brarotec.ui.BaseScreen;
import com.brarotec.ui.ScreenId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ShuffleScreen extends BaseScreen implements ScreenBarajeo {
	final Logger logger;
	Group resumeButton;
	/**
	 * Undealt cards in shuffled order; dealNextCard takes index 0, and resetShuffle replaces the
	 * list with a new shuffled copy of allCards.
	 */
	private List deck;
	/**
	 * The 54 card groups built once by createCards; deck and dealtCards hold these same Group
	 * instances, so dealing and resetting act on the actors stored here.
	 */
	private List allCards;
	/**
	 * Cards dealt this round, in deal order; resetShuffle removes each from the stage, and its
	 * size decides when shuffleButton is shown.
	 */
	List dealtCards;
	/**
	 * Drives dealing; resetShuffle stops, clears and nulls it, and startShuffle creates a new one.
	 */
	Timer shuffleTimer;
	private Timer countdownTimer;
	Task shuffleTask;
	/**
	 * Name of the card dealt before the current one, or empty at the start of a round; a card
	 * reaches the history only when the next card is dealt.
	 */
	private String lastCardName;
	/**
	 * Starts as READY and becomes FINISH_SHUFFLING when dealNextCard finds the deck empty; pause()
	 * skips its simulated tap only in that state.
	 */
	ShuffleState state;
	ParticleEffectActor effectActor;
	private Table cardTable;
	private VerticalGroup playedCards;
	private VerticalGroup missingCards;
	Group pauseButton;
	/**
	 * Half-transparent black layer over the whole screen, shown by startCountdown and hidden by
	 * resetShuffle; it ignores touches, so actors under it still receive taps.
	 */
	private Image dimOverlay;
	Group levelButton;
	private Label difficultyLabel;
	Button shuffleButton;
	Label shuffleButtonLabel;

	public ShuffleScreen(final LoteriaGame game) {
		super(game);
		this.logger = new Logger(this.getClass().getName(), Logger.DEBUG);
		this.deck = new ArrayList();
		this.allCards = new ArrayList();
		this.dealtCards = new ArrayList();
		this.shuffleTimer = new Timer();
		this.countdownTimer = new Timer();
		this.shuffleTask = null;
		this.lastCardName = "";
		this.state = ShuffleState.READY;
		this.effectActor = null;
		this.cardTable = new Table();
		this.playedCards = new VerticalGroup();
		this.missingCards = new VerticalGroup();

		// Full-screen tiled wood background, added first so it is drawn beneath everything else.
		final Table table = new Table();
		table.setFillParent(true);
		table.setBackground(game.getSkin().getTiledDrawable("wood"));
		super.stage.addActor(table);

		final TextureRegion arrowRegion = game.getSkin().getRegion("arrowL2");
		final Image backArrow = new Image(arrowRegion);
		backArrow.setWidth(game.getScreenHeight() * 0.13f);
		backArrow.rotateBy(90f);
		backArrow.setHeight(game.getScreenHeight() * 0.13f);
		backArrow.setOrigin(backArrow.getWidth() * 0.5f, backArrow.getHeight() * 0.5f);
		// Centred on x at 93.5% of screen width, with its top edge 10% of its own height below the
		// top of the screen.
		backArrow.setPosition(game.getScreenWidth() * 0.935f - backArrow.getOriginX(), game.getScreenHeight() - backArrow.getHeight() * 1.1f);
		super.stage.addActor(backArrow);
		backArrow.addListener(new ScreenChangeListener(this));
		backArrow.addListener(new ImagePressListener(this, backArrow));
		pauseButton = new Group();
		final Image pauseBoard = new Image(game.getSkin().getRegion("madera"));
		pauseBoard.setWidth(game.getScreenHeight() * 0.13f);
		pauseBoard.setHeight(game.getScreenHeight() * 0.13f);
		pauseBoard.setOrigin(pauseBoard.getWidth() * 0.5f, pauseBoard.getHeight() * 0.5f);
		pauseButton.addActor(pauseBoard);
		pauseButton.setWidth(pauseBoard.getWidth());
		pauseButton.setHeight(pauseBoard.getHeight());
		pauseButton.setOrigin(pauseBoard.getWidth() * 0.5f, pauseBoard.getHeight() * 0.5f);
		// Same x centre as the back arrow; its top sits 1.25 heights below the screen top, leaving
		// a gap of 0.15 heights under the equally sized arrow.
		pauseButton.setPosition(game.getScreenWidth() * 0.935f - pauseBoard.getOriginX(), game.getScreenHeight() - pauseButton.getHeight() * 2.25f);
		final Image pauseIcon = new Image(game.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion("pause"));
		pauseIcon.setColor(new Color(0.105882354f, 0.07058824f, 0.023529412f, 1.0f));
		pauseIcon.setWidth(pauseBoard.getWidth() * 0.5f);
		pauseIcon.setHeight(pauseBoard.getHeight() * 0.5f);
		pauseIcon.rotateBy(90f);
		pauseIcon.setOrigin(pauseIcon.getWidth() * 0.5f, pauseIcon.getHeight() * 0.5f);
		pauseIcon.setPosition(pauseBoard.getWidth() * 0.5f - pauseIcon.getOriginX(), pauseBoard.getHeight() * 0.5f - pauseIcon.getOriginY());
		pauseIcon.setTouchable(Touchable.disabled);
		pauseButton.addActor(pauseIcon);
		super.stage.addActor(pauseButton);
		pauseButton.addListener(new ShufflePauseListener(this));
		pauseButton.addListener(new ShufflePausePressListener(this));
		this.createCards();
		// Stage draw order follows add order, so when shown this layer darkens the background,
		// back arrow and pause button but not the level board, history column or shuffle button
		// added later.
		this.dimOverlay = new Image(game.getSkin().getDrawable("bg_white"));
		this.dimOverlay.setColor(new Color(0.0f, 0.0f, 0.0f, 0.5f));
		this.dimOverlay.setWidth(game.getScreenWidth());
		this.dimOverlay.setHeight(game.getScreenHeight());
		this.dimOverlay.setOrigin(this.dimOverlay.getWidth() * 0.5f, this.dimOverlay.getHeight() * 0.5f);
		this.dimOverlay.setTouchable(Touchable.disabled);
		this.dimOverlay.setPosition(game.getScreenWidth() * 0.5f - this.dimOverlay.getOriginX(), game.getScreenHeight() * 0.5f - this.dimOverlay.getOriginY());
		super.stage.addActor(this.dimOverlay);
		this.dimOverlay.setVisible(false);
		this.levelButton = new Group();
		final TextureAtlas.AtlasRegion levelRegion = game.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion("button_down");
		final Image levelBoard = new Image(levelRegion);
		// Width comes from screen height and height from screen width because the whole group is
		// rotated 90 degrees below.
		levelBoard.setWidth(game.getScreenHeight() * 0.2f);
		levelBoard.setHeight(game.getScreenWidth() * 0.07f);
		this.levelButton.addActor(levelBoard);
		this.levelButton.setWidth(levelBoard.getWidth());
		this.levelButton.setHeight(levelBoard.getHeight());
		this.levelButton.setOrigin(this.levelButton.getWidth() / 2.0f, this.levelButton.getHeight() / 2.0f);
		this.levelButton.setPosition(game.getScreenWidth() * 0.935f - this.levelButton.getWidth() * 0.5f, this.levelButton.getHeight() * 0.8f);
		super.stage.addActor(this.levelButton);
		String levelName = null;
		// Maps the stored level to its display name; a missing key reads as 0 and, like any value
		// other than 1500, 1150 or 850, leaves levelName null.
		switch (game.getPrefs().getInteger("level")) {
		case 1500: {
			levelName = game.getBundle().get("facil");
			break;
		}
		case 1150: {
			levelName = game.getBundle().get("normal");
			break;
		}
		case 850: {
			levelName = game.getBundle().get("dificil");
			break;
		}
		}
		this.difficultyLabel = new Label(levelName, game.getSmallFont().getLabelStyle());
		this.difficultyLabel.setColor(new Color(1.0f, 1.0f, 1.0f, 1.0f));
		this.difficultyLabel.setTouchable(Touchable.disabled);
		this.difficultyLabel.setOrigin(this.difficultyLabel.getWidth() * 0.5f, this.difficultyLabel.getHeight() * 0.5f);
		this.difficultyLabel.setPosition(levelBoard.getWidth() * 0.5f - this.difficultyLabel.getOriginX(), levelBoard.getHeight() * 0.5f - this.difficultyLabel.getOriginY());
		this.levelButton.addActor(this.difficultyLabel);
		this.levelButton.rotateBy(90f);
		this.levelButton.setOrigin(this.levelButton.getWidth() * 0.5f, this.levelButton.getHeight() * 0.5f);
		this.levelButton.addListener(new LevelClickListener(this, levelBoard));
		this.levelButton.addListener(new ShuffleLevelPressListener(this));
		// The history column sits in a scroll pane on the left, 20% of width by 95.5% of height,
		// so it scrolls once the thumbnails outgrow it.
		this.cardTable.add(this.playedCards).fill().expand();
		final ScrollPane scrollPane = new ScrollPane(this.cardTable);
		scrollPane.setDebug(true);
		final Table scrollTable = new Table();
		scrollTable.setFillParent(false);
		scrollTable.add(scrollPane).fill().expand();
		scrollTable.setSize(Gdx.graphics.getWidth() * 0.2f, Gdx.graphics.getHeight() * 0.955f);
		scrollTable.setOrigin(scrollTable.getWidth() / 2.0f, scrollTable.getHeight() / 2.0f);
		scrollTable.setPosition(game.getScreenWidth() * 0.006f, Gdx.graphics.getHeight() * 0.02f);
		super.stage.addActor(scrollTable);
		this.shuffleButton = new Button(game.getSkin(), "wood_red");
		this.shuffleButton.setWidth(game.getScreenHeight() * 0.33f);
		this.shuffleButton.setHeight(game.getScreenWidth() * 0.09f);
		// Button is a Table, which ignores rotation unless transform is enabled.
		this.shuffleButton.setTransform(true);
		this.shuffleButton.rotateBy(90f);
		this.shuffleButton.setOrigin(this.shuffleButton.getWidth() * 0.5f, this.shuffleButton.getHeight() * 0.5f);
		this.shuffleButton.setPosition(game.getScreenWidth() * 0.94f - this.shuffleButton.getWidth() * 0.5f, game.getScreenHeight() * 0.5f - this.shuffleButton.getHeight() * 0.5f);
		this.shuffleButtonLabel = new Label(game.getBundle().get("shuffle").toUpperCase(), new Label.LabelStyle(game.getSmallFont().getFont(), Color.WHITE));
		this.shuffleButton.add(this.shuffleButtonLabel).padBottom(game.getScreenHeight() * 0.005f);
		this.shuffleButton.addListener(new ShuffleStepListener(this));
		super.stage.addActor(this.shuffleButton);
		this.pauseButton.setVisible(false);
	}

	/**
	 * Builds the 54 card groups, each with a white back, the card art at 85% by 88% of the back,
	 * and a hidden 60%-black shade on top. The back is half the screen width tall and two thirds
	 * of that wide, e.g. 540 by 360 on a 1080-wide screen. Each group is rotated 90 degrees and
	 * placed at the top centre, which puts it wholly above the visible area until dealt.
	 */
	private void createCards() {
		final List<Group> list = new ArrayList<Group>();
		for (int i = 1; i <= 54; ++i) {
			final Group group = new Group();
			final Image cardBack = new Image(this.game.getSkin().getDrawable("bg_white"));
			cardBack.setColor(new Color(1.0f, 1.0f, 1.0f, 1.0f));
			cardBack.setHeight(this.game.getScreenWidth() * 0.5f);
			cardBack.setWidth(cardBack.getHeight() / 1.5f);
			group.addActor(cardBack);
			group.setWidth(cardBack.getWidth());
			group.setHeight(cardBack.getHeight());
			group.setOrigin(group.getWidth() * 0.5f, group.getHeight() * -0.5f);
			group.setPosition(this.game.getScreenWidth() * 0.5f - group.getOriginX(), this.game.getScreenHeight() * 0.5f - group.getOriginY());
			// Card names are two-digit numbers: "01" .. "54"
			final String cardName = (i < 10) ? ("0" + i) : String.valueOf(i);
			group.setName(cardName);
			final Image cardImage = new Image(this.game.assets.get("cards/cards.pack", TextureAtlas.class).findRegion(cardName));
			cardImage.setWidth(group.getWidth() * 0.85f);
			cardImage.setHeight(group.getHeight() * 0.88f);
			cardImage.setOrigin(cardImage.getWidth() * 0.5f, cardImage.getHeight() * 0.5f);
			cardImage.setPosition(group.getWidth() * 0.5f - cardImage.getOriginX(), group.getHeight() * 0.5f - cardImage.getOriginY());
			group.addActor(cardImage);
			final Image shade = new Image(this.game.getSkin().getDrawable("bg_white"));
			shade.setColor(new Color(0.0f, 0.0f, 0.0f, 0.6f));
			shade.setName("black");
			shade.setVisible(false);
			shade.setWidth(cardBack.getWidth());
			shade.setHeight(cardBack.getHeight());
			shade.setOrigin(shade.getWidth() * 0.5f, shade.getHeight() * 0.5f);
			shade.setPosition(group.getWidth() * 0.5f - shade.getOriginX(), group.getHeight() * 0.5f - shade.getOriginY());
			group.addActor(shade);
			group.rotateBy(90f);
			group.setOrigin(group.getWidth() * 0.5f, group.getHeight() * 0.5f);
			group.setPosition(this.game.getScreenWidth() * 0.5f, this.game.getScreenHeight());
			list.add(group);
		}
		this.allCards = new ArrayList(list);
	}

	/**
	 * Returns the screen to its pre-deal state and prepares a new deck. The timer is stopped and
	 * discarded and the task cancelled, so no further deal fires. Dealt card actors are removed
	 * from the stage before dealtCards is cleared, because clearing first would leave them drawn.
	 * An empty lastCardName means the next round's first card adds no thumbnail.
	 */
	private void resetShuffle() {
		this.dimOverlay.setVisible(false);
		this.lastCardName = "";
		if (this.shuffleTimer != null) {
			this.shuffleTimer.stop();
			this.shuffleTimer.clear();
			this.shuffleTimer = null;
		}
		if (this.shuffleTask != null) {
			this.shuffleTask.cancel();
			this.shuffleTask = null;
		}
		if (this.effectActor != null) {
			this.effectActor.remove();
		}
		this.playedCards.clear();
		this.playedCards.pack();
		this.missingCards.clear();
		this.missingCards.pack();
		if (this.deck.size() > 0) {
			this.deck.clear();
		}
		final Iterator<Group> iterator = this.dealtCards.iterator();
		while (iterator.hasNext()) {
			iterator.next().remove();
		}
		if (this.dealtCards.size() > 0) {
			this.dealtCards.clear();
		}
		// deck is a new list each time, so shuffling reorders only it and allCards keeps creation
		// order.
		this.deck = new ArrayList(this.allCards);
		Collections.shuffle(this.deck);
	}

	/**
	 * Shows the cards still in deck as a rotated scrolling strip with a caption and moves the
	 * dealt cards down to make room. Each call adds a new strip and caption and appends the
	 * remaining cards to missingCards again.
	 */
	public final void showMissingCards() {
		final Table listTable = new Table();
		listTable.add(this.missingCards).fill().expand();
		final ScrollPane scrollPane = new ScrollPane(listTable);
		final Table scrollTable = new Table();
		scrollTable.setFillParent(false);
		scrollTable.add(scrollPane).fill().expand();
		scrollTable.setSize(Gdx.graphics.getWidth() * 0.11f, Gdx.graphics.getWidth() * 0.57f);
		// With the origin at the bottom-left corner, the 90-degree turn makes the strip extend 57%
		// of screen width to the left of its position and 11% of width upward.
		scrollTable.setOrigin(0.0f, 0.0f);
		scrollTable.setTransform(true);
		scrollTable.setPosition(this.game.getScreenWidth() * 0.825f, Gdx.graphics.getHeight() * 0.762f);
		scrollTable.rotateBy(90f);
		super.stage.addActor(scrollTable);
		final float cardWidth = Gdx.graphics.getWidth() * 0.08f;
		// Thumbnail height uses a 0.6329 width-to-height ratio, e.g. a 1000-px-wide screen gives
		// 80 by about 126.4.
		final float cardHeight = cardWidth / 0.6329f;
		for (final Group group : (List<Group>) this.deck) {
			final String cardName = String.valueOf(group.getName());
			System.out.println("***idCard:" + cardName);
			final Image cardImage = new Image(this.game.assets.get("cards/cards.pack", TextureAtlas.class).findRegion(cardName));
			System.out.println("***imageCard:" + cardImage);
			final Table thumbnail = new Table();
			thumbnail.add(cardImage).pad(this.game.getScale() * 0.5f);
			thumbnail.setBackground(this.game.getSkin().getDrawable("bg_white"));
			final Table cell = new Table();
			cell.add(thumbnail).width(cardWidth).height(cardHeight).pad(this.game.getScale() * 0.5f);
			cell.setOrigin(cardWidth / 2.0f, cardHeight / 2.0f);
			// Inserting at index 0 reverses deck order, so the next card to be dealt ends up at
			// the bottom of the strip and the last one at the top.
			this.missingCards.addActorAt(0, cell);
			this.missingCards.pack();
		}
		final Label label = new Label(this.game.getBundle().get("missingCards"), this.game.getSmallFont().getLabelStyle());
		label.setTouchable(Touchable.disabled);
		label.setOrigin(label.getWidth() * 0.5f, label.getHeight() * 0.5f);
		final Table captionTable = new Table();
		captionTable.add(label).width(label.getWidth()).height(label.getHeight());
		captionTable.setTransform(true);
		captionTable.setOrigin(Align.center);
		captionTable.setPosition(this.game.getScreenWidth() * 0.22f, scrollTable.getY() + scrollTable.getWidth() * 0.8f - label.getWidth() * 0.5f);
		captionTable.rotateBy(90f);
		captionTable.setFillParent(false);
		super.stage.addActor(captionTable);
		// Shift the dealt cards down to make room for the missing-cards list
		for (final Actor stageActor : super.stage.getActors()) {
			// Only actors tagged "shuffledCard" by dealNextCard move, and each call moves them
			// another 9% of screen height, e.g. 72 px on an 800-px-tall screen.
			if (stageActor != null && "shuffledCard".equals(stageActor.getUserObject())) {
				stageActor.setY(stageActor.getY() - this.game.getScreenHeight() * 0.09f);
			}
		}
	}

	/**
	 * Replaces the difficulty text: the old label is removed from whichever group holds it, and a
	 * new one is centred on image inside group using the new text's preferred size.
	 */
	public final void showLabel(final Group group, final Image image, final String text) {
		if (this.difficultyLabel != null) {
			this.difficultyLabel.remove();
			this.difficultyLabel = null;
		}
		this.difficultyLabel = new Label(text, this.game.getSmallFont().getLabelStyle());
		this.difficultyLabel.setOrigin(this.difficultyLabel.getWidth() * 0.5f, this.difficultyLabel.getHeight() * 0.5f);
		this.difficultyLabel.setPosition(image.getWidth() * 0.5f - this.difficultyLabel.getOriginX(), image.getHeight() * 0.5f - this.difficultyLabel.getOriginY());
		group.addActor(this.difficultyLabel);
	}

	public final void startShuffle() {
		// Resetting first means that calling this mid-round discards the current deal and starts
		// from a newly shuffled deck.
		this.resetShuffle();
		if (this.game.isSoundEnabled()) {
			// The start sound plays 0.3 s later from its own one-shot Timer, which resetShuffle
			// does not stop.
			new Timer().scheduleTask(new PlayStartSoundTask(this), 0.3f);
		}
		this.shuffleTask = new ShuffleDealTask(this);
		// The first deal comes 2.8 s after the start and then repeats until stopped; level 1500
		// gives 3.0 s between cards, 1150 gives 2.3 s and 850 gives 1.7 s.
		this.shuffleTimer = new Timer();
		// Deal interval in seconds, derived from the difficulty level
		this.shuffleTimer.scheduleTask(this.shuffleTask, 2.8f, this.game.getPrefs().getInteger("level") / 500f);
		this.shuffleTimer.start();
	}

	/**
	 * While cards remain, moves the deck's first card to dealtCards and onto the stage, where it
	 * is drawn above all earlier actors, then slides it to the centre. With sound on, it plays the
	 * clip named after the card. The previously dealt card, not this one, is then added to the top
	 * of the history.
	 */
	public final void dealNextCard() {
		if (this.deck.size() > 0) {
			final Group group = (Group) this.deck.get(0);
			this.dealtCards.add(group);
			this.deck.remove(0);
			final String cardName = String.valueOf(group.getName());
			// Each wrapper holds one action, so the effect is a single sine-eased 0.5 s move that
			// centres the card.
			group.addAction(Actions.sequence(Actions.parallel(Actions.sequence(Actions.moveTo(Gdx.graphics.getWidth() * 0.5f - group.getWidth() * 0.5f, Gdx.graphics.getHeight() * 0.5f - group.getHeight() / 2.0f, 0.5f, Interpolation.sine)))));
			// This tag is what showMissingCards uses to find dealt cards among the stage's actors.
			group.setUserObject("shuffledCard");
			super.stage.addActor(group);
			if (this.game.isSoundEnabled()) {
				this.game.assets.get("mfx/es/" + cardName + ".mp3", Sound.class).play();
			}
			if (!this.lastCardName.isEmpty()) {
				// A history slot is 15% of screen width wide, with its height set by the 0.6329
				// ratio, e.g. 150 by about 94.9 on a 1000-px-wide screen.
				final float slotWidth = 0.15f * Gdx.graphics.getWidth();
				final float slotHeight = slotWidth * 0.6329f;
				final Table table = new Table();
				final Image cardImage = new Image(this.game.assets.get("cards/cards.pack", TextureAtlas.class).findRegion(this.lastCardName));
				cardImage.setOrigin(Align.center);
				// Width and height are swapped relative to the slot because the cardImage is then
				// rotated 90 degrees to lie in it.
				cardImage.setWidth(slotHeight * 0.9f);
				cardImage.setHeight(slotWidth * 0.9f);
				cardImage.setOrigin(Align.center);
				// Only this last origin counts; the 90-degree turn pivots about it, and that pivot
				// decides where the turned image falls inside the slot.
				cardImage.setOrigin(cardImage.getWidth() * 0.813f, cardImage.getHeight() * 0.547f);
				cardImage.rotateBy(90f);
				final Image slotBack = new Image(this.game.getSkin().getDrawable("bg_white"));
				slotBack.setOrigin(Align.center);
				slotBack.setWidth(slotWidth);
				slotBack.setHeight(slotHeight);
				final Group slot = new Group();
				slot.setWidth(slotWidth);
				slot.setHeight(slotHeight);
				slot.setOrigin(slot.getWidth() * 0.5f, slot.getHeight() * 0.5f);
				slot.addActor(slotBack);
				slot.addActor(cardImage);
				table.setTransform(true);
				table.setOrigin(Align.center);
				table.add(slot).width(slotWidth).height(slotHeight).pad(this.game.getScale());
				this.playedCards.addActorAt(0, table);
				this.playedCards.pack();
			}
			this.lastCardName = cardName;
			// True from the fourth dealt card onward, so the button is shown and relabelled on
			// every later deal too.
			if (this.dealtCards.size() >= 4) {
				this.shuffleButton.setVisible(true);
				this.shuffleButtonLabel.setText(this.game.getBundle().get("barajeoWin"));
			}
		}
		else {
			this.logger.info("Fin del barajeo.");
			this.shuffleTimer.stop();
			this.state = ShuffleState.FINISH_SHUFFLING;
			this.shuffleButtonLabel.setText(this.game.getBundle().get("jugarDeNuevo"));
		}
	}

	/**
	 * Dims the screen and schedules the closing effects. StarParticleTask runs at 0, 1, 2 and 3 s,
	 * and WinEffectWaitTask at 3 s. With sound on, WinSoundTask plays five times from 0 to 0.6
	 * s, LoteriaSoundTask at 0.6 s, and CoinSoundTask sixteen times from 1.3 s to 3.55 s.
	 */
	public final void startCountdown() {
		// An existing resume button is removed and emptied first so it does not stay on screen
		// during the closing effects.
		if (this.resumeButton != null) {
			this.resumeButton.remove();
			this.resumeButton.clear();
			this.resumeButton = null;
		}
		this.dimOverlay.setVisible(true);
		this.countdownTimer.scheduleTask(new StarParticleTask(this), 0.0f, 1.0f, 3);
		new Timer().scheduleTask(new WinEffectWaitTask(this), 3.0f);
		if (this.game.isSoundEnabled()) {
			new Timer().scheduleTask(new WinSoundTask(this), 0.0f, 0.15f, 4);
			new Timer().scheduleTask(new LoteriaSoundTask(this), 0.6f);
			new Timer().scheduleTask(new CoinSoundTask(this), 1.3f, 0.15f, 15);
		}
	}

	@Override
	public final void dispose() {
		// Reset runs before super.dispose so the deal timer is stopped and its task cancelled
		// first.
		this.resetShuffle();
		super.dispose();
	}

	@Override
	public final void hide() {
	}

	@Override
	public final void iniciaBarajeo() {
	}

	@Override
	public final void pause() {
		// On an application pause in any state but FINISH_SHUFFLING, including the initial READY,
		// this simulates a tap on the pause button.
		switch (this.state) {
		case FINISH_SHUFFLING: {
			break;
		}
		default: {
			this.logger.info("pause while shuffling");
			// Fire the menu button's click handlers as if it had been tapped
			final Array listeners = this.pauseButton.getListeners();
			for (int i = 0; i < listeners.size; ++i) {
				// Only ClickListener entries are invoked, with a null event and zero coordinates,
				// so those listeners must not read the event; listeners of other types are
				// skipped.
				if (listeners.get(i) instanceof ClickListener) {
					((ClickListener)listeners.get(i)).clicked(null, 0.0f, 0.0f);
				}
			}
			break;
		}
		}
	}

	@Override
	public final void render(final float delta) {
		// Clears to black.
		Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		super.stage.act(delta);
		super.stage.draw();
		// isKeyJustPressed is true only on the frame the key goes down, so each press triggers one
		// call.
		if (Gdx.input.isKeyJustPressed(Keys.BACK) || Gdx.input.isKeyJustPressed(Keys.ESCAPE)) {
			super.handleBackKey(ScreenId.levelThree);
		}
		if (Gdx.input.isKeyJustPressed(Keys.MENU)) {
			super.validateScreen(ScreenId.levelThree);
		}
	}

	@Override
	public final void resetBarajeo() {
	}

	@Override
	public final void resume() {
	}

	@Override
	public final void show() {
		this.game.onScreenShown();
	}

	@Override
	public final void shuffleCards() {
	}
}
