/*
 * Holds the shared state of a lotería card game and runs its startup. create() opens the
 * preferences store and, on a first run, seeds it with cards, ten default tables, the opponent
 * roster, shop categories and settings. It then reloads everything into maps that screens read
 * through the getters, adds the tables kept in GameDatabase and repairs the opponent roster. The
 * same instance also lazily builds the fonts, the translation bundle and the database, and wraps
 * the ad service calls. The preferences must exist before either load step runs, and create()
 * opens them first.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Logger;
import com.brarotec.analytics.Connectable;
import com.brarotec.analytics.DeviceRepository;
import com.brarotec.analytics.FacebookPermissions;
import com.brarotec.analytics.ServerListener;
import com.brarotec.database.MyTable;
import com.brarotec.loteriagame.CartaLoteria;
import com.brarotec.loteriagame.Categoria;
import com.brarotec.loteriagame.Challenger;
import com.brarotec.loteriagame.Item;
import com.brarotec.loteriagame.Partida;
import com.brarotec.loteriagame.TablaLoteria;
import com.brarotec.callbacks.ServerHub;
import com.brarotec.server.GameDatabase;
import com.brarotec.server.NumberFormatter;
import com.brarotec.server.ServerClient;
import com.brarotec.ui.StyleHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public final class LoteriaGame extends Game {
    /** Names of the screens a RouletteScene returns to. */
    public static final String ScreenSelectionImpl = "ScreenSelectionImpl";
    public static final String ScreenPlayingImpl = "ScreenPlayingImpl";
    public static final String ScreenMarketImpl = "ScreenMarketImpl";
    public static final String ScreenHomeImpl = "ScreenHomeImpl";
    private Preferences prefs;
    /**
     * Cards keyed by their id string "1" to "54", read back from the "cartas" preference.
     */
    private Map cards;
    /**
     * Default tables from the "tablas" preference plus the custom tables from the database, each
     * added under its local id.
     */
    private Map tables;
    /**
     * Challengers from the "oponentes" preference, held in a TreeMap ordered by
     * ReverseOrderComparator. Machine players, the human player and bluetooth opponents all share
     * this map.
     */
    private Map opponents;
    private SpriteBatch batch;
    private Array items;
    public AssetManager assets;
    Music music;
    private StyleHolder miniFont;
    private StyleHolder smallFont;
    private StyleHolder mediumFontL;
    private StyleHolder mediumFontM;
    private StyleHolder mediumFontN;
    private StyleHolder mediumFontO;
    private StyleHolder mediumFontP;
    private Skin skin;
    private float scale;
    private I18NBundle bundle;
    private float screenWidth;
    private float screenHeight;
    private ServerHub serverHub;
    private Logger log = new Logger(getClass().getName(), Logger.DEBUG);
    /**
     * Counts calls to showFullAdEveryOther; starting at 1 makes the first call skip the ad.
     */
    private int adCounter = 1;
    private boolean adPending = false;
    private Json json = new Json();
    private GameDatabase database = null;
    private boolean ready = false;
    private String language = "en";
    private Map sessionData = new HashMap();
    private Map categories = new HashMap();
    private Map colors = new HashMap();
    private Partida currentMatch = new Partida();
    private Challenger humanPlayer = null;
    private DeviceRepository messenger;
    private ServerListener fullAd;
    private FacebookPermissions facebook;
	private Connectable legacyMigrator;

    /**
     * Only stores the platform services; nothing else is set up until create() runs.
     */
    public LoteriaGame(DeviceRepository messenger, ServerListener fullAd, FacebookPermissions facebook, Connectable legacyMigrator, android.support.v7.widget.m linearLayout) {
        this.messenger = messenger;
        this.fullAd = fullAd;
        this.facebook = facebook;
        this.legacyMigrator = legacyMigrator;
    }

    /**
     * Writes all defaults into the preferences and the database; create() calls it when "loaded"
     * is false. Card and opponent names come from getBundle(), so the bundle file must load. Any
     * exception is printed and reported through ServerClient.reportError rather than thrown.
     */
    private void initPreferences() {
        try {
            log.info("To load preferences...");
            // Card ids of each of the ten default tables
            int[][] cartasTablas = {{1, 2, 3, 4, 10, 11, 12, 13, 19, 20, 21, 22, 28, 29, 30, 31}, {6, 7, 8, 9, 15, 16, 17, 18, 24, 25, 26, 27, 33, 34, 35, 36}, {2, 3, 4, 5, 7, 8, 9, 10, 12, 13, 14, 15, 17, 18, 19, 20}, {43, 44, 45, 21, 52, 53, 54, 26, 7, 8, 9, 31, 16, 17, 18, 36}, {22, 23, 24, 25, 27, 28, 29, 30, 32, 33, 34, 35, 37, 38, 39, 40}, {21, 22, 23, 24, 30, 31, 32, 33, 39, 40, 41, 42, 48, 49, 50, 51}, {25, 26, 27, 41, 34, 35, 36, 46, 43, 44, 45, 51, 52, 53, 54, 32}, {42, 43, 44, 45, 47, 48, 49, 50, 52, 53, 54, 1, 40, 10, 19, 20}, {41, 42, 37, 38, 50, 51, 46, 47, 5, 6, 1, 2, 14, 15, 10, 11}, {39, 40, 19, 20, 48, 49, 28, 29, 3, 4, 37, 38, 12, 13, 46, 47}};
            Map mapCards = new HashMap(54);
            CartaLoteria carta;

            // Creates 54 cards, each with its id, the bundle name key "_" plus the id, and the
            // sound file id + ".mp3". For example, card 7 uses "_7" and "7.mp3".
            for (int i = 1; i <= 54; ++i) {
                String id = String.valueOf(i);
                carta = new CartaLoteria(String.valueOf(i), this.getBundle().get("_" + String.valueOf(i)), "", id + ".mp3", id);
                mapCards.put(String.valueOf(i), carta);
            }

            this.prefs.putString("cartas", this.json.toJson(mapCards));
            // TreeMap keyed by the Integer table number 1 to 10, so the tables below are filled in
            // numeric order.
            Map mapTables = new TreeMap();

            int i;

            for (i = 1; i <= 10; ++i) {
                TablaLoteria tabla = new TablaLoteria(String.valueOf(i), "Tabla " + String.valueOf(i), "");
                mapTables.put(i, tabla);
            }

            Iterator entries = mapTables.entrySet().iterator();

            while (entries.hasNext()) {
                Map.Entry entry = (Map.Entry) entries.next();
                TablaLoteria tabla = (TablaLoteria) entry.getValue();
                // The table id minus one picks its row in cartasTablas, so table 3 gets row 2,
                // which starts 2, 3, 4, 5.
                i = Integer.parseInt(tabla.getId()) - 1;

                for (int j = 0; j < cartasTablas[i].length; ++j) {
                    String cardId = String.valueOf(cartasTablas[i][j]);
                    // Cards stored inside a table get an empty name, unlike those in the card map
                    // built above.
                    carta = new CartaLoteria(cardId, "", "", cardId + ".mp3", cardId);
                    tabla.getCartas().add(carta);
                    tabla.getHashmapCartas().put(cardId, carta);
                }
            }

            this.prefs.putString("tablas", this.json.toJson(mapTables));
            Map listaOponentes = new HashMap();

            // Machine opponents start at id 4, so ids 1 to 3 are not created here.
            i = 4;
            
            String currentActor;          

            // Each pass that skips the branch adds one machine, so ids 4 to 20 give 17 machines.
            // When i passes 20, the branch adds the human player and writes the remaining
            // defaults, and the loop ends only through its return.
            while (true) {
                if (i > 20) {                           
                	// With i at 21, the human player gets id "22", avatar "021", 1000 coins and
                	// machine flag false.
                	currentActor = String.valueOf(i + 1);
                	 listaOponentes.put(currentActor, new Challenger(currentActor, this.getBundle().get("tu"), 1000L, false, "0"+i, false));
                	
                    this.prefs.putString("oponentes", this.json.toJson(listaOponentes));
                    // Default settings: sound and music on, level 1500, bets won by "lineas" and a
                    // default bet of 10.
                    this.prefs.putBoolean("sound", true);
                    this.prefs.putBoolean("music", true);
                    this.prefs.putInteger("level", 1500);
                    this.prefs.putString("apuestaTipoGane", "lineas");
                    this.prefs.putInteger("apostarDefault", 10);
                    HashMap catItems = new HashMap();
                    // Each category is stored under its name, such as "DEPORTES", not under its
                    // id. Item ids run on from 1 to 83 across the five calls, and the id, name and
                    // price arrays of each call are read in step.
                    LoteriaGame.addCategory(catItems, "1", "DEPORTES", new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"}, new String[]{"ballBasket", "ballFootball", "ballGolf", "ballTenis", "beisball", "boliche", "dado", "voleyball", "pool", "ballSoccerBW", "ballSoccerSilver", "ballSoccerGold"}, new String[]{"1000", "1000", "1000", "1000", "1000", "1000", "1000", "1000", "1000", "1000", "2000", "3000"});
                    LoteriaGame.addCategory(catItems, "2", "JOYAS", new String[]{"13", "14", "15", "16", "17", "18"}, new String[]{"diamond", "diamond3", "diamondB2", "diamondP", "diamondy2", "diamondHeart"}, new String[]{"1000", "1000", "1000", "1000", "1000", "1000"});
                    LoteriaGame.addCategory(catItems, "3", "PAISES", new String[]{"19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31", "32", "33", "34", "35", "36", "37", "38", "39", "40", "41", "42", "43", "44", "45", "46", "47", "48", "49", "50", "51", "52", "53", "54", "55", "56", "57", "58", "59"}, new String[]{"mexico", "eu", "argentina", "brazil", "uruguay", "espana", "alemania", "francia", "holanda", "chile", "colombia", "portugal", "inglaterra", "italia", "cuba", "dinamarca", "ecuador", "austria", "camerun", "croacia", "guatemala", "costarica", "honduras", "jamaica", "japon", "australia", "nigeria", "noruega", "panama", "paraguay", "peru", "puertoRico", "republicaDominicana", "rumania", "salvador", "sudafrica", "suiza", "trinidad", "tunez", "belgica", "canada"}, new String[]{"1000", "1000", "1000", "1000", "1000", "1000", "1000", "1000", "1000", "1000", "1000",
                            "1000", "1000", "1000", "1000", "1000", "1000", "1000", "1000", "1000", "1000", "1000", "1000",
                            "1000", "1000", "1000", "1000", "1000", "1000", "1000", "1000", "1000", "1000", "1000", "1000",
                            "1000", "1000", "1000", "1000", "1000", "1000"});
                    LoteriaGame.addCategory(catItems, "4", "OTROS", new String[]{"60", "61", "62", "63", "64", "65", "66", "67", "68", "69", "70", "71", "72", "73", "74", "75"}, new String[]{"coinBlue", "coinRed", "coinYellow", "coinGreen", "hatChavo", "hatMago", "hatMexican", "hadMexico", "carPolice2", "carPink", "shieldSilver", "shieldGold", "moneySilver", "moneyGold", "starGoldSilver1", "starGold3"}, new String[]{"1000", "1000", "1000", "1000", "1000", "1000", "1000", "1000", "1000", "1000", "2000", "3000", "2000", "3000", "2000", "3000"});
                    LoteriaGame.addCategory(catItems, "5", "MONEDAS", new String[]{"76", "77", "78", "79", "80", "81", "82", "83"}, new String[]{"coinGold1", "coinGold2", "coinGold3", "coinGold4", "coinGold5", "coinGold6", "coinGold7", "coinGold8"}, new String[]{"3000", "3000", "3000", "3000", "3000", "3000", "3000", "3000"});
                    this.prefs.putString("catItems", this.json.toJson(catItems));
                    // This is the first flush. "loaded" is not yet among what it saves.
                    this.prefs.flush();
                    this.getDatabase().addItem("0", "bean2");
                    this.getDatabase().selectItem("0");
                    // Mirrors the ten default tables into the database with server and local ids
                    // "1" to "10", flagged for creation and server update. Their color "blanco" is
                    // one of the keys create() puts in the colors map.
                    ArrayList listaTablas = new ArrayList();                   

                    MyTable myTable;

                    for (int i2 = 0; i2 < 10; ++i2) {
                        myTable = new MyTable();
                        ArrayList cartas = new ArrayList();
                        this.log.info("*******************TABLA:" + (i2 + 1));

                        for (int j = 0; j < 16; ++j) {
                            String cardId = String.valueOf(cartasTablas[i2][j]);
                            this.log.info("idCarta:" + cardId);
                            cartas.add(cardId);
                        }

                        myTable.setIdTableServer(String.valueOf(i2 + 1));
                        myTable.setIdTableLocal(String.valueOf(i2 + 1));
                        myTable.setListaCartas(cartas);
                        myTable.setUpdateServer(true);
                        myTable.setCreate(true);
                        myTable.setColor("blanco");
                        listaTablas.add(myTable);
                    }

                    this.getDatabase().addTables(listaTablas);
                    this.getDatabase().save();
                    // "loaded" is saved last, so a failure anywhere above rebuilds all the
                    // defaults on the next start.
                    this.prefs.putBoolean("loaded", true);
                    this.prefs.flush();
                    return;
                }

                // The avatar code pads i to three digits: 4 gives "004" and 12 gives "012".
                currentActor = (i < 10 ? "00" : "0") + i;
                this.log.info("********currentActor:" + currentActor + " index:" + i);
               String id = String.valueOf(i);
                // Each machine starts with 20000 coins and takes its name from the bundle key
                // "_opo_" plus its id.
                listaOponentes.put(id, new Challenger(id, this.getBundle().get("_opo_" + i), 20000L, true, currentActor, false));
                ++i;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ServerClient.reportError(this, e);
        }
    }

    /**
     * Rebuilds the cards, tables, opponents and categories from the preferences, finds the human
     * player and drops machines that have no money left. Any exception is printed and reported,
     * and the fields after the failing step keep their earlier values. On a first run those
     * earlier values are null for cards, tables and opponents.
     */
    private void loadPreferences() {
        this.log.info("loading preferences...");

        try {
            String jsonCartas = this.prefs.getString("cartas");
            this.cards = (Map) this.json.fromJson(HashMap.class, CartaLoteria.class, jsonCartas);
            this.log.info("loading preferences...1");
            String jsonTablas = this.prefs.getString("tablas");
            this.tables = new HashMap<Object, Object>((Map) this.json.fromJson(HashMap.class, TablaLoteria.class, jsonTablas));
            // Each database table is rebuilt as a TablaLoteria from its list of card ids.
            // Integer.parseInt throws on a non-numeric local id, and that exception ends loading
            // through the catch.
            Iterator customTables = this.getDatabase().getLargeTables().values().iterator();

            while (customTables.hasNext()) {
                MyTable customTable = (MyTable) customTables.next();
                this.log.info("custom table::: " + customTable.getIdTableLocal());
                int i = Integer.parseInt(customTable.getIdTableLocal());
                TablaLoteria tabla = new TablaLoteria(String.valueOf(i), "Tabla " + String.valueOf(i), "");
                Iterator cardIds = customTable.getListaCartas().iterator();

                while (cardIds.hasNext()) {
                    String cardId = (String) cardIds.next();
                    CartaLoteria carta = new CartaLoteria(cardId, "", "", cardId + ".mp3", cardId);
                    tabla.getCartas().add(carta);
                    tabla.getHashmapCartas().put(cardId, carta);
                }

                this.tables.put(customTable.getIdTableLocal(), tabla);
            }

            this.log.info("loading preferences...2, tablas size: " + this.tables.size());
            String jsonOponentes = this.prefs.getString("oponentes");
            // The JSON is read into a HashMap, then copied into a TreeMap ordered by
            // ReverseOrderComparator.
            Map listaOponentes = new TreeMap(new ReverseOrderComparator(this));
            listaOponentes.putAll((Map) this.json.fromJson(HashMap.class, Challenger.class, jsonOponentes));
            this.opponents = listaOponentes;
            // Machine ids are collected first and removed after the scan, because removing entries
            // during the key-set iteration would throw ConcurrentModificationException.
            ArrayList idsRemoved = new ArrayList();
            this.log.info("loading challengers...: " + this.opponents.size());
            Iterator ids = this.opponents.keySet().iterator();

            while (ids.hasNext()) {
                String sOponente = (String) ids.next();
                this.log.info("challengers...: " + sOponente);
                // Each entry falls into one case: a machine, a bluetooth opponent that is skipped,
                // or the human player. If several entries are neither machine nor bluetooth, the
                // last one in map order becomes humanPlayer.
                if (((Challenger) this.opponents.get(sOponente)).isMachine()) {
                    // A machine with a balance of 0 or below, for example 0 or -50, is dropped.
                    if (((Challenger) this.opponents.get(sOponente)).getMoney() <= 0L) {
                        idsRemoved.add(sOponente);
                    }
                } else if (((Challenger) this.opponents.get(sOponente)).isBlueOponent()) {
                    this.log.info("Ignorar al oponente bluetooth");
                } else {
                    this.log.info("setting UserInfo al jugador humano..");
                    this.humanPlayer = (Challenger) this.opponents.get(sOponente);
                }
            }

            if (!idsRemoved.isEmpty()) {
                ids = idsRemoved.iterator();

                while (ids.hasNext()) {
                    String id = (String) ids.next();
                    this.opponents.remove(id);
                }

                // Saved and flushed right away, so the removed machines stay gone on the next
                // start.
                this.prefs.putString("oponentes", this.json.toJson(this.opponents));
                this.prefs.flush();
            }

            // When a single challenger remains, machines "1" to "3" are added with 20000 coins
            // each and two-digit avatar codes "01" to "03". The map then holds four entries, the
            // size create() checks before rebuilding the roster.
            if (this.opponents.size() == 1) {
                for (int i = 1; i <= 3; ++i) {
                    this.opponents.put(String.valueOf(i), new Challenger(String.valueOf(i), this.getBundle().get("_opo_" + i), 20000L, true, (i < 10 ? "0" : "") + i, false));
                }

                this.prefs.putString("oponentes", this.json.toJson(this.opponents));
                this.prefs.flush();
            }

            int apuestaDefault = this.prefs.getInteger("apostarDefault");
            String jsonItems = this.prefs.getString("catItems");
            TreeMap mapaItems = new TreeMap();
            // Categories go into a TreeMap keyed by name, so they iterate alphabetically:
            // DEPORTES, JOYAS, MONEDAS, OTROS, PAISES.
            mapaItems.putAll((Map) this.json.fromJson(HashMap.class, Categoria.class, jsonItems));
            this.categories = mapaItems;
        } catch (Exception e) {
            e.printStackTrace();
            ServerClient.reportError(this, e);
        }
    }

    /**
     * Builds one Categoria from three parallel arrays and stores it in catItems under its name, so
     * a second call with the same name replaces the first. The loop length comes from nombres, so
     * ids and costos need at least as many entries or the call throws
     * ArrayIndexOutOfBoundsException. Prices stay strings such as "1000".
     */
    private static void addCategory(Map catItems, String id, String nombre, String[] ids, String[] nombres, String[] costos) {
        ArrayList listaItems = new ArrayList();

        for (int i = 0; i < nombres.length; ++i) {
            Item item = new Item();
            item.setId(ids[i]);
            item.setName(nombres[i]);
            item.setMoney(costos[i]);
            item.setCategoria(nombre);
            listaItems.add(item);
        }

        Categoria categoria = new Categoria();
        categoria.setId(id);
        categoria.setName(nombre);
        categoria.setListaItems(listaItems);
        catItems.put(nombre, categoria);
    }

    public final Connectable getLegacyMigrator() {
        return this.legacyMigrator;
    }

    /**
     * Set by loadPreferences or by the roster rebuild in create(); it stays null if no human
     * challenger is found.
     */
    public final Challenger getHumanPlayer() {
        return this.humanPlayer;
    }

    public final Array getItems() {
        return this.items;
    }

    /**
     * Read from prefs on every call, so a value put there is seen at once.
     */
    public final boolean isSoundEnabled() {
        return this.prefs.getBoolean("sound");
    }

    public final boolean isMusicEnabled() {
        return this.prefs.getBoolean("music");
    }

    /**
     * Needs create() to have run (serverHub) and a human player loaded, otherwise it throws
     * NullPointerException. Money is sent as its decimal string, for example "20000".
     */
    public final void sendCoinsToServer() {
        this.log.info("Enviar monedas en el servidor");
        // Posts the user id, balance and display name to actualizaMonedasUsuario.php; the reply
        // goes to serverHub.coinCallback.
        Map args = new HashMap(3);
        args.put("idUser", this.humanPlayer.getId());
        args.put("money", String.valueOf(this.humanPlayer.getMoney()));
        args.put("name", this.humanPlayer.getNombre());
        ServerClient.post("actualizaMonedasUsuario.php", this.serverHub.coinCallback, args);
    }

    public final Map getCategories() {
        return this.categories;
    }

    public final Map getColors() {
        return this.colors;
    }

    public final Partida getCurrentMatch() {
        return this.currentMatch;
    }

    public final void playMusic() {
        boolean musicON = this.prefs.getBoolean("music");
        // Plays only when a track is set, the music preference is on and the track is not already
        // playing, so repeated calls do not restart it.
        if (this.music != null & musicON && !this.music.isPlaying()) {
            this.music.play();
        }

    }

    public final float getScreenWidth() {
        return this.screenWidth;
    }

    public final float getScreenHeight() {
        return this.screenHeight;
    }

    public final void saveOpponents() {
        // Writes the whole opponent map and flushes at once, so a renamed player or a changed
        // balance survives a restart.
        this.prefs.putString("oponentes", NumberFormatter.toJson(this.opponents));
        this.prefs.flush();
    }

    public final GameDatabase getDatabase() {
		// Created on first use. If the constructor throws, the error is only logged and null is
		// returned, and the next call tries again. Callers such as initPreferences then fail
		// inside their own try blocks.
		if (this.database == null) {
            log.info("qryDb object is null, then create new instance");
            try {                                                                                                                           
                this.database = new GameDatabase();                
            } catch (Exception e) {
                log.error("error: " + e.getMessage());
            }
        }
        return this.database;
    }

    public final void setScale(float scale) {
        this.scale = scale;
    }

    public final void setSkin(Skin skin) {
        this.skin = skin;
    }

    public final void setItems(Array arrayItems) {
        this.items = arrayItems;
    }

    public final void setCurrentMatch(Partida partida) {
        this.currentMatch = partida;
    }

    public final void showToast(String message) {
        this.messenger.showToast(message);
    }

    public final void hideBannerAd() {
        if (fullAd != null) {
        	this.adPending = false;
            fullAd.showBannerAd(false);
        }
    }

    public final void hideNativeAd() {
        // Errors from the ad service are printed here and do not reach the caller.
        try {
            if (this.fullAd != null) {
                this.adPending = false;
                this.fullAd.showNativeAd(false);
            }
        }
        catch (Exception e) {
            e.printStackTrace ();
        }
    }

    /**
     * The order of steps matters: prefs is opened before initPreferences and loadPreferences, the
     * roster repair runs on the loaded opponents, and the colors map is filled before the splash
     * screen is set.
     */
    @Override
    public final void create() {
        this.serverHub = new ServerHub();
        this.language = Locale.getDefault().getLanguage();
        log.info ("Language: " + this.language);
        this.language = "es";
        if (this.language == null) {
            language = "es";
        } else if (this.language.indexOf('_') >= 0) {
            String[] arreglo = this.language.split("_");
            this.language = arreglo[0];
            this.log.info ("Language: " + this.language);
        }

        // Screen size is read once here; nothing in this class updates these fields later.
        this.screenWidth = (float) Gdx.graphics.getWidth();
        this.screenHeight = (float) Gdx.graphics.getHeight();
        this.batch = new SpriteBatch();
        this.assets = new AssetManager();
        this.prefs = Gdx.app.getPreferences("MyPreferencesLotGame");
        log.info("Preferences loaded: " + this.prefs.getBoolean("loaded"));
        // getBoolean returns false for a missing key, so a fresh install runs initPreferences
        // before loading.
        if (!this.prefs.getBoolean("loaded")) {
            this.initPreferences();        
        }

        this.loadPreferences();
        this.log.info("listaOponentes size: " + (this.opponents != null ? this.opponents.size() : 0));
        // A roster of exactly four challengers, such as one human plus machines 1 to 3 added by
        // loadPreferences, is rebuilt. Machines 4 to 20 are recreated and the user is re-added
        // with the same name and balance.
        if (this.opponents != null && this.opponents.size() == 4) {
            this.log.info( "Updating opponents info....");
            int i = 4;
            Challenger challengerUser = null;
            Iterator challengers = this.opponents.values().iterator();

            Challenger jugadorH;
            // Keeps the last challenger whose id is above 3
            while (challengers.hasNext()) {
                jugadorH = (Challenger) challengers.next();
                this.log.info("challenger...." + jugadorH.getId() + " - " + jugadorH.getNombre());
                if (Integer.parseInt(jugadorH.getId()) <= 3) {
                    jugadorH = challengerUser;
                }
                challengerUser = jugadorH;
            }

            // Clearing drops machines 1 to 3 and the old user entry; challengerUser still holds
            // the user's data.
            this.opponents.clear();

            for (i = 4; i <= 20; ++i) {
                String currentActor = (i < 10 ? "00" : "0") + i;
                this.log.info("********currentActor:" + currentActor + " index:" + i);
                String id = String.valueOf(i);
                this.opponents.put(id, new Challenger(id, this.getBundle().get("_opo_" + i), 20000L, true, currentActor, false));
            }

            this.log.info("challengerUser...." + challengerUser);
            String playerId = "";
            // The loop leaves i at 21, so a user with id "5" moves to id "21" while any other id
            // is kept. Either way the avatar code becomes "021".
            if (challengerUser.getId().equals("5")) {
                playerId = String.valueOf(i);
            } else {
                playerId = challengerUser.getId();
            }

            String currentActor = (i < 10 ? "00" : "0") + i;
            this.log.info("currentActor: " + currentActor);
            jugadorH = new Challenger(playerId, challengerUser.getNombre(), challengerUser.getMoney(), false, currentActor, false);
            this.opponents.put(playerId, jugadorH);
            this.prefs.putString("oponentes", this.json.toJson(this.opponents));
            // The new roster and level 1500 are flushed together, then humanPlayer points at the
            // rebuilt entry and the database is marked unsynced and saved.
            this.prefs.putInteger("level", 1500);
            this.prefs.flush();
            this.humanPlayer = jugadorH;
            Iterator opponentIds = this.opponents.keySet().iterator();

            while (opponentIds.hasNext()) {
                String id = (String) opponentIds.next();
                this.log.info(" listaOponentes.id: " + ((Challenger) this.opponents.get(id)).getId() + " name: " + ((Challenger) this.opponents.get(id)).getNombre());
            }

            this.getDatabase().setSynced(false);
            this.getDatabase().save();
        }

        // Colors with alpha 0.7 are translucent, while white and brown are opaque. All keys are
        // English except "blanco", the color name stored with each default table.
        Color negro = new Color(0.27450982F, 0.27450982F, 0.27450982F, 0.7F);
        Color rojo = new Color(0.93333334F, 0.19607843F, 0.14117648F, 0.7F);
        Color naranja = new Color(0.9882353F, 0.6862745F, 0.23137255F, 0.7F);
        Color blanco = new Color(1.0F, 1.0F, 1.0F, 1.0F);
        Color rosa = new Color(1.0F, 0.16862746F, 0.4F, 0.7F);
        Color verde = new Color(0.6784314F, 0.8745098F, 0.5058824F, 0.7F);
        Color azul = new Color(0.0F, 0.6431373F, 0.654902F, 0.7F);
        Color cafe = new Color(0.89411765F, 0.6666667F, 0.4F, 1.0F);
        this.colors.put("gray", negro);
        this.colors.put("red", rojo);
        this.colors.put("orange", naranja);
        this.colors.put("blanco", blanco);
        this.colors.put("pink", rosa);
        this.colors.put("green", verde);
        this.colors.put("blue", azul);
        this.colors.put("brown", cafe);
        this.setScreen(new SplashScreen(this));
    }
    public final void loadFullAd() {
        log.info("loadFullAd");
        if (this.fullAd != null) {
        	fullAd.loadInterstitialAd();
        }
    }
    /**
     * Shows the interstitial on every second call. The counter starts at 1, so the calls see 1, 2,
     * 3, 4 and the ad appears on the second and fourth. The counter advances even without an ad
     * service, and prepareRematch and resetGame share it, so a rematch followed by a reset shows
     * one ad.
     */
    public final void showFullAdEveryOther() {
        this.log.info("showFullAd, count: " + this.adCounter + ", now: " + this.adCounter % 2);
        if (this.fullAd != null) {
            if (this.adCounter % 2 == 0) {
              this.fullAd.showInterstitialAd();
            }
        }

        ++this.adCounter;
    }

    /**
     * Asks the ad service to load an interstitial each time a screen is shown.
     */
    public final void onScreenShown() {
        loadFullAd();
    }

    public final void prepareRematch() {
        showFullAdEveryOther();
    }

    public final void resetGame() {
        showFullAdEveryOther();
    }

    public final void showFullAd() {
        log.info("showFullAd");
        if (this.fullAd != null) {
        	this.fullAd.showInterstitialAd();
        }
    }

    public final DeviceRepository getMessenger() {
        return this.messenger;
    }

    public final ServerListener getFullAd() {
        return this.fullAd;
    }

    public final FacebookPermissions getFacebook() {
        return this.facebook;
    }

    public final Music getMusic() {
        return this.music;
    }

    public final String getLanguage() {
        return this.language;
    }

    public final Preferences getPrefs() {
        return this.prefs;
    }

    public final Map getCards() {
        return this.cards;
    }

    public final Map getTables() {
        return this.tables;
    }

    public final Map getOpponents() {
        return this.opponents;
    }

    public final Skin getSkin() {
        return this.skin;
    }

    public final float getScale() {
        return this.scale;
    }

    public final I18NBundle getBundle() {
        // Built once from i18n/MyBundle with ISO-8859-1 encoding. I18NBundle.createBundle picks
        // the JVM default locale, so the language field plays no part here. Gdx.files must already
        // be available.
        if (this.bundle == null) {
            this.bundle = I18NBundle.createBundle(Gdx.files.internal("i18n/MyBundle"), "ISO-8859-1");
        }

        return this.bundle;
    }

    /**
     * Does not call super, so of all screens only a ShuffleScreen receives pause.
     */
    @Override
    public final void pause() {
        this.log.info("ppal game paused......");
        if (this.getScreen() instanceof ShuffleScreen) {
            this.log.info("barajeo paused.");
            this.getScreen().pause();
        }
    }

    /**
     * Game.render draws the current screen with the frame's delta time.
     */
    @Override
    public final void render() {
        super.render();
    }

    /**
     * super.dispose hides the current screen before the sprite batch is released.
     */
    @Override
    public final void dispose() {
        super.dispose();
        this.batch.dispose();
    }

    /**
     * Does not call super, so the current screen's resume is not invoked.
     */
    @Override
    public final void resume() {
        this.log.info("game resume");
    }

    public final Map getSessionData() {
        return this.sessionData;
    }

    public final StyleHolder getMiniFont() {
        // Each font getter caches one StyleHolder built from a font held in assets. The first call
        // needs that font already loaded, because AssetManager.get throws otherwise. Callers
        // receive copy() of the cached holder.
        if (this.miniFont == null) {
            this.miniFont = new StyleHolder();
            BitmapFont font = this.assets.get("mini.ttf", BitmapFont.class);
            this.miniFont.setFont(font);
            this.miniFont.setLabelStyle(new Label.LabelStyle(this.miniFont.getFont(), this.miniFont.getFontColor()));
        }

        return this.miniFont.copy();
    }

    public final StyleHolder getSmallFont() {
        if (this.smallFont == null) {
            this.smallFont = new StyleHolder();
            BitmapFont font = this.assets.get("small.ttf", BitmapFont.class);
            this.smallFont.setFont(font);
            this.smallFont.setLabelStyle(new Label.LabelStyle(this.smallFont.getFont(), this.smallFont.getFontColor()));
        }

        return this.smallFont.copy();
    }

    public final StyleHolder getMediumFontL() {
        // mediumFontL, N, O and P each build their own holder from the same medium.ttf font.
        if (this.mediumFontL == null) {
            this.mediumFontL = new StyleHolder();
            BitmapFont font = this.assets.get("medium.ttf", BitmapFont.class);
            this.mediumFontL.setFont(font);
            this.mediumFontL.setLabelStyle(new Label.LabelStyle(this.mediumFontL.getFont(), this.mediumFontL.getFontColor()));
        }

        return this.mediumFontL.copy();
    }

    public final StyleHolder getMediumFontM() {
        if (this.mediumFontM == null) {
            this.mediumFontM = new StyleHolder();
            BitmapFont font = this.assets.get("medium.ttf", BitmapFont.class);
            this.mediumFontM.setFont(font);
            this.mediumFontM.setLabelStyle(new Label.LabelStyle(this.mediumFontM.getFont(), this.mediumFontM.getFontColor()));
        }

        return this.mediumFontM;
    }

    public final StyleHolder getMediumFontN() {
        if (this.mediumFontN == null) {
            this.mediumFontN = new StyleHolder();
            BitmapFont font = this.assets.get("medium.ttf", BitmapFont.class);
            this.mediumFontN.setFont(font);
            this.mediumFontN.setLabelStyle(new Label.LabelStyle(this.mediumFontN.getFont(), this.mediumFontN.getFontColor()));
        }

        return this.mediumFontN.copy();
    }

    public final StyleHolder getMediumFontO() {
        if (this.mediumFontO == null) {
            this.mediumFontO = new StyleHolder();
            BitmapFont font = this.assets.get("medium.ttf", BitmapFont.class);
            this.mediumFontO.setFont(font);
            this.mediumFontO.setLabelStyle(new Label.LabelStyle(this.mediumFontO.getFont(), this.mediumFontO.getFontColor()));
        }

        return this.mediumFontO.copy();
    }

    public final StyleHolder getMediumFontP() {
        if (this.mediumFontP == null) {
            this.mediumFontP = new StyleHolder();
            BitmapFont font = this.assets.get("medium.ttf", BitmapFont.class);
            this.mediumFontP.setFont(font);
            this.mediumFontP.setLabelStyle(new Label.LabelStyle(this.mediumFontP.getFont(), this.mediumFontP.getFontColor()));
        }

        return this.mediumFontP.copy();
    }
}
