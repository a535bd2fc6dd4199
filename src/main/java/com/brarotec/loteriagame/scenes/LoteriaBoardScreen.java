package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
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

/**
 * Screen where the player builds a 4x4 loteria board by picking cards from a scrolling deck strip
 * and tapping board cells, and picks a board background color. The listener classes in this
 * package read and write its package-private fields directly.
 */
public final class LoteriaBoardScreen extends BaseScreen implements ScreenCreateCustomTable {

    // Global reference for the current game instance.
    LoteriaGame game3;
    // Logger for reporting events and errors.
    final Logger logger2 = new Logger(getClass().getName(), Logger.DEBUG);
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
     * @param game3 The global reference for the current game instance.
     */
    public LoteriaBoardScreen(LoteriaGame game3) {
        super(game3);
        this.game3 = game3;
        // General wood-like background.
        Table table = new Table();
        table.setFillParent(true);
        table.setBackground(this.game3.getSkin().getTiledDrawable("wood"));
        stage.addActor(table);
        // Semi-transparent dark overlay.
        Image image = new Image(this.game3.getSkin().getDrawable("bg_white"));
        // Half-transparent black laid over the wood tile to darken it. It is added after the wood
        // table so it draws on top.
        image.setColor(new Color(0, 0, 0, 0.5f));
        image.setWidth(this.game3.getScreenWidth());
        image.setHeight(this.game3.getScreenHeight());
        image.setOrigin(image.getWidth() * 0.5f, image.getHeight() * 0.5f);
        // Touch is disabled so this full-screen image never swallows taps.
        image.setTouchable(Touchable.disabled);
        // Centered on the screen as screen center minus origin, the same pattern used for every
        // actor on this screen.
        image.setPosition((this.game3.getScreenWidth() * 0.5f) - image.getOriginX(), (this.game3.getScreenHeight() * 0.5f) - image
            .getOriginY());
        stage.addActor(image);
        // Decoration on top.
        Image image2 = new Image(((TextureAtlas) this.game3.assets.get("loteria/loteria.txt", TextureAtlas.class))
            .findRegion("carpa2"));
        image2.setWidth(this.game3.getScreenWidth());
        // The strip is 8% of the screen height. Centered at 97%, it spans 93% to 101%, slightly
        // past the top edge.
        image2.setHeight(this.game3.getScreenHeight() * 0.08f);
        image2.setOrigin(image2.getWidth() * 0.5f, image2.getHeight() * 0.5f);
        image2.setTouchable(Touchable.disabled);
        image2.setPosition((this.game3.getScreenWidth() * 0.5f) - image2.getOriginX(), (this.game3.getScreenHeight() * 0.970f)
            - image2.getOriginY());
        stage.addActor(image2);
        // Deck and board are built after the backgrounds because the stage draws actors in the
        // order they were added.
        buildCardList();
        buildBoard();
        // Display the color palette button.
        Group group4 = new Group();
        Image image4 = new Image(this.game3.getSkin().getRegion("madera"));
        // Both sides come from the screen height so the button stays square on any aspect ratio.
        image4.setWidth(this.game3.getScreenHeight() * 0.15f);
        image4.setHeight(this.game3.getScreenHeight() * 0.15f);
        group4.addActor(image4);
        group4.setWidth(image4.getWidth());
        group4.setHeight(image4.getHeight());
        group4.setOrigin(group4.getWidth() / 2, group4.getHeight() / 2);
        group4.setPosition((this.game3.getScreenWidth() * 0.3f) - group4.getOriginX(), (this.game3.getScreenHeight() * 0.45f)
            - group4.getOriginY());
        Image image5 = new Image(((TextureAtlas) this.game3.assets.get("loteria/loteria.txt", TextureAtlas.class))
            .findRegion("paletteColors"));
        // Dark brown tint, also used for the back arrow icon.
        image5.setColor(new Color(0.105882354f, 0.07058824f, 0.023529412f, 1));
        image5.setWidth(image4.getWidth() * 0.7f);
        image5.setHeight(image4.getHeight() * 0.7f);
        image5.setOrigin(image5.getWidth() / 2, image5.getHeight() / 2);
        image5.setPosition((image4.getWidth() * 0.5f) - image5.getOriginX(), (image4.getHeight() * 0.5f) - image5.getOriginY());
        // The icon ignores touches so presses land on group4 and its listeners.
        image5.setTouchable(Touchable.disabled);
        group4.addActor(image5);
        // The first listener opens or closes the color panel. The second only gives press
        // feedback.
        group4.addListener(new PaletteToggleListener(this));
        group4.addListener(new PaletteButtonPressListener(this, group4));
        stage.addActor(group4);
        // Display the table saving button.
        Group group5 = new Group();
        Image image6 = new Image(this.game3.getSkin().getDrawable("bg_white"));
        image6.setColor(new Color(0.4862745f, 0.29411766f, 0f, 1));
        // A 3:1 button sized from the screen height, centered at 7.5% of the height.
        image6.setWidth(this.game3.getScreenHeight() * 0.3f);
        image6.setHeight(this.game3.getScreenHeight() * 0.1f);
        group5.addActor(image6);
        group5.setWidth(image6.getWidth());
        group5.setHeight(image6.getHeight());
        group5.setOrigin(group5.getWidth() * 0.5f, group5.getHeight() * 0.5f);
        group5.setPosition((this.game3.getScreenWidth() * 0.5f) - group5.getOriginX(), (this.game3.getScreenHeight() * 0.075f)
            - group5.getOriginY());
        Label label3 = new Label(this.game3.getBundle().get("guardar"), new LabelStyle(this.game3.getSmallFont().getFont(), Color.WHITE));
        label3.setOrigin(label3.getWidth() * 0.5f, label3.getHeight() * 0.5f);
        label3.setTouchable(Touchable.disabled);
        // The label is centered inside the button background.
        label3.setPosition((image6.getWidth() * 0.5f) - label3.getOriginX(), (image6.getHeight() * 0.5f) - label3.getOriginY());
        group5.addActor(label3);
        group5.addListener(new CreateTableClickListener(this));
        group5.addListener(new ScaleGroupListener2(this, group5));
        stage.addActor(group5);
        // Display the "back" button.
        Group group6 = new Group();
        Image image7 = new Image(this.game3.getSkin().getRegion("madera"));
        image7.setWidth(this.game3.getScreenHeight() * 0.12f);
        image7.setHeight(this.game3.getScreenHeight() * 0.12f);
        group6.addActor(image7);
        group6.setWidth(image7.getWidth());
        group6.setHeight(image7.getHeight());
        group6.setOrigin(group6.getWidth() / 2, group6.getHeight() / 2);
        // Bottom-right corner: the center sits at 95% of the width and 8% of the height.
        group6.setPosition((this.game3.getScreenWidth() * 0.95f) - group6.getOriginX(), (this.game3.getScreenHeight() * 0.08f)
            - group6.getOriginY());
        Image image8 = new Image(this.game3.getSkin().getRegion("arrowL"));
        image8.setColor(new Color(0.105882354f, 0.07058824f, 0.023529412f, 1));
        image8.setWidth(image7.getWidth() * 0.7f);
        image8.setHeight(image7.getHeight() * 0.7f);
        image8.setOrigin(image8.getWidth() / 2, image8.getHeight() / 2);
        image8.setPosition((image7.getWidth() * 0.5f) - image8.getOriginX(), (image7.getHeight() * 0.5f) - image8.getOriginY());
        image8.setTouchable(Touchable.disabled);
        group6.addActor(image8);
        group6.addListener(new BackButtonListener(this));
        group6.addListener(new BackButtonPressListener(this, group6));
        stage.addActor(group6);
    }

    /**
     * Loads the cards from the "cartas" preference and lays them out as one scrollable row with a
     * hidden highlight on each.
     */
    private void buildCardList() {
        // Keys are card numbers without a leading zero. Values are deserialized as CartaLoteria.
        cards = (Map)new Json().fromJson(HashMap.class, CartaLoteria.class, game3.getPrefs().getString("cartas"));
        Group group2 = new Group();
        Image image2 = new Image(game3.getSkin().getDrawable("bg_white"));
        image2.setColor(new Color(0, 0, 0, 0.5f));
        image2.setWidth(game3.getScreenWidth() * 0.98f);
        image2.setHeight(game3.getScreenHeight() * 0.17f);
        group2.addActor(image2);
        group2.setWidth(image2.getWidth());
        group2.setHeight(image2.getHeight());
        group2.setOrigin(group2.getWidth() / 2, group2.getHeight() / 2);
        // The strip is 98% of the screen wide and 17% tall, centered at 83% of the screen height.
        group2.setPosition((game3.getScreenWidth() * 0.5f) - group2.getOriginX(), (game3.getScreenHeight() * 0.83f)
            - group2.getOriginY());
        stage.addActor(group2);
        Table table2 = new Table();
        table2.setTransform(true);
        table2.setWidth(image2.getWidth());
        table2.setHeight(image2.getHeight());
        table2.setOrigin(table2.getWidth() * 0.5f, table2.getHeight() * 0.5f);
        group2.addActor(table2);
        Table table3 = new Table();
        table3.setTransform(true);
        // Keys come in HashMap order, so the deck is not shown sorted by number.
        for (String s : (Set<String>) cards.keySet()) {
            // Single-digit keys get a leading zero, so "5" becomes "05". The padded code names the
            // atlas region, the pointerGroups key and the value stored in selectedCode.
            if (s.length() == 1) {
                s = "0" + s;
            }
            String s2 = String.valueOf(s);
            Group group3 = new Group();
            Image image3 = new Image(game3.getSkin().getDrawable("bg_white"));
            image3.setColor(new Color(0, 0, 0, 1));
            // Each card is 0.6 by 0.9 of the strip height, a 2:3 portrait shape.
            image3.setWidth(image2.getHeight() * 0.6f);
            image3.setHeight(image2.getHeight() * 0.9f);
            image3.setOrigin(image3.getWidth() * 0.5f, image3.getHeight() * 0.5f);
            image3.setPosition(0, (image2.getHeight() * 0.5f) - (image2.getHeight() * 0.5f));
            group3.addActor(image3);
            group3.setWidth(image3.getWidth());
            group3.setHeight(image3.getHeight());
            group3.setOrigin(group3.getWidth() / 2, group3.getHeight() / 2);
            Image image4 = new Image(((TextureAtlas) game3.assets.get("cards/cards.pack", TextureAtlas.class)).findRegion(s2));
            image4.setWidth(image3.getWidth());
            image4.setHeight(image3.getHeight());
            image4.setOrigin(image4.getWidth() * 0.5f, image4.getHeight() * 0.5f);
            image4.setPosition((image3.getWidth() * 0.5f) - image4.getOriginX(), (image3.getHeight() * 0.5f)
                - image4.getOriginY());
            group3.addActor(image4);
            Group group4 = new Group();
            // The highlight is registered under the padded code so CardPointerListener can find
            // it.
            pointerGroups.put(s2, group4);
            // The highlight ignores touches so taps reach the card group's listeners.
            group4.setTouchable(Touchable.disabled);
            Image image5 = new Image(game3.getSkin().getDrawable("bg_white"));
            image5.setColor(new Color(0, 0, 0, 0.5f));
            image5.setWidth(image3.getWidth());
            image5.setHeight(image3.getHeight());
            group4.addActor(image5);
            group4.setWidth(image5.getWidth());
            group4.setHeight(image5.getHeight());
            group4.setOrigin(group4.getWidth() * 0.5f, group4.getHeight() * 0.5f);
            group4.setPosition((image3.getWidth() * 0.5f) - group4.getOriginX(), (image3.getHeight() * 0.5f)
                - group4.getOriginY());
            group4.setName(s2);
            Image image6 = new Image(((TextureAtlas) game3.assets.get("loteria/loteria.txt", TextureAtlas.class))
                .findRegion("handPointer"));
            image6.setColor(new Color(1.0f, 1, 1, 1));
            image6.setWidth(image5.getWidth() * 0.7f);
            image6.setHeight(image5.getHeight() * 0.7f);
            image6.setOrigin(image6.getWidth() * 0.5f, image6.getHeight() * 0.5f);
            image6.setPosition((image5.getWidth() * 0.5f) - image6.getOriginX(), (image5.getHeight() * 0.5f)
                - image6.getOriginY());
            image6.setName("pointer");
            group4.addActor(image6);
            // Stays hidden until its card is tapped.
            group4.setVisible(false);
            group3.addActor(group4);
            group3.addListener(new CardPointerListener(this, s2));
            group3.addListener(new CardPressListener(this, group3));
            // There is no row() call, so all cards stay in one row. The ScrollPane below lets that
            // row scroll when it is wider than the strip.
            table3.add(group3).width(image3.getWidth()).height(image3.getHeight()).padLeft(image3.getWidth() * 0.2f);
        }
        table2.add(new ScrollPane(table3)).width(image2.getWidth()).height(image2.getHeight());
    }

    /**
     * Builds the 16-cell board on top of previewImage, whose tint shows the chosen background
     * color.
     */
    private void buildBoard() {
        Group group = new Group();
        previewImage = new Image(game3.getSkin().getDrawable("bg_white"));
        previewImage.setTouchable(Touchable.disabled);
        // The board is 0.39 by 0.57 of the screen height.
        previewImage.setWidth(game3.getScreenHeight() * 0.39f);
        previewImage.setHeight(game3.getScreenHeight() * 0.57f);
        previewImage.setOrigin(previewImage.getWidth() * 0.5f, previewImage.getHeight() * 0.5f);
        group.addActor(previewImage);
        group.setWidth(previewImage.getWidth());
        group.setHeight(previewImage.getHeight());
        group.setOrigin(group.getWidth() * 0.5f, group.getHeight() * 0.5f);
        Table table = new Table();
        // Cell height, width and gap all follow from the board width. With a screen height of 1000
        // the board is 390 by 570, a cell is 84.2 wide and 127.5 high, and the gap is 10.1. A row
        // is 4 x 84.2 plus 5 gaps = 387.2, and a column is 4 x 127.5 plus 5 gaps = 560.6, so the
        // grid fits inside the board.
        float m2 = previewImage.getWidth() * 1.5f * 0.218f;
        float m3 = m2 * 0.66f;
        float m4 = m3 * 0.12f;
        TextureRegion fondoCarta = ((TextureAtlas) game3.assets.get("loteria/loteria.txt", TextureAtlas.class))
            .findRegion("fondoCard");
        // The filter is set on the whole atlas page texture, so it applies to every region on that
        // page. It smooths the scaled cell backgrounds.
        fondoCarta.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Cells are numbered 1 to 16, and that number becomes the cardPositions key.
        for (int j = 1; j <= 16; j++) {
            float m5 = 0.0f;
            // Top padding only on the first row, so each gap between rows appears once.
            if (j <= 4) {
                m5 = m4;
            }
            float m6 = 0.0f;
            // Right padding only on cells 4, 8, 12 and 16, the last cell of each row.
            if (j % 4 == 0 || j % 8 == 0 || j % 12 == 0 || j % 16 == 0) {
                m6 = m4;
            }
            Image image = new Image(fondoCarta);
            // Blank cell tint. CardPlaceListener restores this tint and the blank region when a
            // card is removed.
            image.setColor(0.89411765f, 0.6666667f, 0.4f, 1.0f);
            image.addListener(new CardPlaceListener(this, image, j, fondoCarta));
            table.add(image).padLeft(m4).padTop(m5).padRight(m6).padBottom(m4).width(m3).height(m2);
            // Every fourth cell ends a row, giving the 4x4 grid.
            if (j % 4 == 0) {
                table.row();
            }
        }
        group.addActor(table);
        table.setOrigin(table.getWidth() * 0.5f, table.getHeight() * 0.5f);
        table.setPosition((previewImage.getWidth() * 0.5f) - table.getOriginX(), (previewImage.getHeight() * 0.5f)
            - table.getOriginY());
        group.setPosition((game3.getScreenWidth() * 0.5f) - group.getOriginX(), (game3.getScreenHeight() * 0.44f)
            - group.getOriginY());
        stage.addActor(group);
    }

    /**
     * Display the available board backgrounds that the player can select.
     */
    public final void showColorPicker() {
        // Rebuilt on every open. The listeners set colorPanel to null on close, and null is how
        // the closed state is known.
        colorPanel = new Group();
        Image image = new Image(game3.getSkin().getDrawable("bg_white"));
        image.setColor(new Color(0, 0, 0, 1));
        image.setWidth(game3.getScreenWidth());
        image.setHeight(game3.getScreenHeight() * 0.15f);
        colorPanel.addActor(image);
        colorPanel.setWidth(image.getWidth());
        colorPanel.setHeight(image.getHeight());
        colorPanel.setOrigin(colorPanel.getWidth() / 2, colorPanel.getHeight() / 2);
        // Starts centered at y = 0, with half of it below the screen.
        colorPanel.setPosition((game3.getScreenWidth() * 0.5f) - colorPanel.getOriginX(), (game3.getScreenHeight() * 0.0f)
            - colorPanel.getOriginY());
        colorPanel.setTouchable(Touchable.enabled);
        Table table = new Table();
        table.setTransform(true);
        table.setWidth(image.getWidth());
        table.setHeight(image.getHeight());
        table.setOrigin(table.getWidth() * 0.5f, table.getHeight() * 0.5f);
        colorPanel.addActor(table);
        Table table2 = new Table();
        table2.setTransform(true);
        // One square swatch per entry of the game's colors. The entry name is what
        // ColorPickListener stores in selectedColor.
        for (String colorName : (Set<String>) game3.getColors().keySet()) {
            Color color = (Color) game3.getColors().get(colorName);
            Group group = new Group();
            Image image2 = new Image(game3.getSkin().getDrawable("bg_white"));
            image2.setColor(color);
            image2.setWidth(image.getHeight() * 0.9f);
            image2.setHeight(image.getHeight() * 0.9f);
            image2.setOrigin(image2.getWidth() * 0.5f, image2.getHeight() * 0.5f);
            image2.setPosition(0, (image.getHeight() * 0.5f) - (image.getHeight() * 0.5f));
            group.addActor(image2);
            group.setWidth(image2.getWidth());
            group.setHeight(image2.getHeight());
            group.setOrigin(group.getWidth() / 2, group.getHeight() / 2);
            group.addListener(new ColorPickListener(this, color, colorName));
            group.addListener(new ScaleGroupListener(this, group));
            table2.add(group).width(image2.getWidth()).height(image2.getHeight()).padLeft(image2.getWidth() * 0.12f);
        }
        table.add(new ScrollPane(table2)).width(image.getWidth()).height(image.getHeight());
        // Slides up by 8% of the screen height over 0.25 s. With a height of 15%, the panel ends
        // spanning 0.5% to 15.5% of the screen height.
        colorPanel.addAction(Actions.moveBy(0, game3.getScreenHeight() * 0.08f, 0.25f));
        // Added last so it draws above the buttons it covers and receives their taps first.
        stage.addActor(colorPanel);
    }

    @Override
    public final void hide() {}

    @Override
    public final void pause() {}

    @Override
    public final void resume() {}

    @Override
    public final void resize(final int n, final int n2) {}

    /**
     * Errors thrown during disposal are reported through ServerClient instead of propagating.
     */
    @Override
    public final void dispose() {
        try {
            super.dispose();
        } catch (Exception ex) {
            ServerClient.reportError(this.game3, ex);
        }
    }

    /**
     * Every frame clears the screen, then advances actions such as the panel slide before the
     * stage draws.
     */
    @Override
    public final void render(final float n) {
        Gdx.gl.glClear(16384);
        Gdx.gl.glClearColor(0.2f, 0.2f, 0.4f, 1.0f);
        this.camera.update();
        this.stage.act(n);
        this.stage.draw();
    }
}
