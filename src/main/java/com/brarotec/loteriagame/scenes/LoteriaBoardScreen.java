/*
 * Builds and runs the screen where the player assembles a 4-by-4 loteria board from a scrolling
 * deck of cards and picks a board color. The constructor stacks stage actors in drawing order:
 * background, dark overlay, banner, deck strip, board, then the palette, save and back buttons.
 * The package-private fields are the state shared with the listener classes: a deck tap sets
 * selectedCode, a cell tap consumes it and updates placedCards and cardPositions, and a swatch tap
 * sets selectedColor and closes colorPanel. All sizes are fractions of the screen size read at
 * construction.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Logger;
import com.brarotec.ui.BaseScreen;
import com.brarotec.loteriagame.CartaLoteria;
import com.brarotec.server.ServerClient;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class LoteriaBoardScreen extends BaseScreen implements ScreenCreateCustomTable {

    // Global reference for the current game instance.
    LoteriaGame game;
    // Logger for reporting events and errors.
    final Logger sceneLogger = new Logger(getClass().getName(), Logger.DEBUG);
    // Code of the card selected from the deck to place on the board.
    // Default value is null.
    String selectedCode = null;
    // Board background image, tinted with the selected color.
    Image previewImage;
    // Group with all the icons to select the board background.
    Group colorPanel;
    // Cards loaded from the preferences, keyed by card number.
    Map cards;
    // Highlight groups of the deck cards, keyed by card code.
    Map pointerGroups = new HashMap();
    // Cards placed on the board, keyed by card code.
    Map placedCards = new HashMap();
    // Card code placed on each board cell, keyed by cell index.
    Map cardPositions = new HashMap();
    // Name of the selected board color.
    String selectedColor = "blanco";

    /**
     * Create the game components.
     * @param game The global reference for the current game instance.
     */
    public LoteriaBoardScreen(LoteriaGame game) {
        super(game);
        // Held as a LoteriaGame so the listeners can reach its assets, skin, bundle, preferences
        // and setScreen through scene.game.
        this.game = game;
        // General wood-like background.
        Table wood = new Table();
        wood.setFillParent(true);
        // Fills the whole stage, and as the first actor added it is drawn beneath everything else.
        wood.setBackground(this.game.getSkin().getTiledDrawable("wood"));
        stage.addActor(wood);
        // Semi-transparent dark overlay.
        Image overlay = new Image(this.game.getSkin().getDrawable("bg_white"));
        overlay.setColor(new Color(0, 0, 0, 0.5f));
        overlay.setWidth(this.game.getScreenWidth());
        overlay.setHeight(this.game.getScreenHeight());
        overlay.setOrigin(overlay.getWidth() * 0.5f, overlay.getHeight() * 0.5f);
        // The full-screen overlay is not hit-testable, so touches fall through to actors under it.
        overlay.setTouchable(Touchable.disabled);
        // Subtracting the origin from a target point centers the actor on that point; every actor
        // on this screen is placed this way.
        overlay.setPosition((this.game.getScreenWidth() * 0.5f) - overlay.getOriginX(), (this.game.getScreenHeight() * 0.5f) - overlay
            .getOriginY());
        stage.addActor(overlay);
        // Decoration on top.
        Image banner = new Image(this.game.assets.get("loteria/loteria.txt", TextureAtlas.class)
            .findRegion("carpa2"));
        banner.setWidth(this.game.getScreenWidth());
        banner.setHeight(this.game.getScreenHeight() * 0.08f);
        banner.setOrigin(banner.getWidth() * 0.5f, banner.getHeight() * 0.5f);
        banner.setTouchable(Touchable.disabled);
        // The banner is 8% of the screen height tall, centered at 97%: on a 1000-pixel-high screen
        // it spans y 930 to 1010, running slightly past the top edge.
        banner.setPosition((this.game.getScreenWidth() * 0.5f) - banner.getOriginX(), (this.game.getScreenHeight() * 0.970f)
            - banner.getOriginY());
        stage.addActor(banner);
        // Built before the buttons, so the stage, which draws children in the order added, paints
        // the buttons over the deck strip and board.
        buildCardList();
        buildBoard();
        // Display the color palette button.
        Group paletteButton = new Group();
        Image paletteBg = new Image(this.game.getSkin().getRegion("madera"));
        paletteBg.setWidth(this.game.getScreenHeight() * 0.15f);
        paletteBg.setHeight(this.game.getScreenHeight() * 0.15f);
        paletteButton.addActor(paletteBg);
        paletteButton.setWidth(paletteBg.getWidth());
        paletteButton.setHeight(paletteBg.getHeight());
        paletteButton.setOrigin(paletteButton.getWidth() / 2, paletteButton.getHeight() / 2);
        paletteButton.setPosition((this.game.getScreenWidth() * 0.3f) - paletteButton.getOriginX(), (this.game.getScreenHeight() * 0.45f)
            - paletteButton.getOriginY());
        Image paletteIcon = new Image(this.game.assets.get("loteria/loteria.txt", TextureAtlas.class)
            .findRegion("paletteColors"));
        paletteIcon.setColor(new Color(0.105882354f, 0.07058824f, 0.023529412f, 1));
        paletteIcon.setWidth(paletteBg.getWidth() * 0.7f);
        paletteIcon.setHeight(paletteBg.getHeight() * 0.7f);
        paletteIcon.setOrigin(paletteIcon.getWidth() / 2, paletteIcon.getHeight() / 2);
        paletteIcon.setPosition((paletteBg.getWidth() * 0.5f) - paletteIcon.getOriginX(), (paletteBg.getHeight() * 0.5f) - paletteIcon.getOriginY());
        // The icon ignores touches so presses land on paletteButton and its listeners.
        paletteIcon.setTouchable(Touchable.disabled);
        paletteButton.addActor(paletteIcon);
        // Click behavior and press feedback live in separate listeners on the same group; the
        // saving and back buttons follow the same pairing.
        paletteButton.addListener(new PaletteToggleListener(this));
        paletteButton.addListener(new PaletteButtonPressListener(this, paletteButton));
        stage.addActor(paletteButton);
        // Display the table saving button.
        Group saveButton = new Group();
        Image saveBg = new Image(this.game.getSkin().getDrawable("bg_white"));
        saveBg.setColor(new Color(0.4862745f, 0.29411766f, 0f, 1));
        saveBg.setWidth(this.game.getScreenHeight() * 0.3f);
        saveBg.setHeight(this.game.getScreenHeight() * 0.1f);
        saveButton.addActor(saveBg);
        saveButton.setWidth(saveBg.getWidth());
        saveButton.setHeight(saveBg.getHeight());
        saveButton.setOrigin(saveButton.getWidth() * 0.5f, saveButton.getHeight() * 0.5f);
        saveButton.setPosition((this.game.getScreenWidth() * 0.5f) - saveButton.getOriginX(), (this.game.getScreenHeight() * 0.075f)
            - saveButton.getOriginY());
        // Label text comes from the bundle key "guardar" in the small font, drawn white on the
        // brown bar.
        Label saveLabel = new Label(this.game.getBundle().get("guardar"), new LabelStyle(this.game.getSmallFont().getFont(), Color.WHITE));
        saveLabel.setOrigin(saveLabel.getWidth() * 0.5f, saveLabel.getHeight() * 0.5f);
        // The label ignores touches so taps on the text still reach saveButton's listeners.
        saveLabel.setTouchable(Touchable.disabled);
        saveLabel.setPosition((saveBg.getWidth() * 0.5f) - saveLabel.getOriginX(), (saveBg.getHeight() * 0.5f) - saveLabel.getOriginY());
        saveButton.addActor(saveLabel);
        saveButton.addListener(new CreateTableClickListener(this));
        saveButton.addListener(new SaveButtonPressListener(this, saveButton));
        stage.addActor(saveButton);
        // Display the "back" button.
        Group backButton = new Group();
        Image backBg = new Image(this.game.getSkin().getRegion("madera"));
        backBg.setWidth(this.game.getScreenHeight() * 0.12f);
        backBg.setHeight(this.game.getScreenHeight() * 0.12f);
        backButton.addActor(backBg);
        backButton.setWidth(backBg.getWidth());
        backButton.setHeight(backBg.getHeight());
        backButton.setOrigin(backButton.getWidth() / 2, backButton.getHeight() / 2);
        backButton.setPosition((this.game.getScreenWidth() * 0.95f) - backButton.getOriginX(), (this.game.getScreenHeight() * 0.08f)
            - backButton.getOriginY());
        Image backArrow = new Image(this.game.getSkin().getRegion("arrowL"));
        backArrow.setColor(new Color(0.105882354f, 0.07058824f, 0.023529412f, 1));
        backArrow.setWidth(backBg.getWidth() * 0.7f);
        backArrow.setHeight(backBg.getHeight() * 0.7f);
        backArrow.setOrigin(backArrow.getWidth() / 2, backArrow.getHeight() / 2);
        backArrow.setPosition((backBg.getWidth() * 0.5f) - backArrow.getOriginX(), (backBg.getHeight() * 0.5f) - backArrow.getOriginY());
        backArrow.setTouchable(Touchable.disabled);
        backButton.addActor(backArrow);
        // BackButtonListener disposes this screen and switches to the home scene; the press
        // listener only scales the group.
        backButton.addListener(new BackButtonListener(this));
        backButton.addListener(new BackButtonPressListener(this, backButton));
        stage.addActor(backButton);
    }

    /**
     * Loads the deck from preferences and builds the translucent strip that holds it: 17% of the
     * screen height tall, centered at 83%, so it spans 74.5% to 91.5% of the height, just below
     * the banner. Each card becomes a tappable group with a hidden pointer overlay, and the row
     * scrolls when the deck is wider than the strip.
     */
    private void buildCardList() {
        // The "cartas" preference is read as JSON into a HashMap of CartaLoteria values; this
        // assignment must precede the loop below, and CardPlaceListener later looks cards up here
        // by unpadded key.
        cards = new Json().fromJson(HashMap.class, CartaLoteria.class, game.getPrefs().getString("cartas"));
        Group strip = new Group();
        Image stripBg = new Image(game.getSkin().getDrawable("bg_white"));
        stripBg.setColor(new Color(0, 0, 0, 0.5f));
        stripBg.setWidth(game.getScreenWidth() * 0.98f);
        stripBg.setHeight(game.getScreenHeight() * 0.17f);
        strip.addActor(stripBg);
        strip.setWidth(stripBg.getWidth());
        strip.setHeight(stripBg.getHeight());
        strip.setOrigin(strip.getWidth() / 2, strip.getHeight() / 2);
        strip.setPosition((game.getScreenWidth() * 0.5f) - strip.getOriginX(), (game.getScreenHeight() * 0.83f)
            - strip.getOriginY());
        stage.addActor(strip);
        Table stripTable = new Table();
        // Transform is enabled so the table's scale and origin take effect when drawing; the row
        // table below does the same.
        stripTable.setTransform(true);
        stripTable.setWidth(stripBg.getWidth());
        stripTable.setHeight(stripBg.getHeight());
        stripTable.setOrigin(stripTable.getWidth() * 0.5f, stripTable.getHeight() * 0.5f);
        strip.addActor(stripTable);
        Table deckRow = new Table();
        deckRow.setTransform(true);
        // Cards appear in the HashMap's key iteration order, which is not sorted.
        for (String key : (Set<String>) cards.keySet()) {
            // A one-character key gains a leading zero, so "7" becomes "07"; that padded code
            // names the atlas region, the pointerGroups entry and the value handed to
            // CardPointerListener.
            if (key.length() == 1) {
                key = "0" + key;
            }
            String code = String.valueOf(key);
            Group cardGroup = new Group();
            Image cardBg = new Image(game.getSkin().getDrawable("bg_white"));
            cardBg.setColor(new Color(0, 0, 0, 1));
            // Each card is 0.6 by 0.9 of the strip height, a 2:3 portrait shape.
            cardBg.setWidth(stripBg.getHeight() * 0.6f);
            cardBg.setHeight(stripBg.getHeight() * 0.9f);
            cardBg.setOrigin(cardBg.getWidth() * 0.5f, cardBg.getHeight() * 0.5f);
            cardBg.setPosition(0, (stripBg.getHeight() * 0.5f) - (stripBg.getHeight() * 0.5f));
            cardGroup.addActor(cardBg);
            cardGroup.setWidth(cardBg.getWidth());
            cardGroup.setHeight(cardBg.getHeight());
            cardGroup.setOrigin(cardGroup.getWidth() / 2, cardGroup.getHeight() / 2);
            Image cardImage = new Image(game.assets.get("cards/cards.pack", TextureAtlas.class).findRegion(code));
            cardImage.setWidth(cardBg.getWidth());
            cardImage.setHeight(cardBg.getHeight());
            cardImage.setOrigin(cardImage.getWidth() * 0.5f, cardImage.getHeight() * 0.5f);
            cardImage.setPosition((cardBg.getWidth() * 0.5f) - cardImage.getOriginX(), (cardBg.getHeight() * 0.5f)
                - cardImage.getOriginY());
            cardGroup.addActor(cardImage);
            Group pointerGroup = new Group();
            pointerGroups.put(code, pointerGroup);
            // The overlay ignores touches so taps on a highlighted card still reach cardGroup's
            // listeners.
            pointerGroup.setTouchable(Touchable.disabled);
            Image pointerBg = new Image(game.getSkin().getDrawable("bg_white"));
            pointerBg.setColor(new Color(0, 0, 0, 0.5f));
            pointerBg.setWidth(cardBg.getWidth());
            pointerBg.setHeight(cardBg.getHeight());
            pointerGroup.addActor(pointerBg);
            pointerGroup.setWidth(pointerBg.getWidth());
            pointerGroup.setHeight(pointerBg.getHeight());
            pointerGroup.setOrigin(pointerGroup.getWidth() * 0.5f, pointerGroup.getHeight() * 0.5f);
            pointerGroup.setPosition((cardBg.getWidth() * 0.5f) - pointerGroup.getOriginX(), (cardBg.getHeight() * 0.5f)
                - pointerGroup.getOriginY());
            pointerGroup.setName(code);
            Image pointer = new Image(game.assets.get("loteria/loteria.txt", TextureAtlas.class)
                .findRegion("handPointer"));
            pointer.setColor(new Color(1.0f, 1, 1, 1));
            pointer.setWidth(pointerBg.getWidth() * 0.7f);
            pointer.setHeight(pointerBg.getHeight() * 0.7f);
            pointer.setOrigin(pointer.getWidth() * 0.5f, pointer.getHeight() * 0.5f);
            pointer.setPosition((pointerBg.getWidth() * 0.5f) - pointer.getOriginX(), (pointerBg.getHeight() * 0.5f)
                - pointer.getOriginY());
            pointer.setName("pointer");
            pointerGroup.addActor(pointer);
            // Starts hidden; CardPointerListener shows it when this card is chosen, and a board
            // tap made with a selection hides all of them again.
            pointerGroup.setVisible(false);
            cardGroup.addActor(pointerGroup);
            cardGroup.addListener(new CardPointerListener(this, code));
            cardGroup.addListener(new CardPressListener(this, cardGroup));
            deckRow.add(cardGroup).width(cardBg.getWidth()).height(cardBg.getHeight()).padLeft(cardBg.getWidth() * 0.2f);
        }
        // The scroll pane is sized to the strip, so a deck wider than the strip scrolls
        // horizontally inside it.
        stripTable.add(new ScrollPane(deckRow)).width(stripBg.getWidth()).height(stripBg.getHeight());
    }

    /**
     * Builds the board in the middle of the screen: a white preview image, tinted later by
     * ColorPickListener, behind a 4-by-4 table of cells numbered 1 to 16 row by row. Each cell
     * shows the fondoCard region in a wood tint and carries a CardPlaceListener bound to its
     * index, which becomes its key in cardPositions.
     */
    private void buildBoard() {
        Group group = new Group();
        previewImage = new Image(game.getSkin().getDrawable("bg_white"));
        // The preview never receives touches; only the cells on top of it react.
        previewImage.setTouchable(Touchable.disabled);
        previewImage.setWidth(game.getScreenHeight() * 0.39f);
        previewImage.setHeight(game.getScreenHeight() * 0.57f);
        previewImage.setOrigin(previewImage.getWidth() * 0.5f, previewImage.getHeight() * 0.5f);
        group.addActor(previewImage);
        group.setWidth(previewImage.getWidth());
        group.setHeight(previewImage.getHeight());
        group.setOrigin(group.getWidth() * 0.5f, group.getHeight() * 0.5f);
        Table grid = new Table();
        // Cell size follows the preview width: on a 1000-pixel-high screen the preview is 390 by
        // 570, cells are 127.53 tall and 84.17 wide with a gap of 10.10, so the grid needs about
        // 387 by 561 and fits inside.
        float cellHeight = previewImage.getWidth() * 1.5f * 0.218f;
        float cellWidth = cellHeight * 0.66f;
        float gap = cellWidth * 0.12f;
        TextureRegion fondoCarta = game.assets.get("loteria/loteria.txt", TextureAtlas.class)
            .findRegion("fondoCard");
        // Linear filtering is set on the atlas page texture itself, so it also applies to every
        // other region packed on that page.
        fondoCarta.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        for (int cell = 1; cell <= 16; cell++) {
            float padTop = 0.0f;
            // Only the first row gets a top gap, so gaps between rows come from each cell's bottom
            // pad alone.
            if (cell <= 4) {
                padTop = gap;
            }
            float padRight = 0.0f;
            // True for cells 4, 8, 12 and 16, giving the last column a right gap to mirror the
            // left pads.
            if (cell % 4 == 0 || cell % 8 == 0 || cell % 12 == 0 || cell % 16 == 0) {
                padRight = gap;
            }
            Image cellImage = new Image(fondoCarta);
            // This wood tint must match the color CardPlaceListener restores when a cell is
            // cleared.
            cellImage.setColor(0.89411765f, 0.6666667f, 0.4f, 1.0f);
            // The listener gets the cell image itself plus the blank region so it can swap the
            // card drawable and restore it later.
            cellImage.addListener(new CardPlaceListener(this, cellImage, cell, fondoCarta));
            grid.add(cellImage).padLeft(gap).padTop(padTop).padRight(padRight).padBottom(gap).width(cellWidth).height(cellHeight);
            // Starts a new table row after every fourth cell.
            if (cell % 4 == 0) {
                grid.row();
            }
        }
        group.addActor(grid);
        grid.setOrigin(grid.getWidth() * 0.5f, grid.getHeight() * 0.5f);
        grid.setPosition((previewImage.getWidth() * 0.5f) - grid.getOriginX(), (previewImage.getHeight() * 0.5f)
            - grid.getOriginY());
        group.setPosition((game.getScreenWidth() * 0.5f) - group.getOriginX(), (game.getScreenHeight() * 0.44f)
            - group.getOriginY());
        stage.addActor(group);
    }

    /**
     * Display the available board backgrounds that the player can select.
     */
    public final void showColorPicker() {
        // Assigned first so the field names the panel that ColorPickListener and
        // PaletteToggleListener later remove and null.
        colorPanel = new Group();
        Image panelBg = new Image(game.getSkin().getDrawable("bg_white"));
        panelBg.setColor(new Color(0, 0, 0, 1));
        panelBg.setWidth(game.getScreenWidth());
        panelBg.setHeight(game.getScreenHeight() * 0.15f);
        colorPanel.addActor(panelBg);
        colorPanel.setWidth(panelBg.getWidth());
        colorPanel.setHeight(panelBg.getHeight());
        colorPanel.setOrigin(colorPanel.getWidth() / 2, colorPanel.getHeight() / 2);
        // The panel is centered on y 0, half below the bottom edge at first: 15% of the height
        // tall, it spans -7.5% to 7.5% until the slide below.
        colorPanel.setPosition((game.getScreenWidth() * 0.5f) - colorPanel.getOriginX(), (game.getScreenHeight() * 0.0f)
            - colorPanel.getOriginY());
        colorPanel.setTouchable(Touchable.enabled);
        Table panelTable = new Table();
        panelTable.setTransform(true);
        panelTable.setWidth(panelBg.getWidth());
        panelTable.setHeight(panelBg.getHeight());
        panelTable.setOrigin(panelTable.getWidth() * 0.5f, panelTable.getHeight() * 0.5f);
        colorPanel.addActor(panelTable);
        Table swatchRow = new Table();
        swatchRow.setTransform(true);
        // One swatch per entry of game.getColors(); the entry's key is what ColorPickListener
        // stores in selectedColor.
        for (String colorName : (Set<String>) game.getColors().keySet()) {
            Color color = (Color) game.getColors().get(colorName);
            Group swatchGroup = new Group();
            Image swatch = new Image(game.getSkin().getDrawable("bg_white"));
            swatch.setColor(color);
            swatch.setWidth(panelBg.getHeight() * 0.9f);
            swatch.setHeight(panelBg.getHeight() * 0.9f);
            swatch.setOrigin(swatch.getWidth() * 0.5f, swatch.getHeight() * 0.5f);
            swatch.setPosition(0, (panelBg.getHeight() * 0.5f) - (panelBg.getHeight() * 0.5f));
            swatchGroup.addActor(swatch);
            swatchGroup.setWidth(swatch.getWidth());
            swatchGroup.setHeight(swatch.getHeight());
            swatchGroup.setOrigin(swatchGroup.getWidth() / 2, swatchGroup.getHeight() / 2);
            swatchGroup.addListener(new ColorPickListener(this, color, colorName));
            swatchGroup.addListener(new SwatchPressListener(this, swatchGroup));
            swatchRow.add(swatchGroup).width(swatch.getWidth()).height(swatch.getHeight()).padLeft(swatch.getWidth() * 0.12f);
        }
        panelTable.add(new ScrollPane(swatchRow)).width(panelBg.getWidth()).height(panelBg.getHeight());
        // Slides the panel up by 8% of the screen height over 0.25 seconds, ending with it
        // spanning 0.5% to 15.5% of the height; the motion advances as stage.act is called from
        // render.
        colorPanel.addAction(Actions.moveBy(0, game.getScreenHeight() * 0.08f, 0.25f));
        // Added last, so the panel draws over the save and back buttons.
        stage.addActor(colorPanel);
    }

    @Override
    public final void hide() {}

    @Override
    public final void pause() {}

    @Override
    public final void resume() {}

    /**
     * No relayout on resize: every size and position stays as computed from the screen size in the
     * constructor.
     */
    @Override
    public final void resize(final int width, final int height) {}

    @Override
    public final void dispose() {
        // Any exception from the base dispose is passed to ServerClient.reportError rather than
        // rethrown, so BackButtonListener can go on to set the home screen.
        try {
            super.dispose();
        } catch (Exception ex) {
            ServerClient.reportError(this.game, ex);
        }
    }

    @Override
    public final void render(final float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Because glClear already ran, this clear color takes effect on the next frame's clear.
        Gdx.gl.glClearColor(0.2f, 0.2f, 0.4f, 1.0f);
        this.camera.update();
        // act runs before draw so actions such as the color panel's slide advance first.
        this.stage.act(delta);
        this.stage.draw();
    }
}
