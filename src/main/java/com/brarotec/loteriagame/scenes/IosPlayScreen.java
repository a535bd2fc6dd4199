/*
 * Builds and runs the pre-match selection screen of a lotería card game on a libGDX stage. The
 * screen holds a player badge, a spinning-wheel button, a chip picker, a coin-shop button, and
 * horizontally scrolling panels for machine opponents, win pattern and boards. The constructor
 * assembles everything in one pass and gives each tappable group to listener objects that are
 * constructed with this screen; the public methods build the shop dialogs, toggle rivals and start
 * the match. Choices collect in selectedOpponents, selectedGameType and selectedTables, which are
 * seeded from saved preferences. startGame turns them into the current Partida and writes them
 * back under the same preference keys the builders read.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Logger;
import com.brarotec.database.MyItem;
import com.brarotec.database.MyTable;
import com.brarotec.loteriagame.Categoria;
import com.brarotec.loteriagame.Challenger;
import com.brarotec.loteriagame.Item;
import com.brarotec.loteriagame.Partida;
import com.brarotec.loteriagame.TablaLoteria;
import com.brarotec.ui.BaseScreen;
import com.brarotec.ui.ScreenId;
import com.brarotec.server.NumberFormatter;
import com.brarotec.server.ResponseCallback;
import com.brarotec.server.ServerClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Most fields are package-private and hold either the selection state or the panel groups that the
 * constructor fills. Every listener object created below receives this instance.
 */
public final class IosPlayScreen extends BaseScreen implements ScreenSelection {

    /**
     * Name of the chosen win pattern, one of the seven strings listed in buildGameTypePanel. It is
     * set there only when the saved preference matches one of them, so otherwise it stays null.
     * startGame copies it into the match and back into preferences.
     */
    String selectedGameType;
    /**
     * Replaced by every buildCategoryPanel call, so it refers to the most recently built category
     * grid.
     */
    Group categoryGroup;
    /**
     * Kept apart from the inherited logger and created at DEBUG level, so its info and error calls
     * pass its level filter.
     */
    final Logger screenLogger = new Logger(IosPlayScreen.class.getName(), Logger.DEBUG);
    // grupos de los paneles de la pantalla
    Group chipGroup = new Group();
    Group moreGroup = new Group();
    Group opponentsGroup = new Group();
    /**
     * gameTypeGroup and tablesGroup are later centred at one and a half screen widths, so both
     * start off the right edge of the screen. opponentsGroup and chipGroup are placed on screen.
     */
    Group gameTypeGroup = new Group();
    Group tablesGroup = new Group();
    Group playerGroup = new Group();
    Group spinGroup = new Group();
    boolean active = true;
    /**
     * One group per machine opponent, each named with its key in the opponents map, added in the
     * order that map's key set yields.
     */
    private List opponentGroups = new ArrayList();
    /**
     * Brown fill for a chosen opponent or game type. dimColor is the half-transparent black that
     * marks unselected opponent panels and tints the spin and shop backgrounds.
     */
    Color selectedColor;
    Color dimColor;
    /**
     * Tiles of the game-type panel, in the fixed order of the seven pattern names.
     */
    List gameTypeGroups;
    /**
     * Dark overlay groups of the board tiles, one per board key from "1" upward. An overlay that
     * is visible marks its board as not chosen.
     */
    private List tableGroups;
    /**
     * Challenger objects picked as rivals. toggleOpponent keeps this at three entries or fewer,
     * and startGame matches the entries to the opponents map by id.
     */
    List selectedOpponents;
    /**
     * Maps a board key, a string from "1" upward, to a fresh TablaLoteria. When saving, only the
     * keys are kept, and startGame copies the whole map into the player's boards.
     */
    HashMap selectedTables;
    /**
     * Reused to parse the saved opponent list and board selection. startGame creates its own Json
     * for writing.
     */
    private Json json;
    /**
     * Starts as an empty list and is replaced only when the listSelectOponents preference holds
     * characters.
     */
    private List savedOpponents;
    final ResponseCallback setItemsCallback;
    /**
     * Kept as a field, unlike the other badge labels, so the shown balance can be reached after
     * construction.
     */
    Label moneyLabel;

    /**
     * Builds the screen in stage order: background and logo, player badge, spin button, chip
     * panel, shop button, the three selection panels, then the two arrows. Later actors draw over
     * earlier ones and are hit-tested first where they overlap. The field initialisers have
     * already run when this body starts, so the builder methods find their groups ready.
     */
    public IosPlayScreen(LoteriaGame game) {
        super(game);
        // Colour parts are written as 0–255 values divided by 255; 124/255 is about 0.486.
        selectedColor = new Color(124f / 255f, 75f / 255f, 0f / 255f, 1.0f);
        dimColor = new Color(0f / 255f, 0f / 255f, 0f / 255f, 0.5f);
        gameTypeGroups = new ArrayList();
        tableGroups = new ArrayList();
        selectedOpponents = new ArrayList();
        selectedTables = new HashMap();
        json = new Json();
        savedOpponents = new ArrayList();

        setItemsCallback = new SetItemsCallback(this);
        try {
            this.game = game;
            // loadFullAd runs before any layout work, so it is called even if building the screen
            // fails later.
            game.loadFullAd();

            // Each construction of this screen starts a fresh Partida as the current match.
            // startGame later fills in its bet, opponents, win pattern and player.
            game.setCurrentMatch(new Partida());
            Table mainTable = new Table();
            mainTable.setFillParent(true);
            // The tiled wood drawable repeats across this full-screen table. It is the first actor
            // added, so it draws beneath everything else.
            mainTable.setBackground(this.game.getSkin().getTiledDrawable("wood"));
            stage.addActor(mainTable);
            Image logo = new Image(this.game.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion("carpa2"));
            logo.setWidth(this.game.getScreenWidth());
            // The logo spans the full width and 8% of the height and is centred at 97% of the
            // height. Its top edge therefore ends at 97% + 4% = 101%, just past the top of the
            // screen.
            logo.setHeight(this.game.getScreenHeight() * 0.08f);
            logo.setOrigin(logo.getWidth() * 0.5f, logo.getHeight() * 0.5f);
            logo.setTouchable(Touchable.disabled);
            logo.setPosition(this.game.getScreenWidth() * 0.5f - logo.getOriginX(), this.game.getScreenHeight() * 0.97f - logo.getOriginY());
            stage.addActor(logo);

            // avatar del jugador
            String avatar = "";
            if (this.game.getHumanPlayer().getImage() == "") {
                avatar = "003";
            } else {
                avatar = this.game.getHumanPlayer().getImage();
            }
            // The name is cut at its first dot, so "007.png" becomes "007" before the atlas
            // lookup. A web-image value keeps its "http" start after the cut, because its first
            // dot comes later, so the test below still recognises it.
            if (avatar.indexOf('.') >= 0) {
                avatar = avatar.substring(0, avatar.indexOf('.'));
            }
            logger.info("Avatar: " + avatar);
            TextureRegion avatarRegion;
            // Web images get the skin's socialImage region. Other names are looked up in the
            // avatars atlas, and a name the atlas lacks falls back to "003".
            if (avatar.startsWith("http")) {
                avatarRegion = this.game.getSkin().getRegion("socialImage");
            } else {
                avatarRegion = this.game.assets.get("avatars/avatars.pack", TextureAtlas.class).findRegion(avatar);
                if (avatarRegion == null) {
                    avatarRegion = this.game.assets.get("avatars/avatars.pack", TextureAtlas.class).findRegion("003");
                }
            }
            // The region is cached in session data under the player's id and read back from there
            // for the badge. buildOpponentsPanel caches opponents' avatars in the same map.
            this.game.getSessionData().put(this.game.getHumanPlayer().getId(), avatarRegion);
            // view para nombre y avatar
            Image imageBg = new Image(this.game.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion("cuadroBlanco"));
            imageBg.setTouchable(Touchable.disabled);
            imageBg.setWidth(this.game.getScreenWidth() * 0.23f);
            // The badge is 23% of the screen width by 13% of its height. Every part inside it is
            // placed as a fraction of these two sides.
            imageBg.setHeight(this.game.getScreenHeight() * 0.13f);
            imageBg.setColor(new Color(0f / 255f, 0f / 255f, 0f / 255f, 0.5f));
            imageBg.setOrigin(imageBg.getWidth() * 0.5f, imageBg.getHeight() * 0.5f);
            playerGroup.addActor(imageBg);
            playerGroup.setWidth(imageBg.getWidth());
            playerGroup.setHeight(imageBg.getHeight());
            playerGroup.setOrigin(playerGroup.getWidth() * 0.5f, playerGroup.getHeight() * 0.5f);

            TextureRegion playerRegion = (TextureRegion) this.game.getSessionData().get(this.game.getHumanPlayer().getId());
            Image imAvatar = new Image(playerRegion);
            imAvatar.setWidth(imageBg.getHeight() * 0.7f);
            imAvatar.setHeight(imageBg.getHeight() * 0.7f);
            imAvatar.setOrigin(imAvatar.getWidth() * 0.5f, imAvatar.getHeight() * 0.5f);
            // The avatar is a square of 70% of the badge height, centred at 15% of the width and
            // half the height, at the badge's left end. The name is centred at 72% of the height,
            // and the coin and balance share the row at 35%, centred at 40% and 60% of the width.
            imAvatar.setPosition(imageBg.getWidth() * 0.15f - imAvatar.getOriginX(), imageBg.getHeight() * 0.5f - imAvatar.getOriginY());
            playerGroup.addActor(imAvatar);

            Label name = new Label(String.valueOf(this.game.getHumanPlayer().getNombre()), this.game.getSmallFont().getLabelStyle());
            name.setTouchable(Touchable.disabled);
            name.setOrigin(name.getWidth() * 0.5f, name.getHeight() * 0.5f);
            name.setPosition(imageBg.getWidth() * 0.5f - name.getOriginX(), imageBg.getHeight() * 0.72f - name.getOriginY());
            playerGroup.addActor(name);

            TextureRegion moneyIcon = this.game.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion("coin");
            // The filter is set on the whole atlas texture that holds the region, so it affects
            // every region sharing that texture, not only the coin.
            moneyIcon.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            Image iconImage = new Image(moneyIcon);
            iconImage.setWidth(imageBg.getHeight() * 0.28f);
            iconImage.setHeight(imageBg.getHeight() * 0.28f);
            iconImage.setOrigin(iconImage.getWidth() * 0.5f, iconImage.getHeight() * 0.5f);
            iconImage.setPosition(imageBg.getWidth() * 0.4f - iconImage.getOriginX(), imageBg.getHeight() * 0.35f - iconImage.getOriginY());
            playerGroup.addActor(iconImage);

            // The balance is shown with digit-group separators from NumberFormatter. The label
            // text is taken once, here, from the player's current money.
            moneyLabel = new Label(NumberFormatter.formatWithSeparators(this.game.getHumanPlayer().getMoney()), this.game.getSmallFont().getLabelStyle());
            moneyLabel.setTouchable(Touchable.disabled);
            moneyLabel.setOrigin(moneyLabel.getWidth() * 0.5f, moneyLabel.getHeight() * 0.5f);
            moneyLabel.setPosition(imageBg.getWidth() * 0.6f - moneyLabel.getOriginX(), imageBg.getHeight() * 0.35f - moneyLabel.getOriginY());
            playerGroup.addActor(moneyLabel);

            // Centres the badge at 14% of the screen width and 83% of its height.
            // IosAvatarPressScaleListener receives the avatar image as well as this screen.
            playerGroup.setPosition(this.game.getScreenWidth() * 0.14f - playerGroup.getOriginX(), this.game.getScreenHeight() * 0.83f - playerGroup.getOriginY());
            playerGroup.addListener(new IosAvatarPressScaleListener(this, imAvatar));
            stage.addActor(playerGroup);
            // view para spin and win
            Image spinBg = new Image(this.game.getSkin().getDrawable("bg_white"));
            spinBg.setColor(dimColor);
            // Both sides come from the screen height (28% by 15%), so the button keeps the same
            // shape on any aspect ratio.
            spinBg.setWidth(this.game.getScreenHeight() * 0.28f);
            spinBg.setHeight(this.game.getScreenHeight() * 0.15f);
            spinGroup.addActor(spinBg);
            spinGroup.setWidth(spinBg.getWidth());
            spinGroup.setHeight(spinBg.getHeight());
            spinGroup.setOrigin(spinGroup.getWidth() / 2, spinGroup.getHeight() / 2);
            spinGroup.setPosition(this.game.getScreenWidth() * 0.8f - spinGroup.getOriginX(), this.game.getScreenHeight() * 0.70f - spinBg.getOriginY());

            TextureRegion btnCircle = this.game.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion("btnCircle");
            btnCircle.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            Image baseBtnCircle = new Image(btnCircle);
            baseBtnCircle.setColor(new Color(0f / 255f, 0f / 255f, 0f / 255f, 1f));
            // The black circle is half the background's width, centred at 98% of its height, so
            // much of it rises above the box. With a height of 1000 the background is 150 high,
            // and the circle is 140 wide with its centre at 147. It spans 77 to 217, so 67 px,
            // about 48%, sticks out above the top.
            baseBtnCircle.setWidth(spinBg.getWidth() * 0.5f);
            baseBtnCircle.setHeight(spinBg.getWidth() * 0.5f);
            baseBtnCircle.setOrigin(baseBtnCircle.getWidth() / 2, baseBtnCircle.getHeight() / 2);
            baseBtnCircle.setPosition(spinBg.getWidth() * 0.5f - baseBtnCircle.getOriginX(), spinBg.getHeight() * 0.98f - baseBtnCircle.getOriginY());
            spinGroup.addActor(baseBtnCircle);

            // The wheel takes the circle's exact size and centre, so it covers the black disc and
            // turns on top of it.
            Image wheel = new Image(this.game.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion("ruletaCompleta4"));
            wheel.setWidth(baseBtnCircle.getWidth());
            wheel.setHeight(baseBtnCircle.getWidth());
            wheel.setOrigin(wheel.getWidth() / 2, wheel.getHeight() / 2);

            wheel.setPosition(spinBg.getWidth() * 0.5f - wheel.getOriginX(), spinBg.getHeight() * 0.98f - wheel.getOriginY());
            spinGroup.addActor(wheel);

            Label.LabelStyle style = new Label.LabelStyle(this.game.getSmallFont().getFont(), new Color(1f, 1f, 1f, 1.0f));
            Label spinAndWintext = new Label(this.game.getBundle().get("giraYGana"), style);
            spinAndWintext.setTouchable(Touchable.disabled);
            spinAndWintext.setOrigin(spinAndWintext.getWidth() * 0.5f, spinAndWintext.getHeight() * 0.5f);
            spinAndWintext.setPosition(spinBg.getWidth() * 0.5f - spinAndWintext.getOriginX(), spinBg.getHeight() * 0.35f - spinAndWintext.getOriginY());
            spinGroup.addActor(spinAndWintext);
            // Both listeners go on the same group. libGDX passes each event to every listener of
            // an actor, so one handles the tap while the other reacts to the same touches.
            spinGroup.addListener(new IosSpinWheelClickListener(this));
            spinGroup.addListener(new ButtonScaleListener(this));

            // rotateBy(0, 1f) turns by zero degrees for one second, which acts as a pause. The
            // wheel then makes a full 360° turn over four seconds, eased by a sine curve. forever
            // repeats this five-second cycle.
            wheel.addAction(Actions.forever(Actions.sequence(Actions.rotateBy(0, 1f, Interpolation.sine), Actions.rotateBy(360f, 4, Interpolation.sine))));
            stage.addActor(spinGroup);

            // view para fichas
            buildChipPanel();

            // view para obtener mas monedas
            Image bgMore = new Image(this.game.getSkin().getDrawable("bg_white"));
            bgMore.setColor(dimColor);
            // As with the spin button, both sides come from the screen height: 20% by 12%.
            bgMore.setWidth(this.game.getScreenHeight() * 0.2f);
            bgMore.setHeight(this.game.getScreenHeight() * 0.12f);
            moreGroup.addActor(bgMore);
            moreGroup.setWidth(bgMore.getWidth());
            moreGroup.setHeight(bgMore.getHeight());
            moreGroup.setOrigin(moreGroup.getWidth() / 2, moreGroup.getHeight() / 2);
            moreGroup.setPosition(this.game.getScreenWidth() * 0.915f - moreGroup.getOriginX(), this.game.getScreenHeight() * 0.54f - bgMore.getOriginY());

            TextureRegion btnMore = this.game.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion("btnCircle");
            btnMore.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            Image btnCircleMore = new Image(btnMore);
            btnCircleMore.setColor(new Color(0f / 255f, 0f / 255f, 0f / 255f, 1f));
            // The black circle is 55% of the background's width and centred on its top edge. The
            // red, mostly transparent circle on top is 50% wide, which leaves a black ring. With a
            // background 200 wide, the circles are 110 and 100, so the ring is 5 px thick.
            btnCircleMore.setWidth(bgMore.getWidth() * 0.55f);
            btnCircleMore.setHeight(bgMore.getWidth() * 0.55f);
            btnCircleMore.setOrigin(btnCircleMore.getWidth() / 2, btnCircleMore.getHeight() / 2);
            btnCircleMore.setPosition(bgMore.getWidth() * 0.5f - btnCircleMore.getOriginX(), bgMore.getHeight() - btnCircleMore.getOriginY());
            moreGroup.addActor(btnCircleMore);
            Image btnCircleMoreFlash = new Image(btnMore);
            btnCircleMoreFlash.setColor(new Color(255f / 255f, 0f / 255f, 0f / 255f, 0.2f));
            btnCircleMoreFlash.setWidth(bgMore.getWidth() * 0.5f);
            btnCircleMoreFlash.setHeight(bgMore.getWidth() * 0.5f);
            btnCircleMoreFlash.setOrigin(btnCircleMoreFlash.getWidth() / 2, btnCircleMoreFlash.getHeight() / 2);
            btnCircleMoreFlash.setPosition(bgMore.getWidth() * 0.5f - btnCircleMoreFlash.getOriginX(), bgMore.getHeight() - btnCircleMoreFlash.getOriginY());
            moreGroup.addActor(btnCircleMoreFlash);

            // The shop icon is 60% of the black circle's width and shares its centre, so it sits
            // inside the red disc.
            TextureRegion btnMoreIcon = this.game.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion("shop");
            btnMoreIcon.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            Image imageIcon = new Image(btnMoreIcon);
            imageIcon.setColor(new Color(255f / 255f, 255f / 255f, 255f / 255f, 1f));
            imageIcon.setWidth(btnCircleMore.getWidth() * 0.60f);
            imageIcon.setHeight(btnCircleMore.getWidth() * 0.60f);
            imageIcon.setOrigin(imageIcon.getWidth() / 2, imageIcon.getHeight() / 2);
            imageIcon.setPosition(bgMore.getWidth() * 0.5f - imageIcon.getOriginX(), bgMore.getHeight() - imageIcon.getOriginY());
            moreGroup.addActor(imageIcon);

            Label.LabelStyle styleMore = new Label.LabelStyle(this.game.getSmallFont().getFont(), new Color(1f, 1f, 1f, 1.0f));
            Label moreTextbox = new Label(this.game.getBundle().get("getMore"), styleMore);
            moreTextbox.setTouchable(Touchable.disabled);
            moreTextbox.setOrigin(moreTextbox.getWidth() * 0.5f, moreTextbox.getHeight() * 0.5f);
            moreTextbox.setPosition(bgMore.getWidth() * 0.5f - moreTextbox.getOriginX(), bgMore.getHeight() * 0.35f - moreTextbox.getOriginY());
            moreGroup.addActor(moreTextbox);
            // The tap listener and the scale listener are both attached to the whole group, so a
            // tap anywhere on the box, circle or text counts.
            moreGroup.addListener(new GetMoreClickListener(this));
            moreGroup.addListener(new GetMoreScaleListener(this));
            stage.addActor(moreGroup);

            // panel de oponentes
            buildOpponentsPanel();

            // panel para tipo de juego
            buildGameTypePanel();

            // panel para seleccionar tablas
            buildTablesPanel();

            // boton izquierdo
            final Group groupBackL = new Group();
            Image imgBackL = new Image(this.game.getSkin().getRegion("madera"));
            // The square wooden button is 12% of the screen height on each side. The left button
            // is centred at 40% of the width and the right one at 60%, both at 7% of the height.
            imgBackL.setWidth(this.game.getScreenHeight() * 0.12f);
            imgBackL.setHeight(this.game.getScreenHeight() * 0.12f);
            groupBackL.addActor(imgBackL);
            groupBackL.setWidth(imgBackL.getWidth());
            groupBackL.setHeight(imgBackL.getHeight());
            groupBackL.setOrigin(groupBackL.getWidth() / 2, groupBackL.getHeight() / 2);
            groupBackL.setPosition(this.game.getScreenWidth() * 0.4f - groupBackL.getOriginX(), this.game.getScreenHeight() * 0.07f - groupBackL.getOriginY());
            Image imgIconBackLeft = new Image(this.game.getSkin().getRegion("arrowL"));
            imgIconBackLeft.setColor(new Color(27 / 255f, 18 / 255f, 6 / 255f, 1.0f));
            imgIconBackLeft.setWidth(imgBackL.getWidth() * 0.7f);
            imgIconBackLeft.setHeight(imgBackL.getHeight() * 0.7f);
            imgIconBackLeft.setOrigin(imgIconBackLeft.getWidth() / 2, imgIconBackLeft.getHeight() / 2);
            imgIconBackLeft.setPosition(imgBackL.getWidth() * 0.5f - imgIconBackLeft.getOriginX(), imgBackL.getHeight() * 0.5f - imgIconBackLeft.getOriginY());
            // The arrow icon ignores touches, so taps on it go to the enclosing group and its
            // listeners.
            imgIconBackLeft.setTouchable(Touchable.disabled);
            groupBackL.addActor(imgIconBackLeft);
            // The left arrow gets MenuToggleClickListener and the right arrow gets
            // StartGameClickListener, each together with a scale listener that receives its group.
            groupBackL.addListener(new MenuToggleClickListener(this));
            groupBackL.addListener(new IosBackArrowScaleListener(this, groupBackL));
            stage.addActor(groupBackL);

            // boton derecho
            final Group groupBackR = new Group();
            Image imgBackR = new Image(this.game.getSkin().getRegion("madera"));
            imgBackR.setWidth(this.game.getScreenHeight() * 0.12f);
            imgBackR.setHeight(this.game.getScreenHeight() * 0.12f);
            groupBackR.addActor(imgBackR);
            groupBackR.setWidth(imgBackR.getWidth());
            groupBackR.setHeight(imgBackR.getHeight());
            groupBackR.setOrigin(groupBackR.getWidth() / 2, groupBackR.getHeight() / 2);
            groupBackR.setPosition(this.game.getScreenWidth() * 0.6f - groupBackR.getOriginX(), this.game.getScreenHeight() * 0.07f - groupBackR.getOriginY());
            Image imgIconBackLeftR = new Image(this.game.getSkin().getRegion("arrowL"));
            // The right arrow reuses the arrowL region turned 180 degrees. Rotation is applied
            // around the origin at draw time, and the origin is set to the image centre a few
            // lines below, so the icon flips in place.
            imgIconBackLeftR.setRotation(180);
            imgIconBackLeftR.setColor(new Color(27 / 255f, 18 / 255f, 6 / 255f, 1.0f));
            imgIconBackLeftR.setWidth(imgBackR.getWidth() * 0.7f);
            imgIconBackLeftR.setHeight(imgBackR.getHeight() * 0.7f);
            imgIconBackLeftR.setOrigin(imgIconBackLeftR.getWidth() / 2, imgIconBackLeftR.getHeight() / 2);
            imgIconBackLeftR.setPosition(imgBackR.getWidth() * 0.5f - imgIconBackLeftR.getOriginX(), imgBackR.getHeight() * 0.5f - imgIconBackLeftR.getOriginY());
            imgIconBackLeftR.setTouchable(Touchable.disabled);
            groupBackR.addActor(imgIconBackLeftR);
            groupBackR.addListener(new StartGameClickListener(this));
            groupBackR.addListener(new IosNextArrowScaleListener(this, groupBackR));
            stage.addActor(groupBackR);

        } catch (Exception e) {
            e.printStackTrace();
            screenLogger.error(e.toString());
            ServerClient.reportError(game, e);
        }

    }

    /**
     * Builds the rival panel: a translucent box with a title above it and a horizontally scrolling
     * row with one tile per machine opponent, showing avatar, name and balance. Opponents saved
     * from the last session are reselected through toggleOpponent, so the money and three-rival
     * rules also apply when a selection is restored.
     */
    private void buildOpponentsPanel() {
        final Image imageBg = new Image(this.game.getSkin().getDrawable("bg_white"));
        imageBg.setColor(new Color(0f / 255f, 0f / 255f, 0f / 255f, 0.5f));
        imageBg.setWidth(this.game.getScreenWidth() * 0.95f);
        imageBg.setHeight(this.game.getScreenHeight() * 0.3f);
        opponentsGroup.addActor(imageBg);
        opponentsGroup.setWidth(imageBg.getWidth());
        opponentsGroup.setHeight(imageBg.getHeight());
        opponentsGroup.setOrigin(opponentsGroup.getWidth() / 2, opponentsGroup.getHeight() / 2);
        // The box is 95% of the screen width and 30% of its height, centred horizontally at 30% of
        // the height.
        opponentsGroup.setPosition(this.game.getScreenWidth() * 0.5f - opponentsGroup.getOriginX(), this.game.getScreenHeight() * 0.30f - opponentsGroup.getOriginY());
        opponentsGroup.setTouchable(Touchable.enabled);
        Label label = new Label(this.game.getBundle().get("opponents"), this.game.getMediumFontM().getLabelStyle());
        label.setTouchable(Touchable.disabled);
        label.setOrigin(label.getWidth() * 0.5f, label.getHeight() * 0.5f);
        // The title is centred at 115% of the box height, above the box. For a box 300 high, its
        // centre sits at 345, 45 above the top edge.
        label.setPosition(imageBg.getWidth() * 0.5f - label.getOriginX(), imageBg.getHeight() * 1.15f - label.getOriginY());
        opponentsGroup.addActor(label);
        stage.addActor(opponentsGroup);
        // recupera oponentes ultimos seleccionados
        String json_oponentes = this.game.getPrefs().getString("listSelectOponents");
        // Parsing happens only for a non-null string with characters. Otherwise savedOpponents
        // stays the empty list from the constructor, and no tile is reselected.
        if (json_oponentes != null && json_oponentes.length() > 0) {
            this.savedOpponents = json.fromJson(List.class, String.class, json_oponentes);
            screenLogger.info("*******cantidad listChallengerSelected:" + savedOpponents.size());
        }
        Table table = new Table();
        // Transform mode lets the table draw with its own origin, scale and rotation. The origin
        // is set to its centre just below.
        table.setTransform(true);
        table.setColor(new Color(255f / 255f, 255f / 255f, 255f / 255f, 1f));
        table.setWidth(imageBg.getWidth());
        table.setHeight(imageBg.getHeight());
        table.setOrigin(table.getWidth() * 0.5f, table.getHeight() * 0.5f);
        opponentsGroup.addActor(table);
        Table opponentsRow = new Table();
        opponentsRow.setTransform(true);
        // Tiles appear left to right in the order of the opponents map's key set. Opponents that
        // are not machines get no tile and cannot be chosen here.
        for (String key : (Set<String>) this.game.getOpponents().keySet()) {
            final Challenger opponent = (Challenger) this.game.getOpponents().get(key);
            if (opponent.isMachine()) {
                final Group groupOpon = new Group();
                groupOpon.setName(key);
                opponentGroups.add(groupOpon);
                Image opPanel = new Image(this.game.getSkin().getDrawable("bg_white"));
                // toggleOpponent reads this name's prefix to tell state: "unselect" means not
                // chosen, and "select" means chosen.
                opPanel.setName("unselect");
                opPanel.setTouchable(Touchable.disabled);
                // The tile is sized from the box height, 75% wide and 90% high, so it keeps its
                // shape whatever the screen width.
                opPanel.setWidth(imageBg.getHeight() * 0.75f);
                opPanel.setHeight(imageBg.getHeight() * 0.9f);
                opPanel.setColor(new Color(0f / 255f, 0f / 255f, 0f / 255f, 0.5f));
                opPanel.setOrigin(opPanel.getWidth() * 0.5f, opPanel.getHeight() * 0.5f);
                groupOpon.addActor(opPanel);
                groupOpon.setWidth(opPanel.getWidth());
                groupOpon.setHeight(opPanel.getHeight());
                groupOpon.setOrigin(groupOpon.getWidth() * 0.5f, groupOpon.getHeight() * 0.5f);

                Table tableOpon = new Table();
                TextureRegion avatarRegion = null;
                // Avatars are cached in session data by opponent id, so building the panel again
                // reuses the region. A non-null image name of one or two characters gets a leading
                // "0", so "12" becomes "012" and "7" becomes "07".
                if (this.game.getSessionData().get(opponent.getId()) == null) {
                    String avatar = opponent.getImage() != null && opponent.getImage().length() <= 2 ? "0" + opponent.getImage() : opponent.getImage();
                    avatarRegion = this.game.assets.get("avatars/avatars.pack", TextureAtlas.class).findRegion(avatar);
                    avatarRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    this.game.getSessionData().put(opponent.getId(), avatarRegion);
                } else {
                    avatarRegion = (TextureRegion) this.game.getSessionData().get(opponent.getId());
                }
                // The tile's table stacks three rows: the avatar at 50% by 40% of the tile, the
                // name with top padding of 10% of the width, and the balance bar at 95% by 20%.
                tableOpon.add(new Image(avatarRegion)).width(opPanel.getWidth() * 0.5f).height(opPanel.getHeight() * 0.4f).center().fill().row();
                tableOpon.add(new Label(opponent.getNombre(), this.game.getSmallFont().getLabelStyle())).center().padTop(opPanel.getWidth() * 0.1f).row();
                Group groupMoneyOpon = new Group();
                Image imageBgMoneyOpon = new Image(this.game.getSkin().getDrawable("bg_white"));
                imageBgMoneyOpon.setTouchable(Touchable.disabled);
                imageBgMoneyOpon.setWidth(opPanel.getWidth() * 0.95f);
                imageBgMoneyOpon.setHeight(opPanel.getHeight() * 0.2f);
                imageBgMoneyOpon.setColor(new Color(0f / 255f, 0f / 255f, 0f / 255f, 0.5f));
                imageBgMoneyOpon.setOrigin(imageBgMoneyOpon.getWidth() * 0.5f, imageBgMoneyOpon.getHeight() * 0.5f);
                groupMoneyOpon.addActor(imageBgMoneyOpon);
                groupMoneyOpon.setWidth(imageBgMoneyOpon.getWidth());
                groupMoneyOpon.setHeight(imageBgMoneyOpon.getHeight());
                groupMoneyOpon.setOrigin(groupOpon.getWidth() * 0.5f, groupOpon.getHeight() * 0.5f);

                TextureRegion moneyIconOponent = this.game.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion("coin");
                moneyIconOponent.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                Image iconImageOponent = new Image(moneyIconOponent);
                iconImageOponent.setWidth(imageBgMoneyOpon.getHeight() * 0.6f);
                iconImageOponent.setHeight(imageBgMoneyOpon.getHeight() * 0.6f);
                iconImageOponent.setOrigin(iconImageOponent.getWidth() * 0.5f, iconImageOponent.getHeight() * 0.5f);
                iconImageOponent.setPosition(imageBgMoneyOpon.getWidth() * 0.15f - iconImageOponent.getOriginX(), imageBgMoneyOpon.getHeight() * 0.5f - iconImageOponent.getOriginY());
                groupMoneyOpon.addActor(iconImageOponent);

                // The balance label carries the name "oponentMoney" and the opponent's id as user
                // object, which tell it apart from the other actors in the tile.
                Label moneyOpon = new Label(NumberFormatter.formatWithSeparators(opponent.getMoney()), this.game.getSmallFont().getLabelStyle());
                moneyOpon.setName("oponentMoney");
                moneyOpon.setUserObject(opponent.getId());
                moneyOpon.setTouchable(Touchable.disabled);
                moneyOpon.setOrigin(moneyOpon.getWidth() * 0.5f, moneyOpon.getHeight() * 0.5f);
                moneyOpon.setPosition(imageBgMoneyOpon.getWidth() * 0.6f - moneyOpon.getOriginX(), imageBgMoneyOpon.getHeight() * 0.5f - moneyOpon.getOriginY());
                groupMoneyOpon.addActor(moneyOpon);

                tableOpon.add(groupMoneyOpon).width(opPanel.getWidth() * 0.95f).height(opPanel.getHeight() * 0.2f).row();
                groupOpon.addActor(tableOpon);
                tableOpon.setOrigin(tableOpon.getWidth() * 0.5f, tableOpon.getHeight() * 0.5f);
                // The content table is centred at half the tile's width and 48% of its height.
                tableOpon.setPosition(opPanel.getWidth() * 0.5f - tableOpon.getOriginX(), opPanel.getHeight() * 0.48f - tableOpon.getOriginY());
                // Each saved entry whose id equals this opponent's id toggles the panel once. An
                // id listed twice in the saved list toggles the panel twice and leaves it
                // unselected.
                if (savedOpponents.size() > 0) {
                    for (Challenger saved : (List<Challenger>) savedOpponents) {
                        if (saved.getId().equals(opponent.getId())) {
                            logger.info("******oponente seleccionado: " + opponent.getId() + " name: " + opponent.getNombre());
                            toggleOpponent(opponent, opPanel);
                        }
                    }
                }
                // The select listener receives the opponent and its panel image, the same pair
                // toggleOpponent takes.
                groupOpon.addListener(new IosChallengerSelectListener(this, opponent, opPanel));
                groupOpon.addListener(new GroupPressListener(this, groupOpon));
                // A dark layer is added only when the balance is exactly zero. toggleOpponent
                // separately refuses any balance below 50, so a balance from 1 to 49 shows no
                // layer yet still cannot be picked.
                if (opponent.getMoney() == 0L) {
                    Image blackOutOponent = new Image(this.game.getSkin().getDrawable("bg_white"));
                    blackOutOponent.setColor(new Color(0f / 255f, 0f / 255f, 0f / 255f, 0.5f));
                    blackOutOponent.setWidth(opPanel.getWidth());
                    blackOutOponent.setHeight(opPanel.getHeight());
                    blackOutOponent.setOrigin(blackOutOponent.getWidth() * 0.5f, blackOutOponent.getHeight() * 0.5f);
                    blackOutOponent.setPosition(opPanel.getWidth() * 0.5f - blackOutOponent.getOriginX(), opPanel.getHeight() * 0.5f - blackOutOponent.getOriginY());
                    groupOpon.addActor(blackOutOponent);
                }
                // Each tile is padded on its left by 20% of its width, so the gaps scale with the
                // tiles.
                opponentsRow.add(groupOpon).width(opPanel.getWidth()).height(opPanel.getHeight()).padLeft(opPanel.getWidth() * 0.2f);

                // This hidden overlay, named "blackOpon", is added last, so when it is made
                // visible it draws over the whole tile, including the zero-balance layer.
                Image imageSelect = new Image(this.game.getSkin().getDrawable("bg_white"));
                imageSelect.setName("blackOpon");
                imageSelect.setTouchable(Touchable.disabled);
                imageSelect.setWidth(opPanel.getWidth());
                imageSelect.setHeight(opPanel.getHeight());
                imageSelect.setColor(new Color(0f / 255f, 0f / 255f, 0f / 255f, 0.5f));
                imageSelect.setOrigin(imageSelect.getWidth() * 0.5f, imageSelect.getHeight() * 0.5f);
                imageSelect.setVisible(false);
                groupOpon.addActor(imageSelect);
            }
        }
        // The scroll pane has the box's size, so a row wider than the box scrolls sideways inside
        // it.
        table.add(new ScrollPane(opponentsRow)).width(imageBg.getWidth()).height(imageBg.getHeight());
        table.setPosition(imageBg.getWidth() * 0.5f - table.getOriginX(), imageBg.getHeight() * 0.5f - table.getOriginY());
    }

    /**
     * Builds the win-pattern panel off the right edge of the screen, with one tile per pattern.
     * Each of the seven names is used as the atlas region of the tile image, as the bundle key of
     * its caption, and as the value saved under apuestaTipoGane.
     */
    private void buildGameTypePanel() {
        final Image imageBg = new Image(this.game.getSkin().getDrawable("bg_white"));
        imageBg.setColor(new Color(0f / 255f, 0f / 255f, 0f / 255f, 0.5f));
        imageBg.setWidth(this.game.getScreenWidth() * 0.95f);
        imageBg.setHeight(this.game.getScreenHeight() * 0.3f);
        gameTypeGroup.addActor(imageBg);
        gameTypeGroup.setWidth(imageBg.getWidth());
        gameTypeGroup.setHeight(imageBg.getHeight());
        gameTypeGroup.setOrigin(gameTypeGroup.getWidth() / 2, gameTypeGroup.getHeight() / 2);
        // The centre sits at 150% of the screen width and 67% of its height, outside the visible
        // area on the right.
        gameTypeGroup.setPosition(this.game.getScreenWidth() * 1.5f - gameTypeGroup.getOriginX(), this.game.getScreenHeight() * 0.67f - gameTypeGroup.getOriginY());
        gameTypeGroup.setTouchable(Touchable.enabled);
        Label label = new Label(this.game.getBundle().get("typeofgame"), this.game.getMediumFontM().getLabelStyle());
        label.setTouchable(Touchable.disabled);
        label.setOrigin(label.getWidth() * 0.5f, label.getHeight() * 0.5f);
        label.setPosition(imageBg.getWidth() * 0.5f - label.getOriginX(), imageBg.getHeight() * 1.15f - label.getOriginY());
        gameTypeGroup.addActor(label);
        stage.addActor(gameTypeGroup);
        Table table = new Table();
        table.setTransform(true);
        table.setColor(new Color(255f / 255f, 255f / 255f, 255f / 255f, 1f));
        table.setWidth(imageBg.getWidth());
        table.setHeight(imageBg.getHeight());
        table.setOrigin(table.getWidth() * 0.5f, table.getHeight() * 0.5f);
        gameTypeGroup.addActor(table);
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

        String tipoGane = this.game.getPrefs().getString("apuestaTipoGane");
        for (int j = 0; j < gameTypes.size(); j++) {
            String name = (String) gameTypes.get(j);
            final Group groupItem = new Group();
            gameTypeGroups.add(groupItem);
            Image groupPanel = new Image(this.game.getSkin().getDrawable("bg_white"));
            groupPanel.setName("unselect");
            groupPanel.setTouchable(Touchable.disabled);
            groupPanel.setWidth(imageBg.getHeight() * 0.6f);
            groupPanel.setHeight(imageBg.getHeight() * 0.9f);
            groupPanel.setColor(new Color(0f / 255f, 0f / 255f, 0f / 255f, 0.5f));
            // Only an exact, case-sensitive match with a saved name selects a tile. That tile gets
            // selectedColor and the name "select", and its name becomes selectedGameType. At most
            // one of the seven names can match.
            if (tipoGane.equals(name)) {
                groupPanel.setColor(selectedColor);
                groupPanel.setName("select");
                selectedGameType = name;
            }
            groupPanel.setOrigin(groupPanel.getWidth() * 0.5f, groupPanel.getHeight() * 0.5f);
            groupItem.addActor(groupPanel);
            groupItem.setWidth(groupPanel.getWidth());
            groupItem.setHeight(groupPanel.getHeight());
            groupItem.setOrigin(groupItem.getWidth() * 0.5f, groupItem.getHeight() * 0.5f);
            Table tableItem = new Table();
            // The pattern image fills 70% of the tile on each side, and the caption is padded from
            // it by 2% of the screen height.
            tableItem.add(new Image(this.game.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion((String) gameTypes.get(j)))).width(groupPanel.getWidth() * 0.7f).height(groupPanel.getHeight() * 0.7f).row();
            tableItem.add(new Label(this.game.getBundle().get((String) gameTypes.get(j)), this.game.getSmallFont().getLabelStyle())).padTop(this.game.getScreenHeight() * 0.02f).row();
            groupItem.addActor(tableItem);
            tableItem.setOrigin(tableItem.getWidth() * 0.5f, tableItem.getHeight() * 0.5f);
            tableItem.setPosition(groupPanel.getWidth() * 0.5f - tableItem.getOriginX(), groupPanel.getHeight() * 0.48f - tableItem.getOriginY());
            // The select listener receives the tile's panel image and the pattern name, and the
            // scale listener receives the whole tile.
            groupItem.addListener(new IosGameTypeSelectListener(this, groupPanel, name));
            groupItem.addListener(new IosGameTypeTileScaleListener(this, groupItem));
            gameTypesRow.add(groupItem).width(groupPanel.getWidth()).height(groupPanel.getHeight()).padLeft(groupPanel.getWidth() * 0.2f);
        }
        table.add(new ScrollPane(gameTypesRow)).width(imageBg.getWidth()).height(imageBg.getHeight());
        table.setPosition(imageBg.getWidth() * 0.5f - table.getOriginX(), imageBg.getHeight() * 0.5f - table.getOriginY());
    }

    /**
     * Builds the board panel off the right edge of the screen. Each board becomes a tile tinted
     * with its colour that shows its sixteen cards in a 4×4 grid, with a dark overlay marking it
     * as not chosen. Boards saved from last time start with the overlay hidden and an entry in
     * selectedTables.
     */
    private void buildTablesPanel() {
        final Image imageBg = new Image(this.game.getSkin().getDrawable("bg_white"));
        imageBg.setColor(new Color(0f / 255f, 0f / 255f, 0f / 255f, 0.5f));
        imageBg.setWidth(this.game.getScreenWidth() * 0.95f);
        imageBg.setHeight(this.game.getScreenHeight() * 0.3f);
        tablesGroup.addActor(imageBg);
        tablesGroup.setWidth(imageBg.getWidth());
        tablesGroup.setHeight(imageBg.getHeight());
        tablesGroup.setOrigin(tablesGroup.getWidth() / 2, tablesGroup.getHeight() / 2);
        // Centred at 150% of the screen width and 28% of its height.
        tablesGroup.setPosition(this.game.getScreenWidth() * 1.5f - tablesGroup.getOriginX(), this.game.getScreenHeight() * 0.28f - tablesGroup.getOriginY());
        tablesGroup.setTouchable(Touchable.enabled);
        Label label = new Label(this.game.getBundle().get("tables"), this.game.getMediumFontM().getLabelStyle());
        label.setTouchable(Touchable.disabled);
        label.setOrigin(label.getWidth() * 0.5f, label.getHeight() * 0.5f);
        label.setPosition(imageBg.getWidth() * 0.5f - label.getOriginX(), imageBg.getHeight() * 1.15f - label.getOriginY());
        tablesGroup.addActor(label);
        stage.addActor(tablesGroup);
        Table table = new Table();
        table.setTransform(true);
        table.setColor(new Color(255f / 255f, 255f / 255f, 255f / 255f, 1f));
        table.setWidth(imageBg.getWidth());
        table.setHeight(imageBg.getHeight());
        table.setOrigin(table.getWidth() * 0.5f, table.getHeight() * 0.5f);
        tablesGroup.addActor(table);
        Table tablesRow = new Table();
        tablesRow.setTransform(true);

        Map tables = new HashMap();
        tables.putAll(this.game.getDatabase().getSmallTables());
        // Small boards are added first and large ones second, so a key present in both maps keeps
        // the large board.
        tables.putAll(this.game.getDatabase().getLargeTables());
        Map tableColors = this.game.getDatabase().getTableColors();

        // recupera tablas ultimas seleccionadas
        String json_tablas = this.game.getPrefs().getString("tablasSelUser");
        Map loadLastTablasSelection = new HashMap();
        // The saved map is parsed only when the preference holds characters. Below, only whether a
        // key has a non-null value matters, not what the value is.
        if (json_tablas != null && json_tablas.length() > 0) {
            loadLastTablasSelection = json.fromJson(HashMap.class, String.class, json_tablas);
            screenLogger.info("*******cantidad tablas:" + loadLastTablasSelection.size());
        }

        // Table keys must be the consecutive strings "1" to tables.size(). The loop rebuilds each key
        // from its index, so the count of tables, not the key set, decides which tables appear.
        for (int i = 1; i <= tables.size(); i++) {
            String key = String.valueOf(i);
            // tableColors gives the colour name for each table key, and that name is then looked up in
            // the game's colour map.
            String colorName = (String) tableColors.get(key);

            Group groupItem = new Group();
            Image groupPanel = new Image(this.game.getSkin().getDrawable("bg_white"));
            groupPanel.setTouchable(Touchable.disabled);
            groupPanel.setWidth(imageBg.getHeight() * 0.6f);
            groupPanel.setHeight(imageBg.getHeight() * 0.9f);
            groupPanel.setColor((Color) this.game.getColors().get(colorName));
            groupPanel.setOrigin(groupPanel.getWidth() * 0.5f, groupPanel.getHeight() * 0.5f);
            groupItem.addActor(groupPanel);

            groupItem.setWidth(groupPanel.getWidth());
            groupItem.setHeight(groupPanel.getHeight());
            groupItem.setOrigin(groupItem.getWidth() * 0.5f, groupItem.getHeight() * 0.5f);

            Table tableGroupCartas = new Table();

            Table tablePanel = new Table();
            // Card sizes come from the tile width. For a tile 100 wide, a card is 32.7 high and
            // 21.58 wide, and each gap is 2.59. One row then takes 4 × 21.58 + 5 × 2.59 ≈ 99.3,
            // just inside the tile.
            float sizeCard = ((groupPanel.getWidth() * 1.5f) * 0.218f);
            float widthCard = sizeCard * 0.66f;
            float espacioCard = widthCard * 0.12f;

            // cuadricula de 4x4 cartas de la tabla
            for (int index = 1; index <= 16; index++) {
                // Cards are read from positions 0 to 15 of the board's card list, so each board
                // needs at least sixteen cards. Names of one character get a leading "0", so "7"
                // becomes "07".
                String card = (String) ((MyTable) tables.get(key)).getListaCartas().get(index - 1);
                card = card.length() <= 1 ? "0" + card : card;

                // Every card pads left and bottom. Only the first row (index 1 to 4) pads top, and
                // only the last column, where the index is divisible by 4, pads right; the tests
                // for 8, 12 and 16 are already covered by that. The result is a gap of espacioCard
                // around and between all cards.
                float padT = index <= 4 ? espacioCard : 0f;
                float padR = index % 4 == 0 || index % 8 == 0 || index % 12 == 0 || index % 16 == 0 ? espacioCard : 0f;
                tableGroupCartas.add(new Image(this.game.assets.get("cards/cards.pack", TextureAtlas.class).findRegion(card))).padLeft(espacioCard).padTop(padT).padRight(padR).padBottom(espacioCard).width(widthCard).height(sizeCard);
                // A row ends after every fourth card, which gives four rows of four.
                if (index % 4 == 0) {
                    tableGroupCartas.row();
                }
            }

            groupItem.addActor(tableGroupCartas);
            tableGroupCartas.setOrigin(tableGroupCartas.getWidth() * 0.5f, tableGroupCartas.getHeight() * 0.5f);
            // The card grid is centred at half the tile's width and 48% of its height.
            tableGroupCartas.setPosition(groupPanel.getWidth() * 0.5f - tableGroupCartas.getOriginX(), groupPanel.getHeight() * 0.48f - tableGroupCartas.getOriginY());

            final Group groupCheck = new Group();
            tableGroups.add(groupCheck);
            // The overlay group's name and visibility hold the state: "unselect" with the overlay
            // shown, or "select" with it hidden.
            groupCheck.setName("unselect");
            groupCheck.setVisible(true);

            Image groupPanel2 = new Image(this.game.getSkin().getDrawable("bg_white"));
            groupPanel2.setTouchable(Touchable.disabled);
            groupPanel2.setWidth(groupPanel.getWidth());
            groupPanel2.setHeight(groupPanel.getHeight());
            groupPanel2.setColor(new Color(0f / 255f, 0f / 255f, 0f / 255f, 0.5f));
            // A restored board gets a fresh TablaLoteria rather than anything from the saved map,
            // which stores only key strings (startGame writes each key as its own value).
            if (loadLastTablasSelection.get(key) != null) {
                selectedTables.put(key, new TablaLoteria());
                groupCheck.setName("select");
                groupCheck.setVisible(false);
            }
            groupPanel2.setOrigin(groupPanel2.getWidth() * 0.5f, groupPanel2.getHeight() * 0.5f);
            groupCheck.addActor(groupPanel2);

            groupItem.addActor(groupCheck);
            // The toggle listener receives the overlay group and the board key, which are the two
            // things that record a board's state here.
            groupItem.addListener(new IosTableToggleListener(this, groupCheck, key));
            groupItem.addListener(new IosTableTileScaleListener(this, groupItem));
            tablesRow.add(groupItem).width(groupPanel.getWidth()).height(groupPanel.getHeight()).padLeft(groupPanel.getWidth() * 0.2f);
        }
        table.add(new ScrollPane(tablesRow)).width(imageBg.getWidth()).height(imageBg.getHeight());
        table.setPosition(imageBg.getWidth() * 0.5f - table.getOriginX(), imageBg.getHeight() * 0.5f - table.getOriginY());
    }

    /**
     * Builds the chip picker. A preview of the item the database marks as selected sits just left
     * of the box, and a scrolling row holds one black tile per item in the database's item list.
     * The row's position depends on whether the tiles together are wider than the box.
     */
    public final void buildChipPanel() {
        // selector de fichas
        final MyItem item = this.game.getDatabase().getSelectedItem();
        // The item's name is used as its region name in the items atlas.
        TextureRegion itemAvatar = this.game.assets.get("items/items.pack", TextureAtlas.class).findRegion(item.getName());
        itemAvatar.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        Image imageBg = new Image(this.game.getSkin().getDrawable("bg_white"));
        imageBg.setColor(new Color(0f / 255f, 0f / 255f, 0f / 255f, 0.5f));
        imageBg.setWidth(this.game.getScreenWidth() * 0.74f);
        imageBg.setHeight(this.game.getScreenHeight() * 0.12f);
        chipGroup.addActor(imageBg);
        chipGroup.setWidth(imageBg.getWidth());
        chipGroup.setHeight(imageBg.getHeight());
        chipGroup.setOrigin(chipGroup.getWidth() / 2, chipGroup.getHeight() / 2);
        // The box is 74% of the screen width by 12% of its height, centred at 47% of the width and
        // 60% of the height.
        chipGroup.setPosition(this.game.getScreenWidth() * 0.47f - chipGroup.getOriginX(), this.game.getScreenHeight() * 0.6f - chipGroup.getOriginY());
        chipGroup.setTouchable(Touchable.enabled);
        Label label = new Label(this.game.getBundle().get("yourChip"), this.game.getMediumFontM().getLabelStyle());
        label.setTouchable(Touchable.disabled);
        label.setOrigin(label.getWidth() * 0.5f, label.getHeight() * 0.5f);
        // The title sits at 136% of the box height, above the box.
        label.setPosition(imageBg.getWidth() * 0.5f - label.getOriginX(), imageBg.getHeight() * 1.36f - label.getOriginY());
        chipGroup.addActor(label);

        Image imageAvatar = new Image(itemAvatar);
        imageAvatar.setWidth(this.game.getScreenHeight() * 0.1f);
        imageAvatar.setHeight(this.game.getScreenHeight() * 0.1f);
        imageAvatar.setOrigin(imageAvatar.getWidth() * 0.5f, imageAvatar.getHeight() * 0.5f);
        imageAvatar.setTouchable(Touchable.disabled);
        // The preview is a square of 10% of the screen height, centred at −6% of the box width,
        // left of the box's left edge. For a box 740 wide, its centre is at x = −44.4.
        imageAvatar.setPosition(imageBg.getWidth() * -0.06f - imageAvatar.getOriginX(), imageBg.getHeight() * 0.5f - imageAvatar.getOriginY());
        chipGroup.addActor(imageAvatar);
        stage.addActor(chipGroup);
        Table tableFicha = new Table();
        tableFicha.setTransform(true);
        tableFicha.setColor(new Color(255f / 255f, 255f / 255f, 255f / 255f, 1f));
        tableFicha.setWidth(imageBg.getWidth());
        tableFicha.setHeight(imageBg.getHeight());
        tableFicha.setOrigin(tableFicha.getWidth() * 0.5f, tableFicha.getHeight() * 0.5f);
        chipGroup.addActor(tableFicha);

        Table chipsRow = new Table();
        chipsRow.setTransform(true);
        float chipsWidth = 0f;
        List items = this.game.getDatabase().getItems();
        for (Object entry : items) {
            MyItem chip = (MyItem) entry;
            TextureAtlas.AtlasRegion chipRegion = this.game.assets.get("items/items.pack", TextureAtlas.class).findRegion(chip.getName());
            Group groupItem = new Group();
            Image groupPanel = new Image(this.game.getSkin().getDrawable("bg_white"));
            groupPanel.setColor(new Color(0f / 255f, 0f / 255f, 0f / 255f, 1.0f));

            groupPanel.setWidth(imageBg.getHeight() * 0.9f);
            groupPanel.setHeight(imageBg.getHeight() * 0.9f);
            groupPanel.setOrigin(groupPanel.getWidth() * 0.5f, groupPanel.getHeight() * 0.5f);
            // Both expressions come to zero, so the panel sits at the group's lower-left corner.
            groupPanel.setPosition(0 * 0.5f, imageBg.getHeight() * 0.5f - imageBg.getHeight() * 0.5f);
            groupItem.addActor(groupPanel);

            groupItem.setWidth(groupPanel.getWidth());
            groupItem.setHeight(groupPanel.getHeight());
            groupItem.setOrigin(groupItem.getWidth() / 2, groupItem.getHeight() / 2);

            Image imageIcon = new Image(chipRegion);
            imageIcon.setWidth(imageBg.getHeight() * 0.80f);
            imageIcon.setHeight(imageBg.getHeight() * 0.80f);
            imageIcon.setOrigin(imageIcon.getWidth() * 0.5f, imageIcon.getHeight() * 0.5f);
            imageIcon.setPosition(groupPanel.getWidth() * 0.5f - imageIcon.getOriginX(), groupPanel.getHeight() * 0.5f - imageIcon.getOriginY());
            groupItem.addActor(imageIcon);
            // The tap listener receives the preview image, the chip's region and the chip itself,
            // which is what it needs to show that chip as the preview.
            groupItem.addListener(new ItemImageClickListener(this, imageAvatar, chipRegion, chip));
            groupItem.addListener(new ChipScaleListener(this, groupItem));
            chipsRow.add(groupItem).width(groupPanel.getWidth()).height(groupPanel.getHeight()).padLeft(groupPanel.getWidth() * 0.2f);
            // ancho total ocupado por las fichas
            chipsWidth = groupPanel.getWidth() + chipsWidth + groupPanel.getWidth() * 0.2f;
        }
        tableFicha.add(new ScrollPane(chipsRow)).width(imageBg.getWidth()).height(imageBg.getHeight());
        // Each chip adds 1.2 tile widths to chipsWidth. With a box 740 × 120, a tile is 108, so
        // each chip adds 129.6. Five chips make 648, which fits, so x = 740 × 0.049 × 5 − 370 ≈
        // −188.7. Six chips make 777.6, which is wider than the box, so x = 370 − 370 = 0.
        tableFicha.setPosition((chipsWidth > imageBg.getWidth() ? imageBg.getWidth() * 0.5f : imageBg.getWidth() * 0.049f * items.size()) - tableFicha.getOriginX(), imageBg.getHeight() * 0.5f - tableFicha.getOriginY());
    }

    /**
     * Builds a purchase confirmation for item inside categoryItemsGroup: a dim backdrop plus a
     * centred box with yes and no buttons. Both groups are handed to the buttons' listeners. The
     * box is added last, so it draws over the backdrop.
     */
    public final void buildBuyDialog(Group categoryItemsGroup, Image rect, Item item, Group tileGroup, Image tileImage) {
        // dialogo de compra
        Group dialogGroup = new Group();

        // The backdrop is 60% by 93% of the screen height, centred at 9% of the width and 28% of
        // the height. These positions are in categoryItemsGroup's own coordinates, because both
        // dialog groups are added to it rather than to the stage.
        Image imageDialogBg = new Image(this.game.getSkin().getDrawable("bg_white"));
        imageDialogBg.setColor(0f, 0f, 0f, 0.5f);
        imageDialogBg.setWidth(this.game.getScreenHeight() * 0.6f);
        imageDialogBg.setHeight(this.game.getScreenHeight() * 0.93f);
        dialogGroup.addActor(imageDialogBg);
        dialogGroup.setWidth(imageDialogBg.getWidth());
        dialogGroup.setHeight(imageDialogBg.getHeight());
        dialogGroup.setOrigin(dialogGroup.getWidth() / 2, dialogGroup.getHeight() / 2);
        dialogGroup.setPosition(this.game.getScreenWidth() * 0.09f - dialogGroup.getOriginX(), this.game.getScreenHeight() * 0.28f - dialogGroup.getOriginY());
        categoryItemsGroup.addActor(dialogGroup);

        Group dialogGroupChild = new Group();

        Image imageDialogChild = new Image(this.game.getSkin().getDrawable("bg_white"));
        // The cream box is 70% by 50% of rect's height and centred on rect's centre, so it lines
        // up with the area passed in as rect.
        imageDialogChild.setColor(new Color(253 / 255f, 240 / 255f, 217 / 255f, 1f));
        imageDialogChild.setWidth(rect.getHeight() * 0.7f);
        imageDialogChild.setHeight(rect.getHeight() * 0.5f);
        imageDialogChild.setOrigin(imageDialogChild.getWidth() * 0.5f, imageDialogChild.getHeight() * 0.5f);
        dialogGroupChild.setWidth(imageDialogChild.getWidth());
        dialogGroupChild.setHeight(imageDialogChild.getHeight());
        dialogGroupChild.setOrigin(dialogGroupChild.getWidth() * 0.5f, dialogGroupChild.getHeight() * 0.5f);
        dialogGroupChild.addActor(imageDialogChild);
        dialogGroupChild.setPosition(rect.getWidth() * 0.5f - imageDialogChild.getOriginX(), rect.getHeight() * 0.5f - imageDialogChild.getOriginY());

        // The title uses the same brown as selectedColor and sits at 90% of the box height. The
        // item icon is 30% of the box height, centred at 61%.
        Label.LabelStyle style = new Label.LabelStyle(this.game.getSmallFont().getFont(), new Color(124f / 255f, 75f / 255f, 0f / 255f, 1.0f));
        Label title = new Label(this.game.getBundle().get("comprar"), style);
        title.setOrigin(title.getWidth() * 0.5f, title.getHeight() * 0.5f);
        title.setTouchable(Touchable.disabled);
        dialogGroupChild.addActor(title);
        title.setPosition(imageDialogChild.getWidth() * 0.5f - title.getOriginX(), imageDialogChild.getHeight() * 0.9f - title.getOriginY());

        TextureRegion itemIcon = this.game.assets.get("items/items.pack", TextureAtlas.class).findRegion(item.getName());
        itemIcon.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Image itemImage = new Image(itemIcon);
        itemImage.setTouchable(Touchable.disabled);
        itemImage.setWidth(imageDialogChild.getHeight() * 0.3f);
        itemImage.setHeight(imageDialogChild.getHeight() * 0.3f);
        itemImage.setOrigin(itemImage.getWidth() * 0.5f, itemImage.getHeight() * 0.5f);
        dialogGroupChild.addActor(itemImage);
        itemImage.setPosition(imageDialogChild.getWidth() * 0.5f - itemImage.getOriginX(), imageDialogChild.getHeight() * 0.61f - itemImage.getOriginY());

        Group groupYes = new Group();

        Image imageYes = new Image(this.game.getSkin().getDrawable("bg_white"));
        imageYes.setColor(new Color(124f / 255f, 75f / 255f, 0f / 255f, 1.0f));
        imageYes.setWidth(imageDialogChild.getWidth() * 0.45f);
        imageYes.setHeight(imageDialogChild.getHeight() * 0.3f);
        groupYes.addActor(imageYes);

        groupYes.setWidth(imageYes.getWidth());
        groupYes.setHeight(imageYes.getHeight());
        groupYes.setOrigin(groupYes.getWidth() * 0.5f, groupYes.getHeight() * 0.5f);
        // Each button is 45% of the box width. Yes is centred at 25% and No at 75%, both at 22% of
        // the height, so Yes spans 2.5% to 47.5% and No spans 52.5% to 97.5%, with a 5% gap
        // between them.
        groupYes.setPosition(imageDialogChild.getWidth() * 0.25f - groupYes.getOriginX(), imageDialogChild.getHeight() * 0.22f - groupYes.getOriginY());

        Label.LabelStyle yesStyle = new Label.LabelStyle(this.game.getSmallFont().getFont(), Color.WHITE);
        Label titleYes = new Label(this.game.getBundle().get("siMin"), yesStyle);
        titleYes.setOrigin(titleYes.getWidth() * 0.5f, titleYes.getHeight() * 0.5f);
        titleYes.setTouchable(Touchable.disabled);
        titleYes.setPosition(imageYes.getWidth() * 0.5f - titleYes.getOriginX(), imageYes.getHeight() * 0.5f - titleYes.getOriginY());
        groupYes.addActor(titleYes);
        // The yes listener receives the item, both dialog groups, and the tile group and image
        // from the grid, so one tap has everything it needs to buy the item and close the dialog.
        groupYes.addListener(new BuyItemClickListener(this, item, dialogGroup, dialogGroupChild, tileGroup, tileImage));
        groupYes.addListener(new BuyYesScaleListener(this, groupYes));
        dialogGroupChild.addActor(groupYes);

        Group groupNo = new Group();

        Image imageNo = new Image(this.game.getSkin().getDrawable("bg_white"));
        imageNo.setColor(new Color(124 / 255f, 75f / 255f, 0f / 255f, 1.0f));
        imageNo.setWidth(imageDialogChild.getWidth() * 0.45f);
        imageNo.setHeight(imageDialogChild.getHeight() * 0.3f);
        groupNo.addActor(imageNo);

        groupNo.setWidth(imageNo.getWidth());
        groupNo.setHeight(imageNo.getHeight());
        groupNo.setOrigin(groupNo.getWidth() * 0.5f, groupNo.getHeight() * 0.5f);
        groupNo.setPosition(imageDialogChild.getWidth() * 0.75f - groupNo.getOriginX(), imageDialogChild.getHeight() * 0.22f - groupNo.getOriginY());

        Label.LabelStyle noStyle = new Label.LabelStyle(this.game.getSmallFont().getFont(), Color.WHITE);
        Label titleNo = new Label(this.game.getBundle().get("noMin"), noStyle);
        titleNo.setOrigin(titleNo.getWidth() * 0.5f, titleNo.getHeight() * 0.5f);
        titleNo.setTouchable(Touchable.disabled);
        titleNo.setPosition(imageNo.getWidth() * 0.5f - titleNo.getOriginX(), imageNo.getHeight() * 0.5f - titleNo.getOriginY());
        groupNo.addActor(titleNo);
        // The no listener receives only the two dialog groups.
        groupNo.addListener(new RemoveGroupsClickListener(this, dialogGroup, dialogGroupChild));
        groupNo.addListener(new BuyNoScaleListener(this, groupNo));
        dialogGroupChild.addActor(groupNo);
        categoryItemsGroup.addActor(dialogGroupChild);
    }

    /**
     * Builds the item grid of one shop category inside groupRef: priced tiles in rows of three
     * inside a scroll pane. Items the database already holds are dimmed and get no listeners. A
     * null category name means "DEPORTES". The grid's group is stored in categoryGroup before it
     * is added to groupRef.
     */
    public final void buildCategoryPanel(Group groupRef, Image rect, String categoryName) {
        String selectedCategory = categoryName == null ? "DEPORTES" : categoryName;
        categoryGroup = new Group();

        Image surface = new Image(this.game.getSkin().getDrawable("bg_white"));
        // The surface is fully transparent and ignores touches. It only gives the group its size:
        // rect's width, and 1.15 times that as height.
        surface.setColor(new Color(0f / 255f, 255f / 255f, 0f / 255f, 0f));

        surface.setWidth(rect.getWidth());
        surface.setHeight(rect.getWidth() * 1.15f);
        surface.setOrigin(surface.getWidth() * 0.5f, surface.getHeight() * 0.5f);
        surface.setTouchable(Touchable.disabled);
        categoryGroup.addActor(surface);

        categoryGroup.setWidth(surface.getWidth());
        categoryGroup.setHeight(surface.getHeight());
        categoryGroup.setOrigin(categoryGroup.getWidth() / 2, categoryGroup.getHeight() / 2);
        categoryGroup.setPosition(groupRef.getWidth() * 0.5f - categoryGroup.getOriginX(), groupRef.getHeight() * 0.5f - categoryGroup.getOriginY());

        Table tablePanel = new Table();
        tablePanel.setTransform(true);

        tablePanel.setWidth(rect.getWidth());
        // The scroll area is as wide as rect and 1.30 times as tall, centred at 48% of groupRef's
        // width.
        tablePanel.setHeight(rect.getWidth() * 1.30f);
        tablePanel.setOrigin(tablePanel.getWidth() * 0.5f, tablePanel.getHeight() * 0.5f);
        tablePanel.setPosition(groupRef.getWidth() * 0.48f - tablePanel.getOriginX(), groupRef.getHeight() * 0.50f - tablePanel.getOriginY());
        categoryGroup.addActor(tablePanel);

        Table itemsGrid = new Table();
        itemsGrid.setTransform(true);

        // A cell is 30% of rect's width, and its left gap is 10% of a cell. For rect 300 wide, a
        // cell is 90 and a gap 9, so a row of three takes 3 × 99 = 297.
        float cellSize = (rect.getWidth() * 0.30f);
        float cellGap = cellSize * 0.1f;

        // The category name must be a key of the categories map, since the result is cast to
        // Categoria and its item list is read at once.
        List listCategory = ((Categoria) game.getCategories().get(selectedCategory)).getListaItems();

        int totRows = 0;
        int column = 1;

        // cuadricula de tres columnas
        for (Object entry : listCategory) {
            Item item = (Item) entry;

            // column cycles from 1 to 3, and a new row starts whenever it is 1. Seven items give rows
            // of 3, 3 and 1, so totRows ends at 3.
            if (column > 3) column = 1;
            if (column == 1) {
                totRows++;
            }

            Group groupCategory = new Group();
            Image groupPanelCategory = new Image(this.game.getSkin().getDrawable("bg_white"));
            groupPanelCategory.setColor(new Color(0f / 255f, 0f / 255f, 0f / 255f, 1.0f));

            groupPanelCategory.setWidth(cellSize);
            groupPanelCategory.setHeight(cellSize);
            groupCategory.addActor(groupPanelCategory);

            groupCategory.setWidth(groupPanelCategory.getWidth());
            groupCategory.setHeight(groupPanelCategory.getHeight());
            groupCategory.setOrigin(groupCategory.getWidth() * 0.5f, groupCategory.getHeight() * 0.5f);
            groupCategory.setPosition(surface.getWidth() * 0.5f - groupCategory.getOriginX(), surface.getHeight() * 0.5f - groupCategory.getOriginY());
            groupCategory.addActor(groupPanelCategory);

            TextureRegion temCategory = this.game.assets.get("items/items.pack", TextureAtlas.class).findRegion(item.getName());
            temCategory.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            Image imageIcon = new Image(temCategory);
            imageIcon.setTouchable(Touchable.disabled);
            // The icon is 40% of the cell, centred at 65% of its height. The coin is 20% of the
            // cell, centred at 30% of the width and 22% of the height, and the price shares that
            // row at 63%.
            imageIcon.setWidth(0.40f * cellSize);
            imageIcon.setHeight(0.40f * cellSize);
            imageIcon.setOrigin(imageIcon.getWidth() * 0.5f, imageIcon.getHeight() * 0.5f);
            groupCategory.addActor(imageIcon);
            imageIcon.setPosition(groupPanelCategory.getWidth() * 0.5f - imageIcon.getOriginX(), groupPanelCategory.getHeight() * 0.65f - imageIcon.getOriginY());

            TextureRegion monedaRegion = this.game.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion("coin");
            monedaRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            Image moneda = new Image(monedaRegion);
            moneda.setTouchable(Touchable.disabled);
            moneda.setWidth(0.20f * cellSize);
            moneda.setHeight(0.20f * cellSize);
            moneda.setOrigin(moneda.getWidth() * 0.5f, moneda.getHeight() * 0.5f);
            groupCategory.addActor(moneda);
            moneda.setPosition(groupPanelCategory.getWidth() * 0.3f - moneda.getOriginX(), groupPanelCategory.getHeight() * 0.22f - moneda.getOriginY());

            // The price is stored as text and parsed with Double.parseDouble, so a value that is
            // not a number throws NumberFormatException here. The parsed value is shown through
            // NumberFormatter.formatShort.
            Label priceLabel = new Label(NumberFormatter.formatShort(Double.parseDouble(item.getMoney())), this.game.getSmallFont().getLabelStyle());
            priceLabel.setOrigin(priceLabel.getWidth() * 0.5f, priceLabel.getHeight() * 0.5f);
            priceLabel.setTouchable(Touchable.disabled);
            groupCategory.addActor(priceLabel);
            priceLabel.setPosition(groupPanelCategory.getWidth() * 0.63f - priceLabel.getOriginX(), groupPanelCategory.getHeight() * 0.22f - priceLabel.getHeight() * 0.5f);

            // An item the database already holds gets a half-black layer over its cell and no
            // select or scale listener, so it cannot be bought again from this grid.
            if (this.game.getDatabase().hasItem(item.getId())) {
                // ya fue comprado
                groupPanelCategory.clearListeners();

                Image imageBlack = new Image(this.game.getSkin().getDrawable("bg_white"));
                imageBlack.setColor(new Color(0f / 255f, 0f / 255f, 0f / 255f, 0.5f));
                imageBlack.setWidth(cellSize);
                imageBlack.setHeight(cellSize);
                imageBlack.setOrigin(groupPanelCategory.getWidth() * 0.5f, groupPanelCategory.getHeight() * 0.5f);
                groupCategory.addActor(imageBlack);
            } else {
                // puede seleccionarse
                groupCategory.addListener(new SelectItemClickListener(this, groupRef, rect, item, groupCategory, groupPanelCategory));
                groupCategory.addListener(new StoreItemScaleListener(this, groupCategory));
            }
            // The third cell of each row ends the row, so the next item starts a new one.
            if (column == 3) {
                itemsGrid.add(groupCategory).width(cellSize).height(cellSize * 1.1f).padLeft(cellGap).row();
            } else {
                itemsGrid.add(groupCategory).width(cellSize).height(cellSize * 1.1f).padLeft(cellGap);
            }

            column++;
        }

        // Bottom padding depends on the row count: 2 rows get 56% of groupRef's height, 3 rows
        // 30%, and 4 rows 13%. One row, or five or more, gets none.
        if (totRows == 2) {
            itemsGrid.padBottom(groupRef.getHeight() * 0.56f);
        } else if (totRows == 3) {
            itemsGrid.padBottom(groupRef.getHeight() * 0.3f);
        } else if (totRows == 4) {
            itemsGrid.padBottom(groupRef.getHeight() * 0.13f);
        }
        tablePanel.add(new ScrollPane(itemsGrid)).width(rect.getWidth()).height(rect.getWidth() * 1.30f);
        groupRef.addActor(categoryGroup);
    }

    /**
     * Flips one opponent tile between chosen and not chosen, using the name prefix of its panel
     * image as the state. The balance test runs first, so an opponent under 50 can be neither
     * picked nor unpicked; a balance of 49 only shows the no-money toast. A fourth pick is refused
     * with a toast, and the first three stay chosen.
     */
    public final void toggleOpponent(final Challenger opponent, final Image imOpponent) {
        if (opponent.getMoney() >= 50L) {
            if (imOpponent.getName().startsWith("unselect")) {
                if (selectedOpponents.size() < 3) {
                    imOpponent.setName("select");
                    imOpponent.setColor(selectedColor);
                    selectedOpponents.add(opponent);
                } else {
                    this.game.showToast(this.game.getBundle().get("soloSeleccionarTresOpon"));
                }
            } else {
                imOpponent.setName("unselect");
                imOpponent.setColor(dimColor);
                // Removes the first entry of selectedOpponents that equals opponent and restores
                // the dim colour.
                selectedOpponents.remove(opponent);
            }
        } else {
            this.game.showToast(this.game.getBundle().get("opponentdoesnothavemoneytobet"));
        }
    }

    /**
     * Turns the current choices into the match. It sets a fixed bet of 50, charges each chosen
     * opponent 50, gives each one random free board numbered 1 to 10, and sets the win pattern and
     * the human player with the chosen boards. It then saves the choices under the keys the three
     * builder methods read, so the next screen starts with the same selection.
     */
    public final void startGame() {

        this.game.getCurrentMatch().setApuesta(50);

        logger.info("apuesta:" + this.game.getCurrentMatch().getApuesta());

        // resta la apuesta a los oponentes seleccionados
        for (String id : (Set<String>) this.game.getOpponents().keySet()) {
            final Challenger opponent = (Challenger) this.game.getOpponents().get(id);
            for (int index = 0; index < selectedOpponents.size(); index++) {
                Challenger chosen = (Challenger) selectedOpponents.get(index);
                if (chosen.getId().equals(id)) {
                    opponent.setMoney(opponent.getMoney() - 50L);
                }
            }
        }

        // tablas libres para repartir a los oponentes
        List listTablas = new ArrayList();
        // Only tables 1 to 10 are dealt to opponents, and each one the player did not pick joins
        // the pool. listTablas.get(index) below needs at least as many free tables as selected
        // opponents. With the cap of three opponents, the player may hold at most seven of these
        // ten.
        for (int i = 1; i <= 10; i++) {
            String key = String.valueOf(i);
            if (selectedTables.get(key) == null) {
                listTablas.add(i);
            } else {
                logger.info("****tabla jugador: " + i);
            }
        }
        // Shuffling makes each opponent's board random among the free ones. Opponent i takes
        // position i, so no two opponents share a board.
        Collections.shuffle(listTablas);
        // agregar oponentes
        this.game.getCurrentMatch().getOponentes().clear();
        this.game.getCurrentMatch().setJugador(null);
        for (int index = 0; index < selectedOpponents.size(); index++) {
            Challenger selected = (Challenger) selectedOpponents.get(index);
            this.game.getCurrentMatch().getOponentes().put(selected.getId(), selected);
            // Board numbers become strings so they match the "1" to "10" key format used for the
            // player's boards. For a shuffled pool starting 4, 9, 2, the first opponent gets board
            // "4".
            String tablanumero = String.valueOf(listTablas.get(index));
            selected.getHashmapTablas().put(tablanumero, new TablaLoteria());
            logger.info("****tabla oponente: " + tablanumero + " oponente: " + selected.getNombre());
        }

        this.game.getCurrentMatch().setApuestaTipoGane(selectedGameType);
        logger.info("tipo de gane:" + this.game.getCurrentMatch().getApuestaTipoGane());

        // agregar tablas al jugador
        Map map = new HashMap();
        for (String key : (Set<String>) selectedTables.keySet()) {
            map.put(key, key);
        }
        this.game.getCurrentMatch().setJugador(this.game.getHumanPlayer());
        // The player's boards are cleared and refilled with the same TablaLoteria objects held in
        // selectedTables, so boards from an earlier match are dropped.
        this.game.getCurrentMatch().getJugador().getHashmapTablas().clear();
        this.game.getCurrentMatch().getJugador().getHashmapTablas().putAll(selectedTables);
        for (String key : (Set<String>) selectedTables.keySet()) {
            logger.info("tablas jugador:" + key);
        }

        try {
            Json json = new Json();
            // datos para jugar
            this.game.getPrefs().putInteger("apostarDefault", 50);
            this.game.getPrefs().putString("oponentes", json.toJson(this.game.getOpponents()));
            this.game.getPrefs().putString("apuestaTipoGane", selectedGameType);
            this.game.getPrefs().putString("tablasSelUser", json.toJson(map));
            this.game.getPrefs().putString("listSelectOponents", json.toJson(selectedOpponents));
            this.game.getPrefs().flush();
        } catch (Exception e) {
            logger.info("saveInfoToPlay(): " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Opens the chip shop as an overlay. It has a full-screen translucent backdrop, a vertical
     * panel with title and close button, a scrolling row of category tabs, and below them the
     * "DEPORTES" item grid built by buildCategoryPanel. The backdrop is touchable and added to the
     * stage last, so it catches taps before the actors beneath it.
     */
    public final void showCategoryDialog() {
        // dialogo de fichas por categoria
        Group dialogGroup = new Group();

        Image imageDialogBg = new Image(this.game.getSkin().getDrawable("bg_white"));
        imageDialogBg.setColor(new Color(0f / 255f, 0f / 255f, 0f / 255f, 0.5f));
        imageDialogBg.setWidth(this.game.getScreenWidth());
        imageDialogBg.setHeight(this.game.getScreenHeight());

        dialogGroup.addActor(imageDialogBg);
        dialogGroup.setWidth(imageDialogBg.getWidth());
        dialogGroup.setHeight(imageDialogBg.getHeight());
        dialogGroup.setOrigin(dialogGroup.getWidth() / 2, dialogGroup.getHeight() / 2);

        dialogGroup.setPosition(this.game.getScreenWidth() * 0.5f - dialogGroup.getOriginX(), this.game.getScreenHeight() * 0.5f - dialogGroup.getOriginY());
        dialogGroup.setTouchable(Touchable.enabled);

        Group dialogGroupChild = new Group();

        Image image = new Image(this.game.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion("recVerticalDialog2"));
        // The panel is 45% by 80% of the screen height and centred on the backdrop.
        image.setWidth(imageDialogBg.getHeight() * 0.45f);
        image.setHeight(imageDialogBg.getHeight() * 0.8f);
        dialogGroupChild.addActor(image);

        dialogGroupChild.setWidth(image.getWidth());
        dialogGroupChild.setHeight(image.getHeight());
        dialogGroupChild.setOrigin(dialogGroupChild.getWidth() / 2, dialogGroupChild.getHeight() / 2);

        dialogGroupChild.setPosition(imageDialogBg.getWidth() * 0.5f - dialogGroupChild.getOriginX(), imageDialogBg.getHeight() * 0.5f - dialogGroupChild.getOriginY());

        Label.LabelStyle style = new Label.LabelStyle(this.game.getSmallFont().getFont(), new Color(124f / 255f, 75f / 255f, 0f / 255f, 1.0f));
        Label title = new Label(this.game.getBundle().get("fichas"), style);
        title.setTouchable(Touchable.disabled);
        title.setOrigin(title.getWidth() * 0.5f, title.getHeight() * 0.5f);
        title.setPosition(image.getWidth() * 0.5f - title.getOriginX(), image.getHeight() * 0.93f - title.getOriginY());
        dialogGroupChild.addActor(title);

        Image closeIcon = new Image(this.game.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion("close3"));
        closeIcon.setWidth(image.getWidth() * 0.20f);
        closeIcon.setHeight(image.getWidth() * 0.20f);
        closeIcon.setOrigin(closeIcon.getWidth() / 2, closeIcon.getHeight() / 2);
        // The close button is 20% of the panel width and centred near the top-right corner, at 95%
        // and 95%. DismissClickListener receives the whole overlay group.
        closeIcon.setPosition(image.getWidth() * 0.95f - closeIcon.getOriginX(), image.getHeight() * 0.95f - closeIcon.getOriginY());
        closeIcon.addListener(new DismissClickListener(this, dialogGroup));
        closeIcon.addListener(new CloseIconScaleListener(this, closeIcon));
        dialogGroupChild.addActor(closeIcon);
        Group itemsGroup = new Group();

        Image panelBg = new Image(this.game.getSkin().getDrawable("bg_white"));
        // panelBg is transparent. It sizes the items area at 96% by 65% of the panel and is passed
        // to buildCategoryPanel as rect, so the grid takes its width from it.
        panelBg.setColor(new Color(0f / 255f, 0f / 255f, 0f / 255f, 0.0f));
        panelBg.setWidth(image.getWidth() * 0.96f);
        panelBg.setHeight(image.getHeight() * 0.65f);
        itemsGroup.addActor(panelBg);

        itemsGroup.setWidth(panelBg.getWidth());
        itemsGroup.setHeight(panelBg.getHeight());
        itemsGroup.setOrigin(itemsGroup.getWidth() / 2, itemsGroup.getHeight() / 2);
        itemsGroup.setPosition(image.getWidth() * 0.5f - itemsGroup.getOriginX(), image.getHeight() * 0.43f - itemsGroup.getOriginY());

        final Group selectedCategoryGroup = new Group();

        Image selectedPanel = new Image(this.game.getSkin().getDrawable("bg_white"));
        // selectedPanel is a transparent square as wide as panelBg. It only sizes the tab group,
        // and the tab strip is placed on the items area's top edge.
        selectedPanel.setColor(new Color(60f / 255f, 33f / 255f, 19f / 255f, 0.0f));
        selectedPanel.setWidth(panelBg.getWidth());
        selectedPanel.setHeight(selectedPanel.getWidth());
        selectedPanel.setOrigin(selectedPanel.getWidth() * 0.5f, selectedPanel.getHeight() * 0.5f);
        selectedPanel.setTouchable(Touchable.disabled);
        selectedCategoryGroup.addActor(selectedPanel);

        selectedCategoryGroup.setWidth(selectedPanel.getWidth());
        selectedCategoryGroup.setHeight(selectedPanel.getHeight());
        selectedCategoryGroup.setOrigin(selectedCategoryGroup.getWidth() / 2, selectedCategoryGroup.getHeight() / 2);
        selectedCategoryGroup.setPosition(itemsGroup.getWidth() * 0.5f - selectedCategoryGroup.getOriginX(), itemsGroup.getHeight() * 0.55f - selectedCategoryGroup.getOriginY());

        Table tablePanel = new Table();
        tablePanel.setColor(new Color(255f / 255f, 0f / 255f, 0f / 255f, 1f));
        tablePanel.setWidth(selectedPanel.getWidth());
        tablePanel.setHeight(selectedPanel.getHeight() * 0.17f);
        tablePanel.setOrigin(tablePanel.getWidth() * 0.5f, tablePanel.getHeight() * 0.5f);
        tablePanel.setPosition(itemsGroup.getWidth() * 0.5f - tablePanel.getOriginX(), itemsGroup.getHeight() - tablePanel.getOriginY());
        selectedCategoryGroup.addActor(tablePanel);

        Table table = new Table();
        table.setTransform(true);

        // A tab is 45% of the panel width, and its left padding is 0.2 × 0.2 = 4% of a tab. For a
        // panel 400 wide, a tab is 180 and the padding 7.2, so two tabs take 374.4 and the rest
        // scroll.
        float tabWidth = (panelBg.getWidth() * 0.45f);
        float tabGap = tabWidth * 0.20f;
        float tabHeight = (panelBg.getWidth() * 0.17f);

        // pestañas de categorias
        final List lista = new ArrayList();
        for (String name : (Set<String>) this.game.getCategories().keySet()) {

            Group groupRef = new Group();

            Image groupRefPanelCategory = new Image(this.game.getSkin().getDrawable("bg_white"));
            groupRefPanelCategory.setName(name);
            lista.add(groupRefPanelCategory);
            // The "DEPORTES" tab starts dark and translucent, which marks it as the active tab and
            // matches the grid built below. Every other tab starts in the lighter brown.
            if ("DEPORTES".equals(name)) {
                groupRefPanelCategory.setColor(new Color(60f / 255f, 33f / 255f, 19f / 255f, 0.4f));
            } else {
                groupRefPanelCategory.setColor(new Color(135f / 255f, 85f / 255f, 0f / 255f, 1.0f));
            }
            groupRefPanelCategory.setWidth(tabWidth);
            groupRefPanelCategory.setHeight(tabHeight);

            groupRef.setWidth(groupRefPanelCategory.getWidth());
            groupRef.setHeight(groupRefPanelCategory.getHeight());
            groupRef.setOrigin(groupRef.getWidth() * 0.5f, groupRef.getHeight() * 0.5f);
            groupRef.setPosition(itemsGroup.getWidth() * 0.5f - groupRef.getOriginX(), itemsGroup.getHeight() * 0.5f - groupRef.getOriginY());

            // The listener sits on the tab image, not on its group, and receives the list of tabs,
            // this category's name, the items area and panelBg.
            groupRefPanelCategory.addListener(new SelectImageClickListener(this, lista, name, itemsGroup, panelBg));
            groupRef.addActor(groupRefPanelCategory);

            Label lblCategory = new Label(this.game.getBundle().get(name), this.game.getMediumFontP().getLabelStyle());
            lblCategory.setOrigin(lblCategory.getWidth() * 0.5f, lblCategory.getHeight() * 0.5f);
            lblCategory.setTouchable(Touchable.disabled);
            lblCategory.setPosition(groupRefPanelCategory.getWidth() * 0.5f - lblCategory.getOriginX(), groupRefPanelCategory.getHeight() * 0.5f - lblCategory.getOriginY());
            groupRef.addActor(lblCategory);

            table.add(groupRef).width(tabWidth).height(tabHeight).padLeft(0.2f * tabGap);
        }
        tablePanel.add(new ScrollPane(table)).width(panelBg.getWidth()).height(selectedPanel.getHeight() * 0.22f);
        itemsGroup.addActor(selectedCategoryGroup);
        // The tab strip's group is added to itemsGroup before the grid, so the grid draws above it
        // where they overlap.
        buildCategoryPanel(itemsGroup, panelBg, "DEPORTES");
        dialogGroupChild.addActor(itemsGroup);
        dialogGroup.addActor(dialogGroupChild);
        stage.addActor(dialogGroup);
    }

    /**
     * An error from the base class's dispose is reported through ServerClient instead of being
     * thrown.
     */
    @Override
    public final void dispose() {
        try {
            super.dispose();
        } catch (Exception e) {
            ServerClient.reportError(this.game, e);
        }
    }

    @Override
    public final void hide() {
    }

    @Override
    public final void pause() {
    }

    @Override
    public final void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        camera.update();
        stage.act(delta);
        stage.draw();

        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK) || Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE)) {
            handleBackKey(ScreenId.levelOne);
        }

        if (Gdx.input.isKeyJustPressed(Input.Keys.MENU)) {
            validateScreen(ScreenId.levelOne);
        }

    }

    @Override
    public final void resize(int width, int height) {
        camera.setToOrtho(false);
    }

    @Override
    public final void resume() {
    }

    @Override
    public final void show() {
        try {
            stage.getRoot().setColor(1.0f, 1.0f, 1.0f, 0.0f);
            stage.getRoot().addAction(Actions.fadeIn(1.5f));
            game.getFullAd().logViewItem("ScreenSelectionImpl", "Escenas Mostradas", "ready to selection");
        } catch (Exception e) {
            ServerClient.reportError(this.game, e);
        }
    }

}
