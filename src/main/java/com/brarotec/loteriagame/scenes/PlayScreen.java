/*
 * Builds the pre-game selection screen where the player picks a bet, up to three machine
 * opponents, a winning pattern and their own boards, then copies those choices into the game's
 * current match. The constructor lays out the player badge, a spin-wheel tile, a video-reward tile
 * on every platform but iOS, four scrolling selection panels in a fixed order, and back and next
 * buttons wired to listeners. Each panel restores its last choice from preferences, and
 * saveSelection writes the same keys back, so the builders and saveSelection must agree on key
 * names and formats. Selection state lives in bet, selectedOpponents, selectedGameType and
 * selectedTables. Tiles record whether they are chosen by naming an actor "select" or "unselect".
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Logger;
import com.brarotec.ui.BaseScreen;
import com.brarotec.ui.ScreenId;
import com.brarotec.database.MyTable;
import com.brarotec.loteriagame.Challenger;
import com.brarotec.loteriagame.Partida;
import com.brarotec.loteriagame.TablaLoteria;
import com.brarotec.server.NumberFormatter;
import com.brarotec.server.ServerClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class PlayScreen extends BaseScreen implements ScreenSelection {

    /**
     * At Logger.DEBUG, info and error calls on this logger are printed. The class also
     * logs through the inherited logger field.
     */
    private final Logger screenLogger = new Logger(this.getClass().getName(), Logger.DEBUG);

    /**
     * Containers for each panel and button; each builder sizes, positions and adds its group to
     * the stage. buildBetPanel swaps betByPlayerGroup for a fresh Group before filling it, so the
     * instance created here is replaced.
     */
    Group betByPlayerGroup = new Group();
    Group opponentsGroup = new Group();
    Group gameTypeGroup = new Group();
    Group tablesGroup = new Group();
    Group playerInfoGroup = new Group();
    Group videoButtonGroup = new Group();
    Group spinWheelGroup = new Group();

    // Label del dinero del jugador, se recrea al sumar la recompensa
    private Label moneyLabel;

    boolean enabled = true;

    /**
     * One Group per machine opponent tile, in the order the opponent map is iterated; selectBet
     * walks these to find the money label tagged with each selected opponent's id.
     */
    private List opponentsGroups = new ArrayList();
    /**
     * One Group per bet tile, in the order of the amounts list; selectBet searches each for an
     * actor named "select" to recolor the previous choice.
     */
    private List betGroups = new ArrayList();

    /**
     * Opaque color given to a tile background once it becomes the selection. unselectedColor is
     * black at half alpha, the same color every tile background starts with, so setting it back
     * restores the idle look.
     */
    Color selectedColor = new Color(0.4862745F, 0.29411766F, 0.0F, 1.0F);
    Color unselectedColor = new Color(0.0F, 0.0F, 0.0F, 0.5F);

    /**
     * Name of the winning pattern, taken from the list in buildGameTypePanel, such as "Zeta". In
     * the code here it is set only when the saved preference matches a listed name, and
     * saveSelection copies it into the match and the preferences.
     */
    String selectedGameType;
    List gameTypeGroups = new ArrayList();
    private List tablesGroups = new ArrayList();
    /**
     * Challengers currently chosen, at most three because toggleOpponent refuses a fourth;
     * saveSelection charges each one the bet and gives each one a board.
     */
    List selectedOpponents = new ArrayList();
    /**
     * Board ids as strings ("1", "2", ...) mapped to a new TablaLoteria for each board the player
     * keeps; saveSelection hands these entries to the player and saves the keys under
     * "tablasSelUser".
     */
    HashMap selectedTables = new HashMap();

    /**
     * Chosen bet amount; 0 means no bet yet, and toggleOpponent refuses every opponent while it
     * stays 0.
     */
    int bet = 0;

    // Monedas que se dan por ver un video
    private long videoReward = 100L;

    /**
     * Single Json instance used both to read the saved selections in the builders and to write
     * them in saveSelection and addWinnings.
     */
    private Json json = new Json();
    /**
     * Opponents restored from the "listSelectOponents" preference by buildOpponentsPanel; stays
     * empty when nothing was saved.
     */
    private List savedOpponents = new ArrayList();

    /**
     * Builds every actor inside one try block. An exception is printed, logged and reported
     * through ServerClient, and the constructor then returns with only the actors added before the
     * failure on the stage.
     */
    public PlayScreen(LoteriaGame loteria) {
        super(loteria);
        try {
            this.game = loteria;
            loteria.loadFullAd();
            // A new Partida replaces the game's current match each time this screen is
            // constructed, so saveSelection later fills an empty match.
            loteria.setCurrentMatch(new Partida());
            Table background = new Table();
            background.setFillParent(true);
            // The tiled background fills the stage and is added first, so every actor added later
            // draws on top of it.
            background.setBackground(loteria.getSkin().getTiledDrawable("wood"));
            stage.addActor(background);

            Image tentImage = new Image(loteria.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion("carpa2"));
            tentImage.setWidth(loteria.getScreenWidth());
            tentImage.setHeight(loteria.getScreenHeight() * 0.08F);
            tentImage.setOrigin(tentImage.getWidth() * 0.5F, tentImage.getHeight() * 0.5F);
            tentImage.setTouchable(Touchable.disabled);
            // Subtracting the origin from a target point centers the actor on that point; here the
            // strip is centered horizontally with its middle at 97% of the screen height. The same
            // pattern places most actors below.
            tentImage.setPosition(loteria.getScreenWidth() * 0.5F - tentImage.getOriginX(), loteria.getScreenHeight() * 0.97F - tentImage.getOriginY());
            stage.addActor(tentImage);

            String avatarName;
            // A player with an empty image name gets avatar "003".
            if (loteria.getHumanPlayer().getImage() == "") {
                avatarName = "003";
            } else {
                avatarName = loteria.getHumanPlayer().getImage();
            }

            // The extension is cut off, for example "012.png"
            // becomes "012". For a URL this also cuts at the first dot, but the "http" test below
            // only needs the prefix.
            if (avatarName.indexOf('.') >= 0) {
                int dotIndex = avatarName.indexOf('.');
                avatarName = avatarName.substring(0, dotIndex);
            }

            this.logger.info("Avatar: " + avatarName);
            TextureRegion avatarRegion;
            // Names beginning with "http" are never looked up in the avatar atlas and use the skin
            // region "socialImage"; other names are atlas keys, and a missing key falls back to
            // region "003".
            if (avatarName.startsWith("http")) {
                avatarRegion = loteria.getSkin().getRegion("socialImage");
            } else {
                TextureAtlas.AtlasRegion atlasRegion = loteria.assets.get("avatars/avatars.pack", TextureAtlas.class).findRegion(avatarName);
                if (atlasRegion == null) {
                    atlasRegion = loteria.assets.get("avatars/avatars.pack", TextureAtlas.class).findRegion("003");
                }

                avatarRegion = atlasRegion;
            }

            // The chosen region is cached in session data under the player's id and read straight
            // back below. buildOpponentsPanel uses the same map keyed by opponent ids, so each
            // id's region is looked up in the atlas only once.
            loteria.getSessionData().put(loteria.getHumanPlayer().getId(), avatarRegion);
            Image infoBackground = new Image(loteria.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion("cuadroBlanco"));
            infoBackground.setTouchable(Touchable.disabled);
            infoBackground.setWidth(loteria.getScreenWidth() * 0.23F);
            infoBackground.setHeight(loteria.getScreenHeight() * 0.13F);
            infoBackground.setColor(new Color(0.0F, 0.0F, 0.0F, 0.5F));
            infoBackground.setOrigin(infoBackground.getWidth() * 0.5F, infoBackground.getHeight() * 0.5F);
            this.playerInfoGroup.addActor(infoBackground);
            this.playerInfoGroup.setWidth(infoBackground.getWidth());
            this.playerInfoGroup.setHeight(infoBackground.getHeight());
            this.playerInfoGroup.setOrigin(this.playerInfoGroup.getWidth() * 0.5F, this.playerInfoGroup.getHeight() * 0.5F);
            TextureRegion playerRegion = (TextureRegion) loteria.getSessionData().get(loteria.getHumanPlayer().getId());
            Image avatarImage = new Image(playerRegion);
            avatarImage.setWidth(infoBackground.getHeight() * 0.7F);
            avatarImage.setHeight(infoBackground.getHeight() * 0.7F);
            avatarImage.setOrigin(avatarImage.getWidth() * 0.5F, avatarImage.getHeight() * 0.5F);
            // The avatar is a square 70% of the badge height, centered 15% across the badge; with
            // a screen 1000 px tall the badge is 130 px high and the avatar 91 px.
            avatarImage.setPosition(infoBackground.getWidth() * 0.15F - avatarImage.getOriginX(), infoBackground.getHeight() * 0.5F - avatarImage.getOriginY());
            this.playerInfoGroup.addActor(avatarImage);
            Label nameLabel = new Label(String.valueOf(loteria.getHumanPlayer().getNombre()), loteria.getSmallFont().getLabelStyle());
            nameLabel.setTouchable(Touchable.disabled);
            nameLabel.setOrigin(nameLabel.getWidth() * 0.5F, nameLabel.getHeight() * 0.5F);
            nameLabel.setPosition(infoBackground.getWidth() * 0.5F - nameLabel.getOriginX(), infoBackground.getHeight() * 0.72F - nameLabel.getOriginY());
            this.playerInfoGroup.addActor(nameLabel);
            Image coinImage = new Image(loteria.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion("coin"));
            coinImage.setWidth(infoBackground.getHeight() * 0.28F);
            coinImage.setHeight(infoBackground.getHeight() * 0.28F);
            coinImage.setOrigin(coinImage.getWidth() * 0.5F, coinImage.getHeight() * 0.5F);
            coinImage.setPosition(infoBackground.getWidth() * 0.4F - coinImage.getOriginX(), infoBackground.getHeight() * 0.35F - coinImage.getOriginY());
            this.playerInfoGroup.addActor(coinImage);
            // Kept in a field because addWinnings removes and rebuilds it; its spot, 60% across
            // and 35% up the badge, must match the one addWinnings computes.
            this.moneyLabel = new Label(NumberFormatter.formatWithSeparators(loteria.getHumanPlayer().getMoney()), loteria.getSmallFont().getLabelStyle());
            this.moneyLabel.setTouchable(Touchable.disabled);
            this.moneyLabel.setOrigin(this.moneyLabel.getWidth() * 0.5F, this.moneyLabel.getHeight() * 0.5F);
            this.moneyLabel.setPosition(infoBackground.getWidth() * 0.6F - this.moneyLabel.getOriginX(), infoBackground.getHeight() * 0.35F - this.moneyLabel.getOriginY());
            this.playerInfoGroup.addActor(this.moneyLabel);

            this.playerInfoGroup.setPosition(loteria.getScreenWidth() * 0.14F - this.playerInfoGroup.getOriginX(), loteria.getScreenHeight() * 0.83F - this.playerInfoGroup.getOriginY());
            this.playerInfoGroup.addListener(new AvatarPressScaleListener( this, avatarImage));
            this.stage.addActor(this.playerInfoGroup);
            // On iOS only the spin wheel is shown, centered at 91% of the screen width; elsewhere
            // the wheel moves to 75% and the video-reward tile takes the 91% spot.
            if (Gdx.app.getType() == Application.ApplicationType.iOS) {
                this.buildSpinWheel(0.91F, 0.7F);
            } else {
                this.buildSpinWheel(0.75F, 0.7F);
                Image videoBackground = new Image(this.game.getSkin().getDrawable("bg_white"));
                videoBackground.setColor(this.unselectedColor);
                // Both sides are derived from the screen height, so the tile keeps its 28:15 shape
                // on any aspect ratio.
                videoBackground.setWidth(this.game.getScreenHeight() * 0.28F);
                videoBackground.setHeight(this.game.getScreenHeight() * 0.15F);
                this.videoButtonGroup.addActor(videoBackground);
                this.videoButtonGroup.setWidth(videoBackground.getWidth());
                this.videoButtonGroup.setHeight(videoBackground.getHeight());
                this.videoButtonGroup.setOrigin(this.videoButtonGroup.getWidth() / 2.0F, this.videoButtonGroup.getHeight() / 2.0F);
                // videoBackground never gets an origin, so its origin Y is the default 0 and the
                // group's bottom edge sits at 70% of the screen height, while x centers the group
                // on 91% of the width.
                this.videoButtonGroup.setPosition(loteria.getScreenWidth() * 0.91F - this.videoButtonGroup.getOriginX(), loteria.getScreenHeight() * 0.7F - videoBackground.getOriginY());
                TextureAtlas.AtlasRegion circleRegion = loteria.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion("btnCircle");
                // The filter is set on the texture behind the region, so it applies to every
                // region on that atlas page, not only to this circle.
                circleRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                Image circleImage = new Image(circleRegion);
                circleImage.setColor(new Color(0.0F, 0.0F, 0.0F, 1.0F));
                circleImage.setWidth(videoBackground.getWidth() * 0.4F);
                circleImage.setHeight(videoBackground.getWidth() * 0.4F);
                circleImage.setOrigin(circleImage.getWidth() / 2.0F, circleImage.getHeight() / 2.0F);
                // The circle is centered on the tile's top edge, so half of it rises above the
                // tile; the video icon below uses the same center and draws over it.
                circleImage.setPosition(videoBackground.getWidth() * 0.5F - circleImage.getOriginX(), videoBackground.getHeight() - circleImage.getOriginY());
                this.videoButtonGroup.addActor(circleImage);
                TextureAtlas.AtlasRegion videoIconRegion = loteria.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion("video_icon");
                videoIconRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                Image videoIcon = new Image(videoIconRegion);
                videoIcon.setWidth(circleImage.getWidth() * 0.9F);
                videoIcon.setHeight(circleImage.getWidth() * 0.9F);
                videoIcon.setOrigin(videoIcon.getWidth() / 2.0F, videoIcon.getHeight() / 2.0F);
                videoIcon.setPosition(videoBackground.getWidth() * 0.5F - videoIcon.getOriginX(), videoBackground.getHeight() - videoIcon.getOriginY());
                this.videoButtonGroup.addActor(videoIcon);
                Label.LabelStyle whiteStyle = new Label.LabelStyle(loteria.getSmallFont().getFont(), new Color(1.0F, 1.0F, 1.0F, 1.0F));
                Label seeVideoLabel = new Label(this.game.getBundle().get("seeVideo"), whiteStyle);
                seeVideoLabel.setTouchable(Touchable.disabled);
                seeVideoLabel.setOrigin(seeVideoLabel.getWidth() * 0.5F, seeVideoLabel.getHeight() * 0.5F);
                seeVideoLabel.setPosition(videoBackground.getWidth() * 0.5F - seeVideoLabel.getOriginX(), videoBackground.getHeight() * 0.5F - seeVideoLabel.getOriginY());
                this.videoButtonGroup.addActor(seeVideoLabel);
                TextureAtlas.AtlasRegion coinRegion = loteria.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion("coin");
                coinRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                Image videoCoin = new Image(coinRegion);
                videoCoin.setWidth(videoBackground.getHeight() * 0.2F);
                videoCoin.setHeight(videoBackground.getHeight() * 0.2F);
                videoCoin.setOrigin(videoCoin.getWidth() * 0.5F, videoCoin.getHeight() * 0.5F);
                videoCoin.setPosition(videoBackground.getWidth() * 0.33F - videoCoin.getOriginX(), videoBackground.getHeight() * 0.22F - videoCoin.getOriginY());
                this.videoButtonGroup.addActor(videoCoin);
                // The label shows videoReward once at creation; nothing shown here changes
                // videoReward, so the text stays accurate.
                Label rewardLabel = new Label(String.valueOf(this.videoReward), this.game.getSmallFont().getLabelStyle());
                rewardLabel.setTouchable(Touchable.disabled);
                rewardLabel.setOrigin(rewardLabel.getWidth() * 0.5F, rewardLabel.getHeight() * 0.5F);
                rewardLabel.setPosition(videoBackground.getWidth() * 0.6F - rewardLabel.getOriginX(), videoBackground.getHeight() * 0.22F - rewardLabel.getOriginY());
                this.videoButtonGroup.addActor(rewardLabel);
                // Two listeners share the tile: one receives only the screen, the other also
                // receives videoBackground so it can act on that image.
                this.videoButtonGroup.addListener(new VideoButtonClickListener( this));
                this.videoButtonGroup.addListener(new ImageColorTouchListener(this, videoBackground));
                // One cycle: a 1 s rest (moveBy of zero), ten 0.15 s shakes alternating +1% and
                // -1% of the screen height along x, then a 2 s rest. The ten shakes cancel out, so
                // each 4.5 s cycle ends where it began and the tile never drifts.
                this.videoButtonGroup.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0.0F, 0.0F, 1.0F, Interpolation.sine), Actions.moveBy(loteria.getScreenHeight() * 0.01F, 0.0F, 0.15F, Interpolation.sine), Actions.moveBy(-loteria.getScreenHeight() * 0.01F, 0.0F, 0.15F, Interpolation.sine), Actions.moveBy(loteria.getScreenHeight() * 0.01F, 0.0F, 0.15F, Interpolation.sine), Actions.moveBy(-loteria.getScreenHeight() * 0.01F, 0.0F, 0.15F, Interpolation.sine), Actions.moveBy(loteria.getScreenHeight() * 0.01F, 0.0F, 0.15F, Interpolation.sine), Actions.moveBy(-loteria.getScreenHeight() * 0.01F, 0.0F, 0.15F, Interpolation.sine), Actions.moveBy(loteria.getScreenHeight() * 0.01F, 0.0F, 0.15F, Interpolation.sine), Actions.moveBy(-loteria.getScreenHeight() * 0.01F, 0.0F, 0.15F, Interpolation.sine), Actions.moveBy(loteria.getScreenHeight() * 0.01F, 0.0F, 0.15F, Interpolation.sine), Actions.moveBy(-loteria.getScreenHeight() * 0.01F, 0.0F, 0.15F, Interpolation.sine), Actions.moveBy(0.0F, 0.0F, 2.0F, Interpolation.sine))));
                this.stage.addActor(this.videoButtonGroup);
            }

            // The bet panel must be built before the opponents panel: restoring saved opponents
            // goes through toggleOpponent, which refuses everything until buildBetPanel has
            // restored a nonzero bet.
            this.buildBetPanel();
            this.buildOpponentsPanel();
            this.buildGameTypePanel();
            this.buildTablesPanel();
            Group backButton = new Group();
            Image backWood = new Image(loteria.getSkin().getRegion("madera"));
            backWood.setWidth(loteria.getScreenHeight() * 0.12F);
            backWood.setHeight(loteria.getScreenHeight() * 0.12F);
            backButton.addActor(backWood);
            backButton.setWidth(backWood.getWidth());
            backButton.setHeight(backWood.getHeight());
            backButton.setOrigin(backButton.getWidth() / 2.0F, backButton.getHeight() / 2.0F);
            // Back and next buttons are squares 12% of the screen height, centered at 40% and 60%
            // of the width and 7% of the height.
            backButton.setPosition(loteria.getScreenWidth() * 0.4F - backButton.getOriginX(), loteria.getScreenHeight() * 0.07F - backButton.getOriginY());
            Image backArrow = new Image(loteria.getSkin().getRegion("arrowL"));
            backArrow.setColor(new Color(0.105882354F, 0.07058824F, 0.023529412F, 1.0F));
            backArrow.setWidth(backWood.getWidth() * 0.7F);
            backArrow.setHeight(backWood.getHeight() * 0.7F);
            backArrow.setOrigin(backArrow.getWidth() / 2.0F, backArrow.getHeight() / 2.0F);
            backArrow.setPosition(backWood.getWidth() * 0.5F - backArrow.getOriginX(), backWood.getHeight() * 0.5F - backArrow.getOriginY());
            backArrow.setTouchable(Touchable.disabled);
            backButton.addActor(backArrow);
            // The back button carries a transition listener and a separate scale listener that
            // receives the button group.
            backButton.addListener(new PlayTransitionListener(this));
            backButton.addListener(new BackArrowScaleListener(this, backButton));
            this.stage.addActor(backButton);
            Group nextButton = new Group();
            Image nextWood = new Image(loteria.getSkin().getRegion("madera"));
            nextWood.setWidth(loteria.getScreenHeight() * 0.12F);
            nextWood.setHeight(loteria.getScreenHeight() * 0.12F);
            nextButton.addActor(nextWood);
            nextButton.setWidth(nextWood.getWidth());
            nextButton.setHeight(nextWood.getHeight());
            nextButton.setOrigin(nextButton.getWidth() / 2.0F, nextButton.getHeight() / 2.0F);
            nextButton.setPosition(loteria.getScreenWidth() * 0.6F - nextButton.getOriginX(), loteria.getScreenHeight() * 0.07F - nextButton.getOriginY());
            Image nextArrow = new Image(loteria.getSkin().getRegion("arrowL"));
            // The next arrow reuses the left-arrow region turned 180 degrees; rotation is applied
            // about the origin, which is set after sizing below, so the turned arrow stays
            // centered in its wood square.
            nextArrow.setRotation(180.0F);
            nextArrow.setColor(new Color(0.105882354F, 0.07058824F, 0.023529412F, 1.0F));
            nextArrow.setWidth(nextWood.getWidth() * 0.7F);
            nextArrow.setHeight(nextWood.getHeight() * 0.7F);
            nextArrow.setOrigin(nextArrow.getWidth() / 2.0F, nextArrow.getHeight() / 2.0F);
            nextArrow.setPosition(nextWood.getWidth() * 0.5F - nextArrow.getOriginX(), nextWood.getHeight() * 0.5F - nextArrow.getOriginY());
            nextArrow.setTouchable(Touchable.disabled);
            nextButton.addActor(nextArrow);
            // The next button carries a start-game listener and a scale listener that receives the
            // button group.
            nextButton.addListener(new StartGameListener(this));
            nextButton.addListener(new NextArrowScaleListener(this, nextButton));
            this.stage.addActor(nextButton);
        } catch (Exception e) {
            e.printStackTrace();
            this.screenLogger.error(e.toString());
            ServerClient.reportError(loteria, e);
        }

    }

    /**
     * Builds the spin-wheel tile and adds it to the stage. xFactor is the tile's horizontal center
     * as a fraction of the screen width; the vertical placement uses a fixed 0.7, with the same
     * zero-origin bottom alignment as the video tile.
     */
    private void buildSpinWheel(float xFactor, float yFactor) {
        Image spinBackground = new Image(this.game.getSkin().getDrawable("bg_white"));
        spinBackground.setColor(this.unselectedColor);
        spinBackground.setWidth(this.game.getScreenHeight() * 0.28F);
        spinBackground.setHeight(this.game.getScreenHeight() * 0.15F);
        this.spinWheelGroup.addActor(spinBackground);
        this.spinWheelGroup.setWidth(spinBackground.getWidth());
        this.spinWheelGroup.setHeight(spinBackground.getHeight());
        this.spinWheelGroup.setOrigin(this.spinWheelGroup.getWidth() / 2.0F, this.spinWheelGroup.getHeight() / 2.0F);
        this.spinWheelGroup.setPosition(this.game.getScreenWidth() * xFactor - this.spinWheelGroup.getOriginX(), this.game.getScreenHeight() * 0.7F - spinBackground.getOriginY());
        TextureAtlas.AtlasRegion circleRegion = this.game.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion("btnCircle");
        circleRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Image spinBtnBg = new Image(circleRegion);
        spinBtnBg.setColor(new Color(0.0F, 0.0F, 0.0F, 1.0F));
        spinBtnBg.setWidth(spinBackground.getWidth() * 0.5F);
        spinBtnBg.setHeight(spinBackground.getWidth() * 0.5F);
        spinBtnBg.setOrigin(spinBtnBg.getWidth() / 2.0F, spinBtnBg.getHeight() / 2.0F);
        // The black circle is centered at 98% of the tile height, so it overlaps the top edge; the
        // wheel icon is placed at the same point and draws over it.
        spinBtnBg.setPosition(spinBackground.getWidth() * 0.5F - spinBtnBg.getOriginX(), spinBackground.getHeight() * 0.98F - spinBtnBg.getOriginY());
        this.spinWheelGroup.addActor(spinBtnBg);
        TextureAtlas.AtlasRegion wheelRegion = this.game.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion("ruletaCompleta4");
        Image wheelIcon = new Image(wheelRegion);
        wheelIcon.setWidth(spinBtnBg.getWidth());
        wheelIcon.setHeight(spinBtnBg.getWidth());
        wheelIcon.setOrigin(wheelIcon.getWidth() / 2.0F, wheelIcon.getHeight() / 2.0F);
        wheelIcon.setPosition(spinBackground.getWidth() * 0.5F - wheelIcon.getOriginX(), spinBackground.getHeight() * 0.98F - wheelIcon.getOriginY());
        this.spinWheelGroup.addActor(wheelIcon);
        Label.LabelStyle whiteStyle = new Label.LabelStyle(this.game.getSmallFont().getFont(), new Color(1.0F, 1.0F, 1.0F, 1.0F));
        Label spinLabel = new Label(this.game.getBundle().get("giraYGana"), whiteStyle);
        spinLabel.setTouchable(Touchable.disabled);
        spinLabel.setOrigin(spinLabel.getWidth() * 0.5F, spinLabel.getHeight() * 0.5F);
        spinLabel.setPosition(spinBackground.getWidth() * 0.5F - spinLabel.getOriginX(), spinBackground.getHeight() * 0.35F - spinLabel.getOriginY());
        this.spinWheelGroup.addActor(spinLabel);
        this.spinWheelGroup.addListener(new SpinWheelScaleListener( this));
        this.spinWheelGroup.addListener(new SpinWheelClickListener( this));
        // The wheel icon rests for 1 s, then turns a full 360 degrees over 4 s with sine easing,
        // repeating every 5 s without end.
        wheelIcon.addAction(Actions.forever(Actions.sequence(Actions.rotateBy(0.0F, 1.0F, Interpolation.sine), Actions.rotateBy(360.0F, 4.0F, Interpolation.sine))));
        this.stage.addActor(this.spinWheelGroup);
    }

    /**
     * Builds a horizontally scrolling row of eleven fixed bet amounts and preselects the amount
     * stored under "apostarDefault".
     */
    private void buildBetPanel() {
        Image panelBackground = new Image(this.game.getSkin().getDrawable("bg_white"));
        panelBackground.setColor(new Color(0.0F, 0.0F, 0.0F, 0.5F));
        panelBackground.setWidth(this.game.getScreenWidth() * 0.95F);
        panelBackground.setHeight(this.game.getScreenHeight() * 0.15F);
        this.betByPlayerGroup = new Group();
        this.betByPlayerGroup.addActor(panelBackground);
        this.betByPlayerGroup.setWidth(panelBackground.getWidth());
        this.betByPlayerGroup.setHeight(panelBackground.getHeight());
        this.betByPlayerGroup.setOrigin(this.betByPlayerGroup.getWidth() / 2.0F, this.betByPlayerGroup.getHeight() / 2.0F);
        this.betByPlayerGroup.setPosition(this.game.getScreenWidth() * 0.5F - this.betByPlayerGroup.getOriginX(), this.game.getScreenHeight() * 0.62F - this.betByPlayerGroup.getOriginY());
        this.betByPlayerGroup.setTouchable(Touchable.enabled);
        Label titleLabel = new Label(this.game.getBundle().get("betbyplayer"), this.game.getMediumFontM().getLabelStyle());
        titleLabel.setTouchable(Touchable.disabled);
        titleLabel.setOrigin(titleLabel.getWidth() * 0.5F, titleLabel.getHeight() * 0.5F);
        // The title is centered at 133% of the panel height, so it sits above the panel rather
        // than inside it.
        titleLabel.setPosition(panelBackground.getWidth() * 0.5F - titleLabel.getOriginX(), panelBackground.getHeight() * 1.33F - titleLabel.getOriginY());
        this.betByPlayerGroup.addActor(titleLabel);
        this.stage.addActor(this.betByPlayerGroup);
        Table betTable = new Table();
        betTable.setTransform(true);
        betTable.setColor(new Color(1.0F, 1.0F, 1.0F, 1.0F));
        betTable.setWidth(panelBackground.getWidth());
        betTable.setHeight(panelBackground.getHeight());
        betTable.setOrigin(betTable.getWidth() * 0.5F, betTable.getHeight() * 0.5F);
        this.betByPlayerGroup.addActor(betTable);
        Table rowTable = new Table();
        rowTable.setTransform(true);
        // Amounts are kept as strings and parsed twice per tile: as int for the value passed to
        // selectBet and the listener, and as double for the formatted label.
        List betAmounts = new ArrayList();
        betAmounts.add("50");
        betAmounts.add("100");
        betAmounts.add("200");
        betAmounts.add("500");
        betAmounts.add("1000");
        betAmounts.add("2000");
        betAmounts.add("4000");
        betAmounts.add("10000");
        betAmounts.add("20000");
        betAmounts.add("50000");
        betAmounts.add("100000");
        // Preferences.getInteger returns 0 for a missing key, so on a first run no amount matches
        // and bet stays 0.
        int defaultBet = this.game.getPrefs().getInteger("apostarDefault");

        for(int i = 0; i < betAmounts.size(); ++i) {
            int betValue = Integer.parseInt((String)betAmounts.get(i));
            Group betGroup = new Group();
            this.betGroups.add(betGroup);
            Image betBackground = new Image(this.game.getSkin().getDrawable("bg_white"));
            betBackground.setTouchable(Touchable.disabled);
            // Tiles scale with the panel height; a 150 px panel gives 202.5 x 127.5 px tiles, each
            // padded 40.5 px on the left in the row.
            betBackground.setWidth(panelBackground.getHeight() * 1.35F);
            betBackground.setHeight(panelBackground.getHeight() * 0.85F);
            betBackground.setColor(new Color(0.0F, 0.0F, 0.0F, 0.5F));
            betBackground.setName("unselect");
            betBackground.setOrigin(betBackground.getWidth() * 0.5F, betBackground.getHeight() * 0.5F);
            betGroup.addActor(betBackground);
            betGroup.setWidth(betBackground.getWidth());
            betGroup.setHeight(betBackground.getHeight());
            betGroup.setOrigin(betGroup.getWidth() * 0.5F, betGroup.getHeight() * 0.5F);
            TextureAtlas.AtlasRegion coinRegion = this.game.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion("coin");
            coinRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            Image coinImage = new Image(coinRegion);
            coinImage.setWidth(betBackground.getHeight() * 0.3F);
            coinImage.setHeight(betBackground.getHeight() * 0.3F);
            coinImage.setOrigin(coinImage.getWidth() * 0.5F, coinImage.getHeight() * 0.5F);
            coinImage.setPosition(betBackground.getWidth() * 0.15F - coinImage.getOriginX(), betBackground.getHeight() * 0.5F - coinImage.getOriginY());
            betGroup.addActor(coinImage);
            Label amountLabel = new Label(NumberFormatter.formatWithSeparators(Double.parseDouble((String)betAmounts.get(i))), this.game.getSmallFont().getLabelStyle());
            amountLabel.setTouchable(Touchable.disabled);
            amountLabel.setOrigin(amountLabel.getWidth() * 0.5F, amountLabel.getHeight() * 0.5F);
            amountLabel.setPosition(betBackground.getWidth() * 0.6F - amountLabel.getOriginX(), betBackground.getHeight() * 0.5F - amountLabel.getOriginY());
            betGroup.addActor(amountLabel);
            // selectBet runs before this tile's listeners are attached, while betGroups holds only
            // the tiles made so far. It still checks the player's money, so a saved amount the
            // player can no longer afford leaves bet at 0.
            if (defaultBet == betValue) {
                this.selectBet(betValue, betBackground);
            }

            betGroup.addListener(new BetSelectListener(this, betValue, betBackground));
            betGroup.addListener(new BetTileScaleListener(this, betGroup));
            rowTable.add(betGroup).width(betBackground.getWidth()).height(betBackground.getHeight()).padLeft(betBackground.getWidth() * 0.2F);
        }

        // The ScrollPane lets the row of eleven tiles be wider than the panel and scroll sideways
        // inside it.
        betTable.add(new ScrollPane(rowTable)).width(panelBackground.getWidth()).height(panelBackground.getHeight());
        betTable.setPosition(panelBackground.getWidth() * 0.5F - betTable.getOriginX(), panelBackground.getHeight() * 0.5F - betTable.getOriginY());
    }

    /**
     * Builds one tile per machine opponent from the game's opponent map, restores the saved
     * selection through toggleOpponent, and darkens tiles of opponents with no money.
     */
    private void buildOpponentsPanel() {
        Image panelBackground = new Image(this.game.getSkin().getDrawable("bg_white"));
        panelBackground.setColor(new Color(0.0F, 0.0F, 0.0F, 0.5F));
        panelBackground.setWidth(this.game.getScreenWidth() * 0.95F);
        panelBackground.setHeight(this.game.getScreenHeight() * 0.3F);
        this.opponentsGroup.addActor(panelBackground);
        this.opponentsGroup.setWidth(panelBackground.getWidth());
        this.opponentsGroup.setHeight(panelBackground.getHeight());
        this.opponentsGroup.setOrigin(this.opponentsGroup.getWidth() / 2.0F, this.opponentsGroup.getHeight() / 2.0F);
        this.opponentsGroup.setPosition(this.game.getScreenWidth() * 0.5F - this.opponentsGroup.getOriginX(), this.game.getScreenHeight() * 0.3F - this.opponentsGroup.getOriginY());
        this.opponentsGroup.setTouchable(Touchable.enabled);
        Label titleLabel = new Label(this.game.getBundle().get("opponents"), this.game.getMediumFontM().getLabelStyle());
        titleLabel.setTouchable(Touchable.disabled);
        titleLabel.setOrigin(titleLabel.getWidth() * 0.5F, titleLabel.getHeight() * 0.5F);
        titleLabel.setPosition(panelBackground.getWidth() * 0.5F - titleLabel.getOriginX(), panelBackground.getHeight() * 1.15F - titleLabel.getOriginY());
        this.opponentsGroup.addActor(titleLabel);
        this.stage.addActor(this.opponentsGroup);
        // Preferences.getString returns an empty string for a missing key, which the length test
        // treats as nothing saved.
        String savedOpponentsJson = this.game.getPrefs().getString("listSelectOponents");
        if (savedOpponentsJson != null && savedOpponentsJson.length() > 0) {
            // The saved text is parsed as a list with String as the element type; the restore loop
            // below casts each entry to Challenger and compares ids.
            this.savedOpponents = this.json.fromJson(List.class, String.class, savedOpponentsJson);
            this.screenLogger.info("*******cantidad listChallengerSelected:" + this.savedOpponents.size());
        }

        Table opponentsTable = new Table();
        opponentsTable.setTransform(true);
        opponentsTable.setColor(new Color(1.0F, 1.0F, 1.0F, 1.0F));
        opponentsTable.setWidth(panelBackground.getWidth());
        opponentsTable.setHeight(panelBackground.getHeight());
        opponentsTable.setOrigin(opponentsTable.getWidth() * 0.5F, opponentsTable.getHeight() * 0.5F);
        this.opponentsGroup.addActor(opponentsTable);
        Table opponentsRow = new Table();
        opponentsRow.setTransform(true);
         // Tiles follow the key order of the game's opponent map; entries whose challenger is not
         // a machine are skipped and get no tile.
         for (Object entry : this.game.getOpponents().keySet()) {
            String key=(String)entry;
            Challenger opponent=(Challenger)this.game.getOpponents().get(key);

            if (opponent.isMachine()) {
                Group opponentGroup = new Group();
                // The tile group is named after the opponent's map key.
                opponentGroup.setName(key);
                this.opponentsGroups.add(opponentGroup);

                //bloque de imagen
                Image opponentBackground = new Image(this.game.getSkin().getDrawable("bg_white"));
                opponentBackground.setName("unselect");
                opponentBackground.setTouchable(Touchable.disabled);
                opponentBackground.setWidth(panelBackground.getHeight() * 0.75F);
                opponentBackground.setHeight(panelBackground.getHeight() * 0.9F);
                opponentBackground.setColor(new Color(0.0F, 0.0F, 0.0F, 0.5F));
                opponentBackground.setOrigin(opponentBackground.getWidth() * 0.5F, opponentBackground.getHeight() * 0.5F);
                opponentGroup.addActor(opponentBackground);
                opponentGroup.setWidth(opponentBackground.getWidth());
                opponentGroup.setHeight(opponentBackground.getHeight());
                opponentGroup.setOrigin(opponentGroup.getWidth() * 0.5F, opponentGroup.getHeight() * 0.5F);
                Table opponentDetailsTable = new Table();
                String avatarToLoad;
                TextureRegion avatarTexture;
                // The avatar region is looked up only when session data has none for this id.
                // Image names of one or two characters get a leading "0", so "7" becomes "07" and
                // "12" becomes "012"; longer names are used as they are.
                if ( this.game.getSessionData().get(opponent.getId()) == null) {
                    if (opponent.getImage() != null && opponent.getImage().length() <= 2) {
                        avatarToLoad = "0" + opponent.getImage();
                    } else {
                        avatarToLoad = opponent.getImage();
                    }
                    avatarTexture = game.assets.get("avatars/avatars.pack", TextureAtlas.class).findRegion(avatarToLoad);
                    avatarTexture.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    game.getSessionData().put(opponent.getId(), avatarTexture);
                } else {
                    avatarTexture =
                            (TextureRegion) game.getSessionData().get(opponent.getId());
                }
                // The details table stacks the avatar, the name and the money strip in three rows,
                // centered near the middle of the tile.
                opponentDetailsTable.add(new Image(avatarTexture)).width(opponentBackground.getWidth() * 0.5F).height(opponentBackground.getHeight() * 0.4F).center().fill().row();
                opponentDetailsTable.add(new Label(opponent.getNombre(), this.game.getSmallFont().getLabelStyle())).center().padTop(opponentBackground.getWidth() * 0.1F).row();

                // Foto de moneda
                Group opponentMoneyGroup = new Group();
                Image opponentMoneyBackground = new Image(this.game.getSkin().getDrawable("bg_white"));
                opponentMoneyBackground.setTouchable(Touchable.disabled);
                opponentMoneyBackground.setWidth(opponentBackground.getWidth() * 0.95F);
                opponentMoneyBackground.setHeight(opponentBackground.getHeight() * 0.2F);
                opponentMoneyBackground.setColor(new Color(0.0F, 0.0F, 0.0F, 0.5F));
                opponentMoneyBackground.setOrigin(opponentMoneyBackground.getWidth() * 0.5F, opponentMoneyBackground.getHeight() * 0.5F);
                opponentMoneyGroup.addActor(opponentMoneyBackground);
                opponentMoneyGroup.setWidth(opponentMoneyBackground.getWidth());
                opponentMoneyGroup.setHeight(opponentMoneyBackground.getHeight());
                opponentMoneyGroup.setOrigin(opponentGroup.getWidth() * 0.5F, opponentGroup.getHeight() * 0.5F);


                TextureAtlas.AtlasRegion opponentCoinRegion = game.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion("coin");
                opponentCoinRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                Image opponentCoinImage = new Image(opponentCoinRegion);
                opponentCoinImage.setWidth(opponentMoneyBackground.getHeight() * 0.6F);
                opponentCoinImage.setHeight(opponentMoneyBackground.getHeight() * 0.6F);
                opponentCoinImage.setOrigin(opponentCoinImage.getWidth() * 0.5F, opponentCoinImage.getHeight() * 0.5F);
                opponentCoinImage.setPosition(opponentMoneyBackground.getWidth() * 0.15F - opponentCoinImage.getOriginX(), opponentMoneyBackground.getHeight() * 0.5F - opponentCoinImage.getOriginY());
                opponentMoneyGroup.addActor(opponentCoinImage);
                Label opponentMoneyLabel = new Label(NumberFormatter.formatWithSeparators(opponent.getMoney()), this.game.getSmallFont().getLabelStyle());
                // The label is named and tagged with the opponent id so selectBet can find which
                // tile belongs to a selected challenger; findActor also searches groups nested
                // inside the tile.
                opponentMoneyLabel.setName("oponentMoney");
                opponentMoneyLabel.setUserObject(opponent.getId());
                opponentMoneyLabel.setTouchable(Touchable.disabled);
                opponentMoneyLabel.setOrigin(opponentMoneyLabel.getWidth() * 0.5F, opponentMoneyLabel.getHeight() * 0.5F);
                opponentMoneyLabel.setPosition(opponentMoneyBackground.getWidth() * 0.6F - opponentMoneyLabel.getOriginX(), opponentMoneyBackground.getHeight() * 0.5F - opponentMoneyLabel.getOriginY());
                opponentMoneyGroup.addActor(opponentMoneyLabel);

                opponentDetailsTable.add(opponentMoneyGroup).width(opponentBackground.getWidth() * 0.95F).height(opponentBackground.getHeight() * 0.2F).row();
                opponentGroup.addActor(opponentDetailsTable);
                opponentDetailsTable.setOrigin(opponentDetailsTable.getWidth() * 0.5F, opponentDetailsTable.getHeight() * 0.5F);
                opponentDetailsTable.setPosition(opponentBackground.getWidth() * 0.5F - opponentDetailsTable.getOriginX(), opponentBackground.getHeight() * 0.48F - opponentDetailsTable.getOriginY());
                // A saved entry whose id matches this opponent goes through toggleOpponent, so it
                // is reselected only if a bet is set, the opponent can afford it and fewer than
                // three are already selected.
                if (this.savedOpponents.size() > 0) {
                    Iterator savedIterator = this.savedOpponents.iterator();

                    while(savedIterator.hasNext()) {
                        Challenger challenger = (Challenger)savedIterator.next();
                        if (challenger.getId().equals(opponent.getId())) {
                            this.logger.info("******oponente seleccionado: " + opponent.getId() + " name: " + opponent.getNombre());
                            this.toggleOpponent(opponent, opponentBackground);
                        }
                    }
                }

                // Both listeners are bound to this tile: the select listener gets the opponent and
                // its background image, the scale listener gets the tile group.
                opponentGroup.addListener(new ChallengerSelectListener( this, opponent, opponentBackground));
                opponentGroup.addListener(new OpponentTileScaleListener( this, opponentGroup));

                // An opponent with exactly 0 money gets a permanent half-transparent black layer
                // over the whole tile.
                if (opponent.getMoney() == 0L) {
                    Image blackImage = new Image(this.game.getSkin().getDrawable("bg_white"));
                    blackImage.setColor(new Color(0.0F, 0.0F, 0.0F, 0.5F));
                    blackImage.setWidth(opponentBackground.getWidth());
                    blackImage.setHeight(opponentBackground.getHeight());
                    blackImage.setOrigin(blackImage.getWidth() * 0.5F, blackImage.getHeight() * 0.5F);
                    blackImage.setPosition(opponentBackground.getWidth() * 0.5F - blackImage.getOriginX(), opponentBackground.getHeight() * 0.5F - blackImage.getOriginY());
                    opponentGroup.addActor(blackImage);
                }

                opponentsRow.add(opponentGroup).width(opponentBackground.getWidth()).height(opponentBackground.getHeight()).padLeft(opponentBackground.getWidth() * 0.2F);
                // A second overlay named "blackOpon" is added hidden and untouchable, last, so it
                // draws above everything else in the tile when made visible.
                Image blackImage = new Image(this.game.getSkin().getDrawable("bg_white"));
                blackImage.setName("blackOpon");
                blackImage.setTouchable(Touchable.disabled);
                blackImage.setWidth(opponentBackground.getWidth());
                blackImage.setHeight(opponentBackground.getHeight());
                blackImage.setColor(new Color(0.0F, 0.0F, 0.0F, 0.5F));
                blackImage.setOrigin(blackImage.getWidth() * 0.5F, blackImage.getHeight() * 0.5F);
                blackImage.setVisible(false);
                opponentGroup.addActor(blackImage);
            }
        }

        opponentsTable.add(new ScrollPane(opponentsRow)).width(panelBackground.getWidth()).height(panelBackground.getHeight());
        opponentsTable.setPosition(panelBackground.getWidth() * 0.5F - opponentsTable.getOriginX(), panelBackground.getHeight() * 0.5F - opponentsTable.getOriginY());
    }

    /**
     * Builds tiles for the seven winning patterns; each pattern name serves as both the atlas
     * region key and the bundle text key, and the pattern saved under "apuestaTipoGane" starts
     * selected.
     */
    private void buildGameTypePanel() {
        Image panelBackground = new Image(this.game.getSkin().getDrawable("bg_white"));
        panelBackground.setColor(new Color(0.0F, 0.0F, 0.0F, 0.5F));
        panelBackground.setWidth(this.game.getScreenWidth() * 0.95F);
        panelBackground.setHeight(this.game.getScreenHeight() * 0.3F);
        this.gameTypeGroup.addActor(panelBackground);
        this.gameTypeGroup.setWidth(panelBackground.getWidth());
        this.gameTypeGroup.setHeight(panelBackground.getHeight());
        this.gameTypeGroup.setOrigin(this.gameTypeGroup.getWidth() / 2.0F, this.gameTypeGroup.getHeight() / 2.0F);
        // The panel is centered at 1.5 screen widths, so its center sits half a screen beyond the
        // right edge when it is built.
        this.gameTypeGroup.setPosition(this.game.getScreenWidth() * 1.5F - this.gameTypeGroup.getOriginX(), this.game.getScreenHeight() * 0.67F - this.gameTypeGroup.getOriginY());
        this.gameTypeGroup.setTouchable(Touchable.enabled);
        Label titleLabel = new Label(this.game.getBundle().get("typeofgame"), this.game.getMediumFontM().getLabelStyle());
        titleLabel.setTouchable(Touchable.disabled);
        titleLabel.setOrigin(titleLabel.getWidth() * 0.5F, titleLabel.getHeight() * 0.5F);
        titleLabel.setPosition(panelBackground.getWidth() * 0.5F - titleLabel.getOriginX(), panelBackground.getHeight() * 1.15F - titleLabel.getOriginY());
        this.gameTypeGroup.addActor(titleLabel);
        this.stage.addActor(this.gameTypeGroup);
        Table gameTypeTable = new Table();
        gameTypeTable.setTransform(true);
        gameTypeTable.setColor(new Color(1.0F, 1.0F, 1.0F, 1.0F));
        gameTypeTable.setWidth(panelBackground.getWidth());
        gameTypeTable.setHeight(panelBackground.getHeight());
        gameTypeTable.setOrigin(gameTypeTable.getWidth() * 0.5F, gameTypeTable.getHeight() * 0.5F);
        this.gameTypeGroup.addActor(gameTypeTable);
        Table gameTypesRow = new Table();
        gameTypesRow.setTransform(true);
        List gameTypes = new ArrayList();
        gameTypes.add("Cuadro");
        gameTypes.add("Ele");
        gameTypes.add("Equis");
        gameTypes.add("Esquinas");
        gameTypes.add("Lineas");
        gameTypes.add("Llena");
        gameTypes.add("Zeta");
        // A missing key reads as an empty string, which equals no listed name, so nothing is
        // preselected and selectedGameType stays null.
        String tipoGane = this.game.getPrefs().getString("apuestaTipoGane");

        for(int i = 0; i < gameTypes.size(); ++i) {
            String gameType = (String)gameTypes.get(i);
            Group typeGroup = new Group();
            this.gameTypeGroups.add(typeGroup);
            Image typeBackground = new Image(this.game.getSkin().getDrawable("bg_white"));
            typeBackground.setName("unselect");
            typeBackground.setTouchable(Touchable.disabled);
            typeBackground.setWidth(panelBackground.getHeight() * 0.6F);
            typeBackground.setHeight(panelBackground.getHeight() * 0.9F);
            typeBackground.setColor(new Color(0.0F, 0.0F, 0.0F, 0.5F));
            // The saved pattern starts colored, named "select" and stored in selectedGameType,
            // matching the state saveSelection writes back.
            if (tipoGane.equals(gameType)) {
                typeBackground.setColor(this.selectedColor);
                typeBackground.setName("select");
                this.selectedGameType = gameType;
            }

            typeBackground.setOrigin(typeBackground.getWidth() * 0.5F, typeBackground.getHeight() * 0.5F);
            typeGroup.addActor(typeBackground);
            typeGroup.setWidth(typeBackground.getWidth());
            typeGroup.setHeight(typeBackground.getHeight());
            typeGroup.setOrigin(typeGroup.getWidth() * 0.5F, typeGroup.getHeight() * 0.5F);
            Table typeTable = new Table();
            typeTable.add(new Image(this.game.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion((String)gameTypes.get(i)))).width(typeBackground.getWidth() * 0.7F).height(typeBackground.getHeight() * 0.7F).row();
            typeTable.add(new Label(this.game.getBundle().get((String)gameTypes.get(i)), this.game.getSmallFont().getLabelStyle())).padTop(this.game.getScreenHeight() * 0.02F).row();
            typeGroup.addActor(typeTable);
            typeTable.setOrigin(typeTable.getWidth() * 0.5F, typeTable.getHeight() * 0.5F);
            typeTable.setPosition(typeBackground.getWidth() * 0.5F - typeTable.getOriginX(), typeBackground.getHeight() * 0.48F - typeTable.getOriginY());
            typeGroup.addListener(new GameTypeSelectListener(this, typeBackground, gameType));
            typeGroup.addListener(new GameTypeTileScaleListener(this, typeGroup));
            gameTypesRow.add(typeGroup).width(typeBackground.getWidth()).height(typeBackground.getHeight()).padLeft(typeBackground.getWidth() * 0.2F);
        }

        gameTypeTable.add(new ScrollPane(gameTypesRow)).width(panelBackground.getWidth()).height(panelBackground.getHeight());
        gameTypeTable.setPosition(panelBackground.getWidth() * 0.5F - gameTypeTable.getOriginX(), panelBackground.getHeight() * 0.5F - gameTypeTable.getOriginY());
    }

    /**
     * Builds one tile per board with its sixteen cards in a 4 x 4 grid, colored per board, and
     * preselects the boards saved under "tablasSelUser".
     */
    private void buildTablesPanel() {
        Image panelBackground = new Image(this.game.getSkin().getDrawable("bg_white"));
        panelBackground.setColor(new Color(0.0F, 0.0F, 0.0F, 0.5F));
        panelBackground.setWidth(this.game.getScreenWidth() * 0.95F);
        panelBackground.setHeight(this.game.getScreenHeight() * 0.3F);
        this.tablesGroup.addActor(panelBackground);
        this.tablesGroup.setWidth(panelBackground.getWidth());
        this.tablesGroup.setHeight(panelBackground.getHeight());
        this.tablesGroup.setOrigin(this.tablesGroup.getWidth() / 2.0F, this.tablesGroup.getHeight() / 2.0F);
        this.tablesGroup.setPosition(this.game.getScreenWidth() * 1.5F - this.tablesGroup.getOriginX(), this.game.getScreenHeight() * 0.28F - this.tablesGroup.getOriginY());
        this.tablesGroup.setTouchable(Touchable.enabled);
        Label titleLabel = new Label(this.game.getBundle().get("tables"), this.game.getMediumFontM().getLabelStyle());
        titleLabel.setTouchable(Touchable.disabled);
        titleLabel.setOrigin(titleLabel.getWidth() * 0.5F, titleLabel.getHeight() * 0.5F);
        titleLabel.setPosition(panelBackground.getWidth() * 0.5F - titleLabel.getOriginX(), panelBackground.getHeight() * 1.15F - titleLabel.getOriginY());
        this.tablesGroup.addActor(titleLabel);
        this.stage.addActor(this.tablesGroup);
        Table container = new Table();
        container.setTransform(true);
        container.setColor(new Color(1.0F, 1.0F, 1.0F, 1.0F));
        container.setWidth(panelBackground.getWidth());
        container.setHeight(panelBackground.getHeight());
        container.setOrigin(container.getWidth() * 0.5F, container.getHeight() * 0.5F);
        this.tablesGroup.addActor(container);
        Table mainTable = new Table();
        mainTable.setTransform(true);
        // Small and large boards merge into one map; for a key present in both, putAll keeps the
        // large board's entry.
        Map allTables = new HashMap();
        Map smallTables = this.game.getDatabase().getSmallTables();
        Map largeTables = this.game.getDatabase().getLargeTables();
        allTables.putAll(smallTables);
        allTables.putAll(largeTables);
        // tableColors maps a board id to an element id, which in turn picks the Color for the tile
        // background from the game's colors.
        Map tableColors = this.game.getDatabase().getTableColors();
        String jsonSavedTables = this.game.getPrefs().getString("tablasSelUser");
        Map savedTables = new HashMap();
        if (jsonSavedTables != null && jsonSavedTables.length() > 0) {
            savedTables = this.json.fromJson(HashMap.class, String.class, jsonSavedTables);
            this.screenLogger.info("*******cantidad tablas:" + savedTables.size());
        }

        // Ids are taken as "1" to "n", where n is the size of the merged map. Every id in that
        // range must exist, because allTables.get(tableId) is used without a null check.
        for(int i = 1; i <= allTables.size(); ++i) {
            String tableId = String.valueOf(i);
            this.logger.info("IDTABLEEEEEEE: " + tableId);
            String elementoId = (String)tableColors.get(tableId);
            Group tableRow = new Group();
            Image bg = new Image(this.game.getSkin().getDrawable("bg_white"));
            bg.setTouchable(Touchable.disabled);
            bg.setWidth(panelBackground.getHeight() * 0.6F);
            bg.setHeight(panelBackground.getHeight() * 0.9F);
            bg.setColor((Color)this.game.getColors().get(elementoId));
            bg.setOrigin(bg.getWidth() * 0.5F, bg.getHeight() * 0.5F);
            tableRow.addActor(bg);
            tableRow.setWidth(bg.getWidth());
            tableRow.setHeight(bg.getHeight());
            tableRow.setOrigin(tableRow.getWidth() * 0.5F, tableRow.getHeight() * 0.5F);
            Table tabla = new Table();
            Table emptyTable = new Table();
            // A 300 px panel gives 180 px wide tiles, cells 58.86 px high (180 x 1.5 x 0.218) and
            // 38.85 px wide, with 4.66 px margins; four cells plus five margins come to about
            // 178.7 px, just inside the tile.
            float cellHeight = bg.getWidth() * 1.5F * 0.218F;
            float cellWidth = cellHeight * 0.66F;
            float margen = cellWidth * 0.12F;

            for(int j = 1; j <= 16; ++j) {
                // Card j of the board is entry j-1 of its card list; one-character numbers get a
                // leading "0", so "7" becomes the region "07".
                String rawNum = (String)((MyTable)allTables.get(tableId)).getListaCartas().get(j - 1);
                String cardLabel = rawNum.length() <= 1 ? "0" + rawNum : rawNum;
                // Only the first row, j from 1 to 4, gets top padding, so the grid has one margin
                // above it and a bottom margin under every row.
                float topPad = j <= 4 ? margen : 0.0F;
                // Right padding goes only on j = 4, 8, 12 and 16, the last column, giving one
                // margin at the right edge.
                float rightPad = j % 4 == 0 || j % 8 == 0 || j % 12 == 0 || j % 16 == 0 ? margen : 0.0F;
                tabla.add(new Image(this.game.assets.get("cards/cards.pack", TextureAtlas.class).findRegion(cardLabel))).padLeft(margen).padTop(topPad).padRight(rightPad).padBottom(margen).width(cellWidth).height(cellHeight);
                // A row break after every fourth card turns the sixteen cards into four rows of
                // four.
                if (j % 4 == 0) {
                    tabla.row();
                }
            }

            tableRow.addActor(tabla);
            tabla.setOrigin(tabla.getWidth() * 0.5F, tabla.getHeight() * 0.5F);
            tabla.setPosition(bg.getWidth() * 0.5F - tabla.getOriginX(), bg.getHeight() * 0.48F - tabla.getOriginY());
            Group tabContainer = new Group();
            this.tablesGroups.add(tabContainer);
            // tabContainer holds the dark overlay; its name records whether the board is chosen,
            // and it is hidden for chosen boards so they show at full brightness.
            tabContainer.setName("unselect");
            tabContainer.setVisible(true);
            Image colorOverlay = new Image(this.game.getSkin().getDrawable("bg_white"));
            colorOverlay.setTouchable(Touchable.disabled);
            colorOverlay.setWidth(bg.getWidth());
            colorOverlay.setHeight(bg.getHeight());
            colorOverlay.setColor(new Color(0.0F, 0.0F, 0.0F, 0.5F));
            // Any non-null saved entry for this id marks the board as chosen and gives it a new
            // TablaLoteria in selectedTables.
            if (savedTables.get(tableId) != null) {
                this.selectedTables.put(tableId, new TablaLoteria());
                tabContainer.setName("select");
                tabContainer.setVisible(false);
            }

            colorOverlay.setOrigin(colorOverlay.getWidth() * 0.5F, colorOverlay.getHeight() * 0.5F);
            tabContainer.addActor(colorOverlay);
            tableRow.addActor(tabContainer);
            // The toggle listener receives the overlay container and the board id, the same pair
            // the preselection step above changes.
            tableRow.addListener(new TableToggleListener(this, tabContainer, tableId));
            tableRow.addListener(new TableTileScaleListener(this, tableRow));
            mainTable.add(tableRow).width(bg.getWidth()).height(bg.getHeight()).padLeft(bg.getWidth() * 0.2F);
        }

        this.logger.info("finish paintng tables...");
        container.add(new ScrollPane(mainTable)).width(panelBackground.getWidth()).height(panelBackground.getHeight());
        container.setPosition(panelBackground.getWidth() * 0.5F - container.getOriginX(), panelBackground.getHeight() * 0.5F - container.getOriginY());
    }

    /**
     * Nothing is released on hide; the stage stays built, and show fades it back in.
     */
    @Override
    public final void hide() {

    }

    @Override
    public final void pause() {

    }

    @Override
    public final void render(float delta) {
        // Each frame clears to opaque black, updates the camera, advances the stage actions by
        // delta and draws, then checks the navigation keys.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        this.camera.update();
        this.stage.act(delta);
        this.stage.draw();
        // BACK and ESCAPE both go through handleBackKey. MENU calls validateScreen directly.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK) || Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE)) {
            this.handleBackKey(ScreenId.levelOne);
        }

        if (Gdx.input.isKeyJustPressed(Input.Keys.MENU)) {
            this.validateScreen(ScreenId.levelOne);
        }

    }

    @Override
    public final void resize(int width, int height) {
        // Resets the camera to the current screen size with y pointing up.
        this.camera.setToOrtho(false);
    }

    @Override
    public final void resume() {
    }

    @Override
    public final void show() {
        try {
            // The root starts fully transparent and fades in over 1.5 s, so the whole screen fades
            // in each time it is shown; failures are reported through ServerClient.
            this.stage.getRoot().setColor(1.0F, 1.0F, 1.0F, 0.0F);
            this.stage.getRoot().addAction(Actions.fadeIn(1.5F));
            this.game.getFullAd().logViewItem("ScreenSelectionImpl", "Escenas Mostradas", "ready to selection");
        } catch (Exception e) {
            ServerClient.reportError(this.game, e);
        }

    }

    /**
     * Writes the chosen bet, opponents, pattern and boards into the current match, gives each
     * opponent a board the player did not take, and saves the choices to the keys the builders
     * read.
     */
    public final void saveSelection() {
        this.game.getCurrentMatch().setApuesta(this.bet);
        this.logger.info("apuesta:" + this.game.getCurrentMatch().getApuesta());
        // Each opponent in the game's map loses the bet once for every matching id in
        // selectedOpponents; with a bet of 500, a selected opponent holding 2,000 ends with 1,500.
        Iterator opponentIterator = this.game.getOpponents().keySet().iterator();

        while(opponentIterator.hasNext()) {
            String opponentId = (String)opponentIterator.next();
            Challenger challenger=(Challenger)this.game.getOpponents().get(opponentId);
            for(int i=0;i<this.selectedOpponents.size();i++){
                Challenger selected=(Challenger)this.selectedOpponents.get(i);
                if (selected.getId().equals(opponentId)) {
                    challenger.setMoney(challenger.getMoney() - this.bet);
                }
            }
        }
        // Collects the ids from 1 to 10 the player did not take, shuffled; the i-th selected
        // opponent receives the i-th id. If the player holds boards 2 and 5, eight ids remain and
        // three opponents take the first three after shuffling.
        List lsTablas=new ArrayList();
        for(int i=1;i<=10;i++){
            Object table=this.selectedTables.get(String.valueOf(i));
            if(table==null){
                lsTablas.add(i);
            }else{
                this.logger.info("****tabla jugador: " + i);

            }
        }
         Collections.shuffle(lsTablas);
        // The match's opponents and player are cleared before being refilled, so a repeated call
        // does not leave earlier entries.
        this.game.getCurrentMatch().getOponentes().clear();
        this.game.getCurrentMatch().setJugador(null);
        for (int i=0;i<this.selectedOpponents.size();i++){
            Challenger opponent=(Challenger)this.selectedOpponents.get(i);
            this.game.getCurrentMatch().getOponentes().put(opponent.getId(), opponent);

            String tableId=String.valueOf(lsTablas.get(i));
            // Each opponent's board map is reset to exactly one new board under its assigned id.
            opponent.getHashmapTablas().clear();
            opponent.getHashmapTablas().put(tableId, new TablaLoteria());

            this.logger.info("****tabla oponente: " + tableId + " oponente: " + opponent.getNombre());
        }

        this.game.getCurrentMatch().setApuestaTipoGane(this.selectedGameType);
        this.logger.info("tipo de gane:" + this.game.getCurrentMatch().getApuestaTipoGane());
        // Boards are saved as an id-to-id map; buildTablesPanel only checks that a lookup by id is
        // non-null, so any non-null value would do.
        Map tableMap = new HashMap();
        Iterator tablesIterator = this.selectedTables.keySet().iterator();

        while(tablesIterator.hasNext()) {
            String tableId = (String)tablesIterator.next();
            tableMap.put(tableId, tableId);
        }

        // The human player becomes the match player, and its boards are replaced by the entries of
        // selectedTables, the same TablaLoteria objects.
        this.game.getCurrentMatch().setJugador(this.game.getHumanPlayer());
        this.game.getCurrentMatch().getJugador().getHashmapTablas().clear();
        this.game.getCurrentMatch().getJugador().getHashmapTablas().putAll(this.selectedTables);
        try {
            // Preference failures are logged and swallowed; the match has already been filled by
            // this point, so it keeps the selection even when saving fails.
            this.game.getPrefs().putInteger("apostarDefault", this.bet);
            this.game.getPrefs().putString("oponentes", this.json.toJson(this.game.getOpponents()));
            this.game.getPrefs().putString("apuestaTipoGane", this.selectedGameType);
            this.game.getPrefs().putString("tablasSelUser", this.json.toJson(tableMap));
            this.game.getPrefs().putString("listSelectOponents", this.json.toJson(this.selectedOpponents));
            this.game.getPrefs().flush();
        } catch (Exception e) {
            this.logger.info("saveInfoToPlay(): " + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Makes betAmount the current bet, deselects chosen opponents who can no longer afford it, and
     * marks betImage as the chosen tile.
     */
    public final void selectBet(int betAmount, Image betImage) {
        // El jugador debe tener suficiente dinero para apostar
        if (this.game.getHumanPlayer().getMoney() < betAmount) {
            this.game.showToast(this.game.getBundle().get("donthavemoneytobet"));
            return;
        }
        // Past the money check; a refused amount returns earlier and leaves bet and every tile
        // unchanged.
        this.bet = betAmount;

        Challenger selected;
        // Raising the bet can exclude chosen opponents: with a new bet of 1,000, a selected
        // opponent holding 800 is deselected and its tile recolored.
        if (this.selectedOpponents.size() > 0) {
            ArrayList removeOpons = new ArrayList();
            Iterator selectedIterator = this.selectedOpponents.iterator();

            while(selectedIterator.hasNext()) {
                selected = (Challenger)selectedIterator.next();
                Iterator groupIterator = this.opponentsGroups.iterator();

                while(groupIterator.hasNext()) {
                    Group group = (Group)groupIterator.next();
                    // The money label's user object is the opponent id set in buildOpponentsPanel,
                    // which ties this tile to a challenger.
                    String key = String.valueOf(group.findActor("oponentMoney").getUserObject());
                    if (selected.getId().equals(key) && selected.getMoney() < this.bet) {
                        removeOpons.add(selected);
                        Actor selectedActor = group.findActor("select");
                        if (selectedActor != null) {
                            selectedActor.setColor(this.unselectedColor);
                            selectedActor.setName("unselect");
                        }
                    }
                }
            }

            // Removal waits until both loops finish, because removing from selectedOpponents while
            // its iterator is live would throw ConcurrentModificationException.
            Iterator removeIterator = removeOpons.iterator();

            while(removeIterator.hasNext()) {
                Challenger challenger = (Challenger)removeIterator.next();
                this.selectedOpponents.remove(challenger);
            }
        }

        // Every bet tile whose background is named "select" is recolored to unselectedColor before
        // the new tile is marked, so only the latest choice shows selectedColor.
        Iterator betIterator = this.betGroups.iterator();

        Actor betActor;
        while(betIterator.hasNext()) {
            Group betGroup = (Group)betIterator.next();
            betActor = betGroup.findActor("select");
            if (betActor != null) {
                betActor.setColor(this.unselectedColor);
            }
        }

        betImage.setColor(this.selectedColor);
        betImage.setName("select");
    }

    /**
     * Selects or deselects a challenger depending on the name of its tile image, after checking
     * that a bet exists and the challenger can cover it; each refusal shows a localized toast.
     */
    public final void toggleOpponent(Challenger challenger, Image opponentImage) {
        if (this.bet > 0) {
            if (challenger.getMoney() >= this.bet) {
                if (opponentImage.getName().startsWith("unselect")) {
                    // At most three opponents: with three already chosen, a fourth tap shows a
                    // toast and changes nothing.
                    if (this.selectedOpponents.size() < 3) {
                        opponentImage.setName("select");
                        opponentImage.setColor(this.selectedColor);
                        this.selectedOpponents.add(challenger);
                    } else {
                        this.game.showToast(this.game.getBundle().get("soloSeleccionarTresOpon"));
                    }
                } else {
                    // A tile named anything not starting with "unselect" is treated as chosen and
                    // is cleared from both the image and selectedOpponents.
                    opponentImage.setName("unselect");
                    opponentImage.setColor(this.unselectedColor);
                    this.selectedOpponents.remove(challenger);
                }
            } else {
                this.game.showToast(this.game.getBundle().get("opponentdoesnothavemoneytobet"));
            }
        } else {
            this.game.showToast(this.game.getBundle().get("chooseabet"));
        }
    }

    // Suma videoReward al dinero del jugador, guarda y refresca el label de dinero
    public final void addWinnings() {
        // Adds videoReward to the human player's money; with the default reward of 100, a balance
        // of 1,250 becomes 1,350.
        long currentMoney = this.game.getHumanPlayer().getMoney();
        this.game.getHumanPlayer().setMoney(currentMoney + this.videoReward);
        // The game's opponent map is saved under "oponentes" and flushed right away.
        this.game.getPrefs().putString("oponentes", this.json.toJson(this.game.getOpponents()));
        this.game.getPrefs().flush();
        // The old label is detached and its actions cleared, then a new label is built with the
        // updated amount.
        this.playerInfoGroup.removeActor(this.moneyLabel);
        this.moneyLabel.clear();
        this.moneyLabel = new Label(NumberFormatter.formatWithSeparators(this.game.getHumanPlayer().getMoney()), this.game.getSmallFont().getLabelStyle());
        this.moneyLabel.setTouchable(Touchable.disabled);
        this.moneyLabel.setOrigin(this.moneyLabel.getWidth() * 0.5F, this.moneyLabel.getHeight() * 0.5F);
        // playerInfoGroup has the size of infoBackground, set in the constructor, so this places
        // the new label at the same spot as the original, centered on its own width.
        this.moneyLabel.setPosition(
                this.playerInfoGroup.getWidth() * 0.6F - this.moneyLabel.getOriginX(),
                this.playerInfoGroup.getHeight() * 0.35F - this.moneyLabel.getOriginY());
        this.playerInfoGroup.addActor(this.moneyLabel);
    }

    /**
     * Lets other code read the reward amount that addWinnings adds.
     */
    public final long getVideoReward() {
        return this.videoReward;
    }

    @Override
    public final void dispose() {
        try {
            // Any failure while the base screen releases its resources is reported through
            // ServerClient and not rethrown.
            super.dispose();
        } catch (Exception e) {
            ServerClient.reportError(this.game, e);
        }

    }


}
