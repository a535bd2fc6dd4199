/*
 * Builds an options screen as a scene2d stage: a name field, an avatar picker, an item picker, a
 * scrollable row of card slots, and a right-hand column of level, sound and music buttons, plus
 * one more button shown only when the database reports a login. The constructor lays out every
 * actor once and hands this screen to the listeners it attaches, so they can call back into
 * setLevel, openColorPanel and closeColorPanel. The slotGroups map, filled while the card slots
 * are built, is the state those two panel methods share. Opening a panel dims and locks every
 * other slot and hides the version label; closing restores them and slides the panel away. render
 * drives the stage each frame and routes the back, escape and menu keys to the screen-switch
 * methods.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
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
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Logger;
import com.brarotec.ui.BaseScreen;
import com.brarotec.ui.ScreenId;
import com.brarotec.database.MyItem;
import com.brarotec.database.MyTable;
import com.brarotec.server.ServerClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Final screen whose actors all live on the inherited stage; most layout values are fractions of
 * the game's screen width and height, so the layout scales with the display.
 */
public final class OptionsScreen extends BaseScreen {
	
	/**
	 * Debug-level logger named after the runtime class; it is assigned in the instance initializer
	 * below, which runs before the constructor body.
	 */
	private final Logger log;
  {
    this.log =  new Logger(this.getClass().getName(), Logger.DEBUG);
  }
	
	/**
	 * Null until openColorPanel creates it, so closeColorPanel must only run after a panel has
	 * been opened.
	 */
	Group colorPanel;
	/**
	 * Package-private, unlike the labels, so classes in this package that are given this screen
	 * can read it; it starts with the human player's current name.
	 */
	TextField nameField;
	/**
	 * Slot groups keyed by slot number as a string, from "1" upward. closeColorPanel and
	 * openColorPanel walk 1..size() and look each key up, so the keys must run without gaps.
	 */
	private Map slotGroups;
	
	/**
	 * Replaced by setLevel on each change, which removes the old label from its group before
	 * adding the new one.
	 */
	private Label levelLabel;
	/**
	 * openColorPanel sets its alpha to 0 and closeColorPanel sets it back to 1, so it must exist
	 * before either runs.
	 */
	private Label versionLabel;

	static {
		new Json();
	}

	/**
	 * Builds the whole screen in a fixed order, back to front: background, banner, name row, the
	 * three picker rows, back arrow, option buttons, then the version label. Actors added later
	 * draw over earlier ones.
	 */
	public OptionsScreen (LoteriaGame game) {
		super(game);
		// Must be created before buildCardSlots runs, because that method puts one group per slot
		// into this map.
		this.slotGroups = new HashMap();
	  // Any exception stops the build at that point, leaving the actors added so far on the stage
	  // and any later fields unassigned.
	  try {
	  	
  		Table mainTable =  new Table();
  		// Fills the stage so the tiled wood drawable covers the whole screen behind every other
  		// actor.
  		mainTable.setFillParent(true);
  		mainTable.setBackground(this.game.getSkin().getTiledDrawable("wood"));
  		this.stage.addActor(mainTable);
  		
  		Image banner =  new Image(this.game.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion("carpa2"));
	    banner.setWidth(this.game.getScreenWidth());
	    banner.setHeight(this.game.getScreenHeight() * 0.08f);
	    // The origin is set to the centre so that subtracting it in setPosition centres the actor
	    // on the target point. For example, on 1280x720 the banner is 1280x57.6, so it is centred
	    // at x 640 and y 698.4 (0.97 of 720).
	    banner.setOrigin(banner.getWidth() * 0.5f, banner.getHeight() * 0.5f);
	    // Marked untouchable so that it never takes input meant for actors beneath it.
	    banner.setTouchable(Touchable.disabled);
	    banner.setPosition(this.game.getScreenWidth() * 0.5f - banner.getOriginX(), this.game.getScreenHeight() * 0.97f - banner.getOriginY());
	    this.stage.addActor(banner);
	
	    // Opaque white text in the game's small font, used only for this caption.
	    Label.LabelStyle nameLabelStyle =  new Label.LabelStyle(this.game.getSmallFont().getFont(), new Color(1.0f, 1.0f, 1.0f, 1.0f));
	    Label nameLabel =  new Label(this.game.getBundle().get("yourName"), nameLabelStyle);
	    nameLabel.setTouchable(Touchable.disabled);
	    nameLabel.setOrigin(nameLabel.getWidth() * 0.5f, nameLabel.getHeight() * 0.5f);
	    nameLabel.setPosition(this.game.getScreenWidth() * 0.1f - nameLabel.getOriginX(), this.game.getScreenHeight() * 0.85f - nameLabel.getOriginY());
	    this.stage.addActor(nameLabel);
	
	    this.nameField = new TextField(this.game.getHumanPlayer().getNombre(), this.game.getSkin());
	    this.nameField.setWidth(this.game.getScreenWidth() * 0.3f);
	    this.nameField.setHeight(this.game.getScreenHeight() * 0.1f);
	    this.nameField.setOrigin(this.nameField.getWidth() * 0.5f, this.nameField.getHeight() * 0.5f);
	    this.nameField.setPosition(this.game.getScreenWidth() * 0.33f - this.nameField.getOriginX(), this.game.getScreenHeight() * 0.85f - this.nameField.getOriginY());
	    // The listener receives this screen, so it can reach nameField and the game.
	    this.nameField.setTextFieldListener(new NoOpTextFieldListener(this));
	    this.stage.addActor(this.nameField);
	
	    // These three builders add the avatar row at 71% of the height, the item row at 56% and
	    // the card-slot row at 32%; buildCardSlots also fills slotGroups.
	    this.buildAvatar();
	    this.buildItemRow();
	    this.buildCardSlots();
	    
	    TextureRegion arrowL =  this.game.getSkin().getRegion("arrowL2");
	    Image backArrow =  new Image(arrowL);
	    // Both sides are taken from the screen height, so the arrow stays square on any aspect
	    // ratio.
	    backArrow.setWidth(this.game.getScreenHeight() * 0.13f);
	    backArrow.setHeight(this.game.getScreenHeight() * 0.13f);
	    backArrow.setOrigin(backArrow.getWidth() * 0.5f, backArrow.getHeight() * 0.5f);
	    backArrow.setPosition(this.game.getScreenWidth() * 0.935f - backArrow.getOriginX(), this.game.getScreenHeight() * 0.83f - backArrow.getOriginY());
	    this.stage.addActor(backArrow);
	    // Two listeners on one actor: NameConfirmListener gets only this screen, and
	    // ScaleButtonListener also gets the arrow itself.
	    backArrow.addListener(new NameConfirmListener(this));
	    backArrow.addListener(new ScaleButtonListener(this, backArrow));
	    
	    // First of the right-hand column of square buttons, all centred at 93.5% of the width and
	    // stacked at 57%, 41%, 25% and 9% of the height. Each is a half-transparent black square
	    // whose side is 15% of the screen height.
	    Group levelGroup =  new Group();
	    Image levelBg =  new Image(this.game.getSkin().getDrawable("bg_white"));
	    levelBg.setWidth(this.game.getScreenHeight() * 0.15f);
	    levelBg.setHeight(this.game.getScreenHeight() * 0.15f);
	    levelBg.setColor(new Color(0.0f, 0.0f, 0.0f, 0.5f));
	    levelGroup.addActor(levelBg);
	    levelGroup.setWidth(levelBg.getWidth());
	    levelGroup.setHeight(levelBg.getHeight());
	    levelGroup.setOrigin(levelGroup.getWidth() / 2.0f, levelGroup.getHeight() / 2.0f);
	    levelGroup.setPosition(this.game.getScreenWidth() * 0.935f - levelGroup.getOriginX(), this.game.getScreenHeight() * 0.57f - levelGroup.getOriginY());
	    this.stage.addActor(levelGroup);
	    String levelString = null;
	    // Maps the stored "level" preference to a localized name: 850 gives the "dificil" bundle
	    // string, 1150 "normal" and 1500 "facil". No other value is matched, so levelString stays
	    // null then.
	    switch (this.game.getPrefs().getInteger("level")) {
	      case 850: {
	        levelString = this.game.getBundle().get("dificil");
	        break;
	      }
	      case 1150: {
	        levelString = this.game.getBundle().get("normal");
	        break;
	      }
	      case 1500: {
	        levelString = this.game.getBundle().get("facil");
	        break;
	      }
	    }
	    this.levelLabel =  new Label(levelString, this.game.getSmallFont().getLabelStyle());
	    this.levelLabel.setTouchable(Touchable.disabled);
	    this.levelLabel.setOrigin(this.levelLabel.getWidth() * 0.5f, this.levelLabel.getHeight() * 0.5f);
	    // The label is centred inside the square by using the background's size, because group
	    // children are positioned relative to the group.
	    this.levelLabel.setPosition(levelBg.getWidth() * 0.5f - this.levelLabel.getOriginX(), levelBg.getHeight() * 0.5f - this.levelLabel.getOriginY());
	    levelGroup.addActor(this.levelLabel);
	    // LevelCycleListener is given the group and its background image, which is the group and
	    // image pair that setLevel expects.
	    levelGroup.addListener(new LevelCycleListener(this, levelGroup, levelBg));
	    levelGroup.addListener(new OptionsLevelPressListener(this, levelGroup));
	    
	    Group soundGroup =  new Group();
	    Image soundBg =  new Image(this.game.getSkin().getDrawable("bg_white"));
	    soundBg.setWidth(this.game.getScreenHeight() * 0.15f);
	    soundBg.setHeight(this.game.getScreenHeight() * 0.15f);
	    soundBg.setColor(new Color(0.0f, 0.0f, 0.0f, 0.5f));
	    soundGroup.addActor(soundBg);
	    soundGroup.setWidth(soundBg.getWidth());
	    soundGroup.setHeight(soundBg.getHeight());
	    soundGroup.setOrigin(soundGroup.getWidth() / 2.0f, soundGroup.getHeight() / 2.0f);
	    soundGroup.setPosition(this.game.getScreenWidth() * 0.935f - soundGroup.getOriginX(), this.game.getScreenHeight() * 0.41f - soundGroup.getOriginY());
	    this.stage.addActor(soundGroup);
	    TextureAtlas.AtlasRegion soundR = this.game.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion("sound");
	    Image soundImage =  new Image(soundR);
	    // The icon is drawn fully opaque when sound is enabled and at half alpha when it is off;
	    // the same rule is used for the music icon below.
	    soundImage.getColor().a = (this.game.isSoundEnabled() ? 1.0f : 0.5f);
	    soundImage.setWidth(soundBg.getWidth() * 0.7f);
	    soundImage.setHeight(soundBg.getHeight() * 0.7f);
	    soundImage.setOrigin(soundImage.getWidth() * 0.5f, soundImage.getHeight() * 0.5f);
	    soundImage.setPosition(soundBg.getWidth() * 0.5f - soundImage.getOriginX(), soundBg.getHeight() * 0.5f - soundImage.getOriginY());
	    soundGroup.addActor(soundImage);
	    // SoundToggleListener holds the icon so that it can change that icon.
	    soundGroup.addListener(new SoundToggleListener(this, soundImage));
	    soundGroup.addListener(new OptionsSoundPressListener(this, soundGroup));
	    
	    
	    Group musicGroup =  new Group();
	    Image musicBg =  new Image(this.game.getSkin().getDrawable("bg_white"));
	    musicBg.setWidth(this.game.getScreenHeight() * 0.15f);
	    musicBg.setHeight(this.game.getScreenHeight() * 0.15f);
	    musicBg.setColor(new Color(0.0f, 0.0f, 0.0f, 0.5f));
	    musicGroup.addActor(musicBg);
	    musicGroup.setWidth(musicBg.getWidth());
	    musicGroup.setHeight(musicBg.getHeight());
	    musicGroup.setOrigin(musicGroup.getWidth() / 2.0f, musicGroup.getHeight() / 2.0f);
	    musicGroup.setPosition(this.game.getScreenWidth() * 0.935f - musicGroup.getOriginX(), this.game.getScreenHeight() * 0.25f - musicGroup.getOriginY());
	    this.stage.addActor(musicGroup);
	    TextureAtlas.AtlasRegion musicR = this.game.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion("music");
	    Image musicImage =  new Image(musicR);
	    // Same opacity rule as the sound icon, but based on the music setting.
	    musicImage.getColor().a = (this.game.isMusicEnabled() ? 1.0f : 0.5f);
	    musicImage.setWidth(musicBg.getWidth() * 0.65f);
	    musicImage.setHeight(musicBg.getHeight() * 0.65f);
	    musicImage.setOrigin(musicImage.getWidth() * 0.5f, musicImage.getHeight() * 0.5f);
	    musicImage.setPosition(musicBg.getWidth() * 0.5f - musicImage.getOriginX(), musicBg.getHeight() * 0.5f - musicImage.getOriginY());
	    musicGroup.addActor(musicImage);
	    musicGroup.addListener(new MusicToggleListener(this, musicImage));
	    musicGroup.addListener(new OptionsMusicPressListener(this, musicGroup));
	    
	    // This fifth button, built from the "disFacebook" region, is added only when the database
	    // reports a login, so it may be absent from the column.
	    if(this.game.getDatabase().isLoggedIn()){
	    	 Group disFacebookGroup =  new Group();
	 	    Image disFacebookBg =  new Image(this.game.getSkin().getDrawable("bg_white"));
	 	   disFacebookBg.setWidth(this.game.getScreenHeight() * 0.15f);
	 	  disFacebookBg.setHeight(this.game.getScreenHeight() * 0.15f);
	 	  disFacebookBg.setColor(new Color(0.0f, 0.0f, 0.0f, 0.5f));
	 	  disFacebookGroup.addActor(disFacebookBg);
	 	 disFacebookGroup.setWidth(disFacebookBg.getWidth());
	 	 disFacebookGroup.setHeight(disFacebookBg.getHeight());
	 	 disFacebookGroup.setOrigin(disFacebookGroup.getWidth() / 2.0f, disFacebookGroup.getHeight() / 2.0f);
	 	 disFacebookGroup.setPosition(this.game.getScreenWidth() * 0.935f - disFacebookGroup.getOriginX(), this.game.getScreenHeight() * 0.09f - disFacebookGroup.getOriginY());
	    this.stage.addActor(disFacebookGroup);
	    TextureAtlas.AtlasRegion disFacebookR = this.game.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion("disFacebook");
	    Image disFacebookIm =  new Image(disFacebookR);
	    disFacebookIm.setWidth(disFacebookBg.getWidth() * 0.8f);
	    disFacebookIm.setHeight(disFacebookBg.getHeight() * 0.8f);
	    disFacebookIm.setOrigin(disFacebookIm.getWidth() * 0.5f, disFacebookIm.getHeight() * 0.5f);
	    disFacebookIm.setPosition(disFacebookBg.getWidth() * 0.5f - disFacebookIm.getOriginX(), disFacebookBg.getHeight() * 0.5f - disFacebookIm.getOriginY());
	    disFacebookGroup.addActor(disFacebookIm);
	    // ResetAndHideListener is given its own group.
	    disFacebookGroup.addListener(new ResetAndHideListener(this, disFacebookGroup));
	    disFacebookGroup.addListener(new OptionsFacebookPressListener(this, disFacebookGroup));
	    
	    }
	    
	    
	    // The text is the bundle's "loteriaName" string followed by " v" and the version name from
	    // getFullAd().
	    this.versionLabel =  new Label(String.valueOf(this.game.getBundle().get("loteriaName")) + " v" +  this.game.getFullAd().getVersionName(), this.game.getSmallFont().getLabelStyle());
	    this.versionLabel.setTouchable(Touchable.disabled);
	    this.versionLabel.setOrigin(this.versionLabel.getWidth() * 0.5f, this.versionLabel.getHeight() * 0.5f);
	    // Centred at 5% of the height, under the card-slot row; openColorPanel hides it while the
	    // panel covers that area.
	    this.versionLabel.setPosition(this.game.getScreenWidth() * 0.5f - this.versionLabel.getOriginX(), this.game.getScreenHeight() * 0.05f - this.versionLabel.getOriginY());
	    this.stage.addActor(this.versionLabel);

	  }
	  catch(Exception e) {
	  	e.printStackTrace();
	  	this.log.error(e.toString());
	  	ServerClient.reportError(game, e);
	  }
	}

	/**
	 * Shows the player's avatar at the left of the row and builds a scrollable strip of avatars
	 * "003" to "020" to pick from. Errors here are only printed, so the rest of the constructor
	 * still runs.
	 */
	private void buildAvatar() {
	  try {
	    String avatarName;
	    // An empty image name falls back to avatar "003".
	    if (this.game.getHumanPlayer().getImage() == "") {
	      avatarName = "003";
	    }
	    else {
	      avatarName = this.game.getHumanPlayer().getImage();
	    }
	    
	    if(avatarName.indexOf('.')>=0){
	    	avatarName = avatarName.substring(0, avatarName.indexOf('.'));
	    }
	    
	    // Uses the logger called logger, not the log field declared in this class.
	    logger.info("Avatar: " +avatarName);
	    
	    TextureRegion humanPlayerImage;
	    
	    // Names starting with "http" are shown with the skin's "socialImage" region; they are not
	    // looked up in the avatar atlas.
	    if(avatarName.startsWith("http")){
	    	humanPlayerImage = game.getSkin().getRegion("socialImage");
	    }else{
		    humanPlayerImage = this.game.assets.get("avatars/avatars.pack", TextureAtlas.class).findRegion(avatarName);
		  // findRegion returns null for an unknown name, so an avatar name missing from the atlas
		  // falls back to "003".
		  if (humanPlayerImage == null) {
		    humanPlayerImage = this.game.assets.get("avatars/avatars.pack", TextureAtlas.class).findRegion("003");
		  }
	    }
	    // Stores the chosen region in session data under the player's id, so other code can reach
	    // the same region through that id.
	    this.game.getSessionData().put(this.game.getHumanPlayer().getId(), humanPlayerImage);
	    
	    Image avatarImage =  new Image(humanPlayerImage);
	    avatarImage.setWidth(this.game.getScreenHeight() * 0.12f);
	    avatarImage.setHeight(this.game.getScreenHeight() * 0.12f);
	    avatarImage.setOrigin(avatarImage.getWidth() * 0.5f, avatarImage.getHeight() * 0.5f);
	    // Untouchable, so taps on the avatar preview do nothing; choosing an avatar happens only
	    // in the strip.
	    avatarImage.setTouchable(Touchable.disabled);
	    avatarImage.setPosition(this.game.getScreenWidth() * 0.07f - avatarImage.getOriginX(), this.game.getScreenHeight() * 0.71f - avatarImage.getOriginY());
	    this.stage.addActor(avatarImage);
	    
	    Group scrollGroup =  new Group();
	    Image scrollRow =  new Image(this.game.getSkin().getDrawable("bg_white"));
	    scrollRow.setColor(new Color(0.0f, 0.0f, 0.0f, 0.5f));
	    scrollRow.setWidth(this.game.getScreenWidth() * 0.74f);
	    scrollRow.setHeight(this.game.getScreenHeight() * 0.12f);
	    scrollGroup.addActor(scrollRow);
	    scrollGroup.setWidth(scrollRow.getWidth());
	    scrollGroup.setHeight(scrollRow.getHeight());
	    scrollGroup.setOrigin(scrollGroup.getWidth() / 2.0f, scrollGroup.getHeight() / 2.0f);
	    scrollGroup.setPosition(this.game.getScreenWidth() * 0.5f - scrollGroup.getOriginX(), this.game.getScreenHeight() * 0.71f - scrollGroup.getOriginY());
	    // Enabled so that the ScrollPane inside this group receives drag and tap events.
	    scrollGroup.setTouchable(Touchable.enabled);
	    this.stage.addActor(scrollGroup);
	    
	    Table avatarTable =  new Table();
	    avatarTable.setTransform(true);
	    avatarTable.setWidth(scrollRow.getWidth());
	    avatarTable.setHeight(scrollRow.getHeight());
	    avatarTable.setOrigin(avatarTable.getWidth() * 0.5f, avatarTable.getHeight() * 0.5f);
	    scrollGroup.addActor(avatarTable);
	    
	    Table avatarScrollTable =  new Table();
	    avatarScrollTable.setTransform(true);
	    
	    // Runs 18 times, from avatar 3 to avatar 20. It pads to three digits: 3 becomes "003" and
	    // 12 becomes "012".
	    for (int i = 3; i <= 20; ++i) {
	      String targetAvatarName = String.valueOf((i < 10) ? "00" : "0") + i;
	      TextureAtlas.AtlasRegion avatarListImage = this.game.assets.get("avatars/avatars.pack", TextureAtlas.class).findRegion(targetAvatarName);
	      Group targetGroup =  new Group();
	      Image entryBack =  new Image(this.game.getSkin().getDrawable("bg_white"));
	      entryBack.setColor(new Color(0.0f, 0.0f, 0.0f, 1.0f));
	      entryBack.setWidth(scrollRow.getHeight() * 0.9f);
	      entryBack.setHeight(scrollRow.getHeight() * 0.9f);
	      entryBack.setOrigin(entryBack.getWidth() * 0.5f, entryBack.getHeight() * 0.5f);
	      // The two terms cancel, so the background always sits at y 0 inside its group.
	      entryBack.setPosition(0.0f, scrollRow.getHeight() * 0.5f - scrollRow.getHeight() * 0.5f);
	      targetGroup.addActor(entryBack);
	      targetGroup.setWidth(entryBack.getWidth());
	      targetGroup.setHeight(entryBack.getHeight());
	      targetGroup.setOrigin(targetGroup.getWidth() / 2.0f, targetGroup.getHeight() / 2.0f);
	      Image entryImage =  new Image(avatarListImage);
	      entryImage.setWidth(scrollRow.getHeight() * 0.8f);
	      entryImage.setHeight(scrollRow.getHeight() * 0.8f);
	      entryImage.setOrigin(entryImage.getWidth() * 0.5f, entryImage.getHeight() * 0.5f);
	      entryImage.setPosition(entryBack.getWidth() * 0.5f - entryImage.getOriginX(), entryBack.getHeight() * 0.5f - entryImage.getOriginY());
	      targetGroup.addActor(entryImage);
	      // Each entry's listener gets the preview image, that entry's region and its name.
	      targetGroup.addListener(new ImageSwapListener(this, avatarImage, avatarListImage, targetAvatarName));
	      targetGroup.addListener(new OptionsAvatarPressListener(this, targetGroup));
	      // Each cell is as wide as its background and has a left gap of 20% of that width.
	      avatarScrollTable.add(targetGroup).width(entryBack.getWidth()).height(entryBack.getHeight()).padLeft(entryBack.getWidth() * 0.2f);
	    }
	    // The ScrollPane is as big as the row background, so entries that do not fit can be
	    // dragged into view.
	    avatarTable.add(new ScrollPane(avatarScrollTable)).width(scrollRow.getWidth()).height(scrollRow.getHeight());
	  }
	  catch (Exception e) {
	    e.printStackTrace();
	  }
	}
	
	/**
	 * Builds the item row like the avatar row but from the database's item list, and has no try
	 * block of its own, so errors fall through to the constructor's catch.
	 */
	private void buildItemRow() {
	  MyItem selectedItem = this.game.getDatabase().getSelectedItem();
	  
	  // The selected item's name must match a region in "items/items.pack"; otherwise findRegion
	  // returns null and the next line throws.
	  TextureRegion selectedItemImage = this.game.assets.get("items/items.pack", TextureAtlas.class).findRegion(selectedItem.getName());
	  // Sets linear filtering on the whole atlas page texture, so it also applies to every other
	  // region packed on that page.
	  selectedItemImage.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
	  
	  Image selectedItemIcon =  new Image(selectedItemImage);
	  selectedItemIcon.setWidth(this.game.getScreenHeight() * 0.1f);
	  selectedItemIcon.setHeight(this.game.getScreenHeight() * 0.1f);
	  selectedItemIcon.setOrigin(selectedItemIcon.getWidth() * 0.5f, selectedItemIcon.getHeight() * 0.5f);
	  // The preview is display only; the ItemSelectListener on each strip entry receives it.
	  selectedItemIcon.setTouchable(Touchable.disabled);
	  selectedItemIcon.setPosition(this.game.getScreenWidth() * 0.07f - selectedItemIcon.getOriginX(), this.game.getScreenHeight() * 0.56f - selectedItemIcon.getOriginY());
	  this.stage.addActor(selectedItemIcon);
	  
	  Group scrollGroup =  new Group();
	  Image scrollRow =  new Image(this.game.getSkin().getDrawable("bg_white"));
	  scrollRow.setColor(new Color(0.0f, 0.0f, 0.0f, 0.5f));
	  scrollRow.setWidth(this.game.getScreenWidth() * 0.74f);
	  scrollRow.setHeight(this.game.getScreenHeight() * 0.12f);
	  scrollGroup.addActor(scrollRow);
	  scrollGroup.setWidth(scrollRow.getWidth());
	  scrollGroup.setHeight(scrollRow.getHeight());
	  scrollGroup.setOrigin(scrollGroup.getWidth() / 2.0F, scrollGroup.getHeight() / 2.0F);
	  scrollGroup.setPosition(this.game.getScreenWidth() * 0.5f - scrollGroup.getOriginX(), this.game.getScreenHeight() * 0.56F - scrollGroup.getOriginY());
	  scrollGroup.setTouchable(Touchable.enabled);
	  this.stage.addActor(scrollGroup);
	  
	  Table itemTable =  new Table();
	  itemTable.setTransform(true);
	  itemTable.setColor(new Color(1, 1, 1, 1));
	  itemTable.setWidth(scrollRow.getWidth());
	  itemTable.setHeight(scrollRow.getHeight());
	  itemTable.setOrigin(itemTable.getWidth() * 0.5f, itemTable.getHeight() * 0.5f);
	  scrollGroup.addActor(itemTable);
	  
	  Table itemScrollTable =  new Table();
	  itemScrollTable.setTransform(true);
	  
	  List items = this.game.getDatabase().getItems();
	  
	  // Running total of the strip's width: each entry adds its width plus its 20% left padding.
	  float itemLeft = 0f;
	  for (MyItem item: (List<MyItem>)items) {
	    TextureAtlas.AtlasRegion itemImage = this.game.assets.get("items/items.pack", TextureAtlas.class).findRegion(item.getName());
	    Group targetGroup =  new Group();
	    Image entryBack =  new Image(this.game.getSkin().getDrawable("bg_white"));
	    entryBack.setColor(new Color(0.0f, 0.0f, 0.0f, 1.0f));
	    entryBack.setWidth(scrollRow.getHeight() * 0.9f);
	    entryBack.setHeight(scrollRow.getHeight() * 0.9f);
	    entryBack.setOrigin(entryBack.getWidth() * 0.5f, entryBack.getHeight() * 0.5f);
	    entryBack.setPosition(0.0f, scrollRow.getHeight() * 0.5f - scrollRow.getHeight() * 0.5f);
	    targetGroup.addActor(entryBack);
	    targetGroup.setWidth(entryBack.getWidth());
	    targetGroup.setHeight(entryBack.getHeight());
	    targetGroup.setOrigin(targetGroup.getWidth() / 2.0f, targetGroup.getHeight() / 2.0f);
	    Image entryImage =  new Image(itemImage);
	    entryImage.setWidth(scrollRow.getHeight() * 0.8f);
	    entryImage.setHeight(scrollRow.getHeight() * 0.8f);
	    entryImage.setOrigin(entryImage.getWidth() * 0.5f, entryImage.getHeight() * 0.5f);
	    entryImage.setPosition(entryBack.getWidth() * 0.5f - entryImage.getOriginX(), entryBack.getHeight() * 0.5f - entryImage.getOriginY());
	    targetGroup.addActor(entryImage);
	    // Each listener receives the preview icon plus that entry's region and MyItem.
	    targetGroup.addListener(new ItemSelectListener(this, selectedItemIcon, itemImage, item));
	    targetGroup.addListener(new OptionsItemPressListener(this, targetGroup));
	    itemScrollTable.add(targetGroup).width(entryBack.getWidth()).height(entryBack.getHeight()).padLeft(entryBack.getWidth() * 0.2f);
	    // For example, with a row height of 86.4 each entry adds 77.76 + 15.55 = 93.31. On a
	    // 947.2-wide row, 10 items give 933.1, which fits, and 11 give 1026.4, which overflows.
	    itemLeft = entryBack.getWidth() + itemLeft + entryBack.getWidth() * 0.2f;
	  }
	  // With 10 fitting items the table's x is 947.2 * 0.049 * 10 = 464.1 minus its origin; with
	  // 11 items that overflow, the x is 473.6 minus its origin.
	  itemTable.add(new ScrollPane(itemScrollTable)).width(scrollRow.getWidth()).height(scrollRow.getHeight());
	  // centre the row when the items overflow it, otherwise shift it by the item count
	  itemTable.setPosition(((itemLeft > scrollRow.getWidth()) ? (scrollRow.getWidth() * 0.5f) : (scrollRow.getWidth() * 0.049f * (items.size()))) - itemTable.getOriginX(), scrollRow.getHeight() * 0.5f - itemTable.getOriginY());
	}

	/**
	 * Builds one card slot for each table in the database, each a coloured background with a 4x4
	 * grid of card images, and records each slot group in slotGroups under its number as a string.
	 */
	private void buildCardSlots() {
	  Group cardRowGroup =  new Group();
	  Image cardRowImage =  new Image(this.game.getSkin().getDrawable("bg_white"));
	  cardRowImage.setColor(new Color(0.0f, 0.0f, 0.0f, 0.5f));
	  cardRowImage.setWidth(this.game.getScreenWidth() * 0.833f);
	  cardRowImage.setHeight(this.game.getScreenHeight() * 0.3f);
	  cardRowGroup.addActor(cardRowImage);
	  cardRowGroup.setWidth(cardRowImage.getWidth());
	  cardRowGroup.setHeight(cardRowImage.getHeight());
	  cardRowGroup.setOrigin(cardRowGroup.getWidth() / 2.0f, cardRowGroup.getHeight() / 2.0f);
	  cardRowGroup.setPosition(this.game.getScreenWidth() * 0.455f - cardRowGroup.getOriginX(), this.game.getScreenHeight() * 0.32f - cardRowGroup.getOriginY());
	  cardRowGroup.setTouchable(Touchable.enabled);
	  this.stage.addActor(cardRowGroup);
	  
	  Table slotTable =  new Table();
	  slotTable.setTransform(true);
	  slotTable.setColor(new Color(1, 1, 1, 1));
	  slotTable.setWidth(cardRowImage.getWidth());
	  slotTable.setHeight(cardRowImage.getHeight());
	  slotTable.setOrigin(slotTable.getWidth() * 0.5f, slotTable.getHeight() * 0.5f);
	  cardRowGroup.addActor(slotTable);
	  
	  Table slotScrollTable =  new Table();
	  slotScrollTable.setTransform(true);
	  
	  // Merges the small and large tables into one map; where a key appears in both, the large
	  // table wins, and the merged size sets how many slots are built.
	  Map cards = new HashMap();
	  cards.putAll(this.game.getDatabase().getSmallTables());
	  cards.putAll(this.game.getDatabase().getLargeTables());
	  
	  Map colorNames = this.game.getDatabase().getTableColors();
	  // Slots are numbered 1 to cards.size() and looked up by that number as a string, so the
	  // merged map's keys must be "1", "2" and so on without gaps.
	  for (int i = 1; i <= cards.size(); ++i) {
	    String targetSlot = String.valueOf(i);
	    // The slot's colour name comes from getTableColors under the same slot key, and is then
	    // resolved to a Color through game.getColors().
	    String colorName =  (String)colorNames.get(targetSlot);
	    Group targetSlotGroup =  new Group();
	    this.slotGroups.put(targetSlot, targetSlotGroup);
	    Image slotBack =  new Image(this.game.getSkin().getDrawable("bg_white"));
	    slotBack.setTouchable(Touchable.disabled);
	    // Slots are 0.6 by 0.9 of the row height. With a row 216 high (720 * 0.3) a slot is 129.6
	    // x 194.4.
	    slotBack.setWidth(cardRowImage.getHeight() * 0.6f);
	    slotBack.setHeight(cardRowImage.getHeight() * 0.9f);
	    slotBack.setColor((Color)this.game.getColors().get(colorName));
	    slotBack.setOrigin(slotBack.getWidth() * 0.5f, slotBack.getHeight() * 0.5f);
	    targetSlotGroup.addActor(slotBack);
	    targetSlotGroup.setWidth(slotBack.getWidth());
	    targetSlotGroup.setHeight(slotBack.getHeight());
	    targetSlotGroup.setOrigin(targetSlotGroup.getWidth() * 0.5f, targetSlotGroup.getHeight() * 0.5f);
	    Table cardScrollGrid =  new Table();
	    Table cardGrid =  new Table();
	    // For that slot, cellWidth is 129.6 * 1.5 * 0.218 = 42.38, cellHeight is 27.97 and
	    // cellSpacing is 3.36.
	    float cellWidth = slotBack.getWidth() * 1.5f * 0.218f;
	    float cellHeight = cellWidth * 0.66f;
	    float cellSpacing = cellHeight * 0.12f;
	    
	    // Reads the first 16 entries of the table's card list, so each MyTable needs at least 16
	    // cards.
	    for (int j = 1; j <= 16; ++j) {
	      float paddingTop = 0.0f;
	      float paddingRight = 0.0f;
	      String cardName =  (String)((MyTable)cards.get(targetSlot)).getListaCartas().get(j - 1);
	      // Single-character names get a leading zero, so "7" becomes "07" to match the atlas
	      // region names.
	      if(cardName.length() <= 1)
	    	  cardName = "0" + cardName;
	      // Only the first row gets top padding.
	      if (j <= 4) {
	        paddingTop = cellSpacing;
	      }
	      // j % 4 == 0 already covers the other three terms, so right padding goes on the last
	      // cell of each row.
	      if (j % 4 == 0 || j % 8 == 0 || j % 12 == 0 || j % 16 == 0) {
	        paddingRight = cellSpacing;
	      }
	      // Each cell is cellHeight wide and cellWidth tall, so the cards are taller than wide.
	      // Four cells plus padding come to about 128.7 wide and 186.3 tall for the 129.6 x 194.4
	      // slot.
	      cardGrid.add(new Image(this.game.assets.get("cards/cards.pack", TextureAtlas.class).findRegion(cardName))).padLeft(cellSpacing).padTop(paddingTop).padRight(paddingRight).padBottom(cellSpacing).width(cellHeight).height(cellWidth);
	      // Starts a new row after every fourth card, which makes the 4x4 grid.
	      if (j % 4 == 0) {
	        cardGrid.row();
	      }
	    }
	    targetSlotGroup.addActor(cardGrid);
	    cardGrid.setOrigin(cardGrid.getWidth() * 0.5f, cardGrid.getHeight() * 0.5f);
	    // Places the grid by its origin at the slot's horizontal centre and 48% of its height.
	    cardGrid.setPosition(slotBack.getWidth() * 0.5f - cardGrid.getOriginX(), slotBack.getHeight() * 0.48f - cardGrid.getOriginY());
	    // ToggleGroupColorListener receives the slot key and the slot's background image, the same
	    // pair that openColorPanel takes.
	    targetSlotGroup.addListener(new ToggleGroupColorListener(this, targetSlot, slotBack));
	    targetSlotGroup.addListener(new OptionsTablePressListener(this, targetSlotGroup));
	    slotScrollTable.add(targetSlotGroup).width(slotBack.getWidth()).height(slotBack.getHeight()).padLeft(slotBack.getWidth() * 0.2f);
	  }
	  slotTable.add(new ScrollPane(slotScrollTable)).width(cardRowImage.getWidth()).height(cardRowImage.getHeight());
	  slotTable.setPosition(cardRowImage.getWidth() * 0.5f - slotTable.getOriginX(), cardRowImage.getHeight() * 0.5f - slotTable.getOriginY());
	}
	
	/**
	 * Undoes openColorPanel. It gives every slot full alpha and lets it take touches again, then
	 * slides the panel down 16% of the screen height over half a second and runs
	 * RemoveActorAction.
	 */
	public final void closeColorPanel() {
	  for (int i = 1; i <= this.slotGroups.size(); ++i) {
	    String targetSlot = String.valueOf(i);
	    ((Group)this.slotGroups.get(targetSlot)).getColor().a = 1.0f;
	    ((Group)this.slotGroups.get(targetSlot)).setTouchable(Touchable.enabled);
	    this.versionLabel.getColor().a = 1.0f;
	  }
	  RemoveActorAction removeAction =  new RemoveActorAction(this);
	  // The sequence makes the removal happen only after the slide has finished.
	  this.colorPanel.addAction(Actions.sequence(Actions.moveBy(0.0f, -this.game.getScreenHeight() * 0.16f, 0.5f), removeAction));
	}
	
	/**
	 * Shows a new level name in the given group, centred on the given image, then saves the level
	 * under "level". flush writes it out, so the value is kept for the next time the constructor
	 * reads it.
	 */
	public final void setLevel(Group group, Image image, String levelString, int level) {
	  if (this.levelLabel != null) {
	    this.levelLabel.remove();
	    this.levelLabel = null;
	  }
	  this.levelLabel =  new Label(levelString, this.game.getSmallFont().getLabelStyle());
	  this.levelLabel.setOrigin(this.levelLabel.getWidth() * 0.5f, this.levelLabel.getHeight() * 0.5f);
	  this.levelLabel.setPosition(image.getWidth() * 0.5f - this.levelLabel.getOriginX(), image.getHeight() * 0.5f - this.levelLabel.getOriginY());
	  group.addActor(this.levelLabel);
	  this.game.getPrefs().putInteger("level", level);
	  this.game.getPrefs().flush();
	}

	/**
	 * Opens a colour panel for one slot, with one swatch per entry in game.getColors(). It starts
	 * below the screen at -7% of the height and rises 16% over 0.25 s, so its centre ends at 9%;
	 * on 720 that is from -50.4 to 64.8.
	 */
	public final void openColorPanel(String slot, Image slotImage) {
	  // Replaces any earlier panel reference, so closeColorPanel always acts on the latest panel.
	  this.colorPanel =  new Group();
	  Image panelBack =  new Image(this.game.getSkin().getDrawable("bg_white"));
	  panelBack.setColor(new Color(0, 0, 0, 0.5f));
	  panelBack.setWidth(this.game.getScreenWidth() * 0.565f);
	  panelBack.setHeight(this.game.getScreenHeight() * 0.12f);
	  this.colorPanel.addActor(panelBack);
	  this.colorPanel.setWidth(panelBack.getWidth());
	  this.colorPanel.setHeight(panelBack.getHeight());
	  this.colorPanel.setOrigin(this.colorPanel.getWidth() / 2.0f, this.colorPanel.getHeight() / 2.0f);
	  this.colorPanel.setPosition(this.game.getScreenWidth() * 0.45f - this.colorPanel.getOriginX(), -this.game.getScreenHeight() * 0.07f - this.colorPanel.getOriginY());
	  this.colorPanel.setTouchable(Touchable.enabled);
	  this.stage.addActor(this.colorPanel);
	  Table panelTable =  new Table();
	  panelTable.setTransform(true);
	  panelTable.setWidth(panelBack.getWidth());
	  panelTable.setHeight(panelBack.getHeight());
	  panelTable.setOrigin(panelTable.getWidth() * 0.5f, panelTable.getHeight() * 0.5f);
	  this.colorPanel.addActor(panelTable);
	  Table panelScrollTable =  new Table();
	  panelScrollTable.setTransform(true);
	  for (String colorName : (Set<String>)this.game.getColors().keySet()) {
	    Color color = (Color)this.game.getColors().get(colorName);
	    Group targetGroup =  new Group();
	    Image swatch =  new Image(this.game.getSkin().getDrawable("bg_white"));
	    swatch.setColor(color);
	    swatch.setWidth(panelBack.getHeight() * 0.9f);
	    swatch.setHeight(panelBack.getHeight() * 0.9f);
	    swatch.setOrigin(swatch.getWidth() * 0.5f, swatch.getHeight() * 0.5f);
	    // The two terms cancel, so every swatch sits at y 0 inside its group.
	    swatch.setPosition(0.0f, panelBack.getHeight() * 0.5f - panelBack.getHeight() * 0.5f);
	    targetGroup.addActor(swatch);
	    targetGroup.setWidth(swatch.getWidth());
	    targetGroup.setHeight(swatch.getHeight());
	    targetGroup.setOrigin(targetGroup.getWidth() / 2.0f, targetGroup.getHeight() / 2.0f);
	    // Each swatch's listener gets the slot's image, the Color, the slot key and the colour
	    // name, so it knows which slot and which colour were chosen.
	    targetGroup.addListener(new ColorSelectListener(this, slotImage, color, slot, colorName));
	    targetGroup.addListener(new OptionsColorPressListener(this, targetGroup));
	    // The swatches are laid out in the order of the colour map's key set.
	    panelScrollTable.add(targetGroup).width(swatch.getWidth()).height(swatch.getHeight()).padLeft(swatch.getWidth() * 0.12f);
	  }
	  panelTable.add(new ScrollPane(panelScrollTable)).width(panelBack.getWidth()).height(panelBack.getHeight());
	  this.colorPanel.addAction(Actions.moveBy(0.0f, this.game.getScreenHeight() * 0.16f, 0.25f));
	  // Every other slot is dimmed to 0.2 alpha and made untouchable, so only the slot being
	  // edited still takes input until closeColorPanel.
	  for (int i = 1; i <= this.slotGroups.size(); ++i) {
	    String key = String.valueOf(i);
	    if (key.equals(slot)) {
	      ((Group)this.slotGroups.get(key)).setTouchable(Touchable.enabled);
	    }
	    else {
	      ((Group)this.slotGroups.get(key)).getColor().a = 0.2f;
	      ((Group)this.slotGroups.get(key)).setTouchable(Touchable.disabled);
	    }
	  }
	  // Hidden while the panel covers the bottom of the screen. closeColorPanel sets it back to 1.
	  this.versionLabel.getColor().a = 0.0f;
	}
	
	@Override
	public final void dispose() {
	  try {
	    super.dispose();
	  }
	  catch (Exception e) {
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
	public final void render(final float delta) {
		// The clear colour set on the next line is used by the following frame's clear.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	  Gdx.gl.glClearColor(0.2f, 0.2f, 0.4f, 1.0f);
	  this.camera.update();
	  this.stage.act(delta);
	  this.stage.draw();
	
		// Back and Escape both call handleBackKey with ScreenId.levelFour; isKeyJustPressed fires
		// once per press, not every frame while the key is held.
		if(Gdx.input.isKeyJustPressed(Keys.BACK) || Gdx.input.isKeyJustPressed(Keys.ESCAPE)){
			handleBackKey(ScreenId.levelFour);
		}
		// The Menu key calls validateScreen with the same screen id.
		if(Gdx.input.isKeyJustPressed(Keys.MENU)){
			validateScreen(ScreenId.levelFour);
		}
	}
	
	@Override
	public final void resize(int width, int height) {
	}
	
	@Override
	public final void resume() {
	}
}
