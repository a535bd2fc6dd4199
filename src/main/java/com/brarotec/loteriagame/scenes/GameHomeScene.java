/*
 * Builds a shop screen out of libGDX scene2d actors and drives it each frame. The constructor lays
 * everything out once, in drawing order: the backdrop, the back button, the player box with avatar
 * and balance, the video and roulette buttons, the coins panel with a spinning placeholder, the
 * items panel with category tabs and a grid, and the table panel. When the device is online, the
 * constructor also posts the product request. Buttons get listener objects that receive this
 * scene, and the public methods buildItemGrid, showBuyItemDialog, showBuyTableDialog and
 * buildProducts add new actors to the stage or to groups kept in fields such as categoryGroup,
 * productsContainer and moneyLabel. buildProducts turns the products list into tiles and needs the
 * coins panel, which the constructor builds only outside iOS; render advances and draws the stage
 * and maps the back, Escape and menu keys to handleBackKey and validateScreen.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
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
import com.badlogic.gdx.utils.Logger;
import com.brarotec.ui.BaseScreen;
import com.brarotec.ui.ScreenId;
import com.brarotec.ui.ShineEffect;
import com.brarotec.loteriagame.Categoria;
import com.brarotec.loteriagame.Item;
import com.brarotec.loteriagame.Product;
import com.brarotec.server.NumberFormatter;
import com.brarotec.server.ResponseCallback;
import com.brarotec.server.ServerClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Shop scene of the game. It shows the coin products, the items by category,
 * the table creation, the roulette and the video reward.
 */
public final class GameHomeScene extends BaseScreen implements ScreenMarket {
    /**
     * Logger for the class.
     */
    final Logger sceneLogger = new Logger(getClass().getName(), Logger.DEBUG);

    /**
     * Coin products shown in the coins panel.
     */
    List products = new ArrayList();

    /**
     * Brown color for drawing images and text.
     */
    Color brownColor = new Color(124 / 255f, 75 / 255f, 0, 1);

    /**
     * Color to shadow image dialogs
     */
    Color shadowColor = new Color(0, 0, 0, 0.5f);

    /**
     * Coin amount shown on the watch-video button.
     */
    private long videoReward = 100;

    /**
     * Callback for the product list request.
     */
    private ResponseCallback productsCallback = new RequestCallbackImpl(this);

    /**
     * Server response callback.
     */
    final ResponseCallback refreshCallback = new RefreshCallbackImpl(this);

    /**
     * Main game, giving access to assets, skin, fonts and player data.
     */
    LoteriaGame game;

    /**
     * Group inside the stage [ also an actor]. Contains information about the
     * currently logged in player with the app. [ name and money].
     */
    Group userInfoGroup;

    /**
     * Label for the money values of the user.
     */
    public Label moneyLabel;

    /**
     * Background of the coins panel.
     */
    private Image leftDialogImage;

    /**
     * Group that holds the coin products.
     */
    private Group productsContainer;

    /**
     * Transparent area of the coins panel used to place the products.
     */
    private Image productsPanel;

    /**
     * Loading animation shown in the coins panel until the products arrive.
     */
    private Group loadingGroup;

    /**
     * Group holding the item grid of the selected category.
     */
    Group categoryGroup;

    /**
     * Constructor for the scene. It takes a parameter for referencing the main
     * game class and have access to the assets, sprites and common fields or info.
     */
    public GameHomeScene(final LoteriaGame game) {
        // super(game) runs first, and the field initializers run right after it returns. So
        // productsCallback and refreshCallback already exist, each holding this scene, before the
        // body below hands one of them to the server request.
        super(game);
        // The whole layout sits in one try block. A runtime failure anywhere below, such as a null
        // region from findRegion or text that Double.parseDouble rejects while the first item grid
        // is built, stops the layout at that point. Actors added before the failure stay on the
        // stage, and the rest are never created.
        try {
            // The product list is requested only when the messenger reports the device online.
            // When offline, no request goes out, products keeps the empty list it was created
            // with, and nothing in the constructor removes the loading animation from the coins
            // panel.
            if (game.getMessenger().isOnline()) {
                // The request starts before any actor exists and passes a null third argument. The
                // coins panel and loadingGroup are therefore built while the answer may still be
                // outstanding; productsCallback is the object the response is delivered to.
                ServerClient.post("obtieneProductos.php", productsCallback, null);
            }

            // The field is assigned only after the request has been posted. Every line below reads
            // the skin, the asset manager, fonts, the bundle and player data through this.game.
            this.game = game;
            game.loadFullAd();

            // The stage draws actors in the order they are added, so the tiled wood goes first and
            // every later actor is drawn over it. setFillParent makes this table span the whole
            // stage.
            Table wood = new Table();
            wood.setFillParent(true);
            wood.setBackground(this.game.getSkin()
                .getTiledDrawable("wood"));
            stage.addActor(wood);

            // A white skin drawable is tinted half-transparent black and stretched over the full
            // screen to dim the wood under it. Touch is disabled so the overlay never takes taps
            // itself.
            Image black = new Image(this.game.getSkin()
                .getDrawable("bg_white"));
            black.setColor(new Color(0, 0, 0, 0.5f));
            black.setWidth(this.game.getScreenWidth());
            black.setHeight(this.game.getScreenHeight());
            // Setting the origin to half the size and then positioning at a point minus the origin
            // puts the actor's centre on that point. For example, with a 1280-wide screen and a
            // 1280-wide image, x = 640 − 640 = 0. Nearly every actor in this class is placed with
            // this idiom.
            black.setOrigin(black.getWidth() * 0.5f, black.getHeight() * 0.5f);
            black.setTouchable(Touchable.disabled);
            black.setPosition(
                this.game.getScreenWidth() * 0.5f - black.getOriginX(),
                this.game.getScreenHeight() * 0.5f - black.getOriginY());
            stage.addActor(black);

            // The top strip is as wide as the screen and 8% of its height, centred at 97% of the
            // height. On a 720-high screen it is 57.6 high and centred at y = 698.4, so it spans
            // roughly 669.6 to 727.2.
            Image top = new Image(this.game.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion("carpa2"));
            top.setWidth(this.game.getScreenWidth());
            top.setHeight(this.game.getScreenHeight() * 0.08f);
            top.setOrigin(top.getWidth() * 0.5f, top.getHeight() * 0.5f);
            top.setTouchable(Touchable.disabled);
            top.setPosition(
                this.game.getScreenWidth() * 0.5f - top.getOriginX(),
                this.game.getScreenHeight() * 0.97f - top.getOriginY());
            stage.addActor(top);

            // The back button is a square group whose side is 12% of the screen height, so it
            // keeps its shape on any aspect ratio. Its centre sits at 5% of the width and 85% of
            // the height; the group takes its size from backBg so the centring idiom works on it.
            Group backToHome = new Group();

            Image backBg = new Image(this.game.getSkin().getRegion("madera"));
            backBg.setWidth(this.game.getScreenHeight() * 0.12f);
            backBg.setHeight(this.game.getScreenHeight() * 0.12f);
            backToHome.addActor(backBg);
            backToHome.setWidth(backBg.getWidth());
            backToHome.setHeight(backBg.getHeight());
            backToHome.setOrigin(backToHome.getWidth() / 2, backToHome.getHeight() / 2);
            backToHome.setPosition(this.game.getScreenWidth() * 0.05f - backToHome.getOriginX(),
                this.game.getScreenHeight() * 0.85f - backToHome.getOriginY());

            // The arrow is 70% of the button's side, darkened by its tint, and centred on backBg.
            // Touch is disabled on it, so a tap lands on backBg and bubbles up to backToHome's
            // listeners.
            Image arrow_back = new Image(this.game.getSkin().getRegion("arrowL"));
            arrow_back.setColor(new Color(27 / 255f, 18 / 255f, 6 / 255f, 1));
            arrow_back.setWidth(backBg.getWidth() * 0.7f);
            arrow_back.setHeight(backBg.getHeight() * 0.7f);
            arrow_back.setOrigin(arrow_back.getWidth() / 2, arrow_back.getHeight() / 2);
            arrow_back.setPosition(backBg.getWidth() * 0.5f - arrow_back.getOriginX(),
                backBg.getHeight() * 0.5f - arrow_back.getOriginY());
            arrow_back.setTouchable(Touchable.disabled);

            backToHome.addActor(arrow_back);

            // scene2d notifies an actor's listeners in the order they were added, so
            // BackToHomeListener sees an event before StoreBackPressListener. The second listener
            // is also handed the button group itself.
            backToHome.addListener(new BackToHomeListener(this));

            backToHome.addListener(new StoreBackPressListener(this, backToHome));

            stage.addActor(backToHome);

            String avatarName;
            TextureRegion txtAvatar;

            if (this.game.getHumanPlayer().getImage() == "") {
                avatarName = "003";
            } else {
                avatarName = this.game.getHumanPlayer().getImage();
            }

            // The name is cut at its first dot before the lookup, so a stored value such as
            // avatar7.png becomes avatar7. Names with no dot are used unchanged.
            if (avatarName.indexOf('.') >= 0) {
                avatarName = avatarName.substring(0, avatarName.indexOf('.'));
            }
            logger.info("Avatar: " + avatarName);
            // Names starting with http take the skin's socialImage region instead of an atlas
            // lookup. Any other name is looked up in the avatar atlas. findRegion returns null for
            // a name the atlas lacks, and the next lines then fall back to region 003.
            if (avatarName.startsWith("http")) {
                txtAvatar = this.game.getSkin().getRegion("socialImage");
            } else {
                txtAvatar = this.game.assets.get("avatars/avatars.pack", TextureAtlas.class).findRegion(avatarName);
                if (txtAvatar == null) {
                    txtAvatar = this.game.assets.get("avatars/avatars.pack", TextureAtlas.class).findRegion("003");
                }
            }
            // The chosen region is stored in session data under the player's id and read back a
            // few lines below. The avatar image therefore shows whatever that map holds for this
            // id, and other code can fetch the same region by the same key.
            this.game.getSessionData().put(this.game.getHumanPlayer().getId(), txtAvatar);

            // The player box is 20% of the screen width by 13% of its height and is centred at 22%
            // of the width and 80% of the height. The avatar, name, coin and balance are all
            // placed in user_bg coordinates inside this group.
            userInfoGroup = new Group();
            Image user_bg = new Image(this.game.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion("cuadroBlanco"));
            user_bg.setTouchable(Touchable.disabled);

            user_bg.setWidth(this.game.getScreenWidth() * 0.2f);
            user_bg.setHeight(this.game.getScreenHeight() * 0.13f);
            user_bg.setColor(new Color(0, 0, 0, 0.5f));
            user_bg.setOrigin(user_bg.getWidth() * 0.5f, user_bg.getHeight() * 0.5f);
            userInfoGroup.addActor(user_bg);
            userInfoGroup.setWidth(user_bg.getWidth());
            userInfoGroup.setHeight(user_bg.getHeight());
            userInfoGroup.setOrigin(userInfoGroup.getWidth() * 0.5f, userInfoGroup.getHeight() * 0.5f);
            userInfoGroup.setPosition(this.game.getScreenWidth() * (0.22f) - userInfoGroup.getOriginX(),
                this.game.getScreenHeight() * 0.8f - userInfoGroup.getOriginY());

            TextureRegion avatarRegion = (TextureRegion) this.game.getSessionData().get(this.game.getHumanPlayer().getId());

            Image avatar = new Image(avatarRegion);
            // The avatar is a square with a side of 70% of the box height. Its centre sits at 15%
            // of the box width and half its height, which leaves the rest of the box for the name
            // and the balance.
            avatar.setWidth(user_bg.getHeight() * 0.7f);
            avatar.setHeight(user_bg.getHeight() * 0.7f);
            avatar.setOrigin(avatar.getWidth() * 0.5f, avatar.getHeight() * 0.5f);
            avatar.setPosition(user_bg.getWidth() * 0.15f - avatar.getOriginX(),
                user_bg.getHeight() * 0.5f - avatar.getOriginY());
            userInfoGroup.addActor(avatar);

            // getNombre goes through String.valueOf, so a null name shows as the text null instead
            // of throwing. The label is centred at 72% of the box height, above the coin row.
            Label user = new Label(String.valueOf(this.game.getHumanPlayer().getNombre()), this.game.getSmallFont().getLabelStyle());
            user.setTouchable(Touchable.disabled);

            user.setOrigin(user.getWidth() * 0.5f, user.getHeight() * 0.5f);
            user.setPosition(user_bg.getWidth() * 0.5f - user.getOriginX(),
                user_bg.getHeight() * 0.72f - user.getOriginY());

            userInfoGroup.addActor(user);

            TextureRegion coin_region = this.game.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion("coin");
            // setFilter acts on the whole Texture behind the region, not on the region alone.
            // Every region packed on the same atlas page is filtered linearly from here on, and
            // the later setFilter calls on regions of loteria.txt repeat the same setting.
            coin_region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            Image coin = new Image(coin_region);
            coin.setWidth(user_bg.getHeight() * 0.28f);
            coin.setHeight(user_bg.getHeight() * 0.28f);
            coin.setOrigin(coin.getWidth() * 0.5f, coin.getHeight() * 0.5f);
            coin.setPosition(user_bg.getWidth() * 0.35f - coin.getOriginX(),
                user_bg.getHeight() * 0.35f - coin.getOriginY());
            userInfoGroup.addActor(coin);

            // The balance is formatted with separators and kept in the public moneyLabel field.
            // Other code can change the shown balance through that field without rebuilding the
            // box.
            String moneyStr = NumberFormatter.formatWithSeparators(this.game.getHumanPlayer().getMoney());
            moneyLabel = new Label(moneyStr, this.game.getSmallFont().getLabelStyle());
            moneyLabel.setTouchable(Touchable.disabled);
            moneyLabel.setOrigin(moneyLabel.getWidth() * 0.5f, moneyLabel.getHeight() * 0.5f);
            // The label's left edge goes to the coin's right edge plus half the label's own width,
            // so a longer balance pushes the text further right. For example, with the coin ending
            // at x = 50 and a 40-wide label, the label spans 70 to 110, vertically centred on the
            // coin row at 35% of the box height.
            moneyLabel.setPosition(coin.getX() + coin.getWidth() + (moneyLabel.getWidth() * 0.5f),
                user_bg.getHeight() * 0.35f - moneyLabel.getOriginY());

            userInfoGroup.addActor(moneyLabel);

            // ImageScaleListener is attached to the whole player box but is given the avatar
            // image, so taps anywhere on the box reach it.
            userInfoGroup.addListener(new ImageScaleListener(this, avatar));

            stage.addActor(userInfoGroup);

            // begin_x_pos is the horizontal centre of the roulette button, as a fraction of the
            // screen width. Its value depends on whether the video button was built first.
            float begin_x_pos;
            // The video button, like the coins panel further down, is built only when the app type
            // is not iOS. Each of the two places reads Gdx.app.getType() on its own.
            if (Gdx.app.getType() != Application.ApplicationType.iOS) {
                Group watchVideo = new Group();
                Image watchVideoBg = new Image(this.game.getSkin().getDrawable("bg_white"));
                watchVideoBg.setColor(shadowColor);
                // Both sides come from the screen height, 28% by 15%, so the button keeps one
                // shape on wide and narrow screens. The roulette button uses the same size.
                watchVideoBg.setWidth(this.game.getScreenHeight() * 0.28f);
                watchVideoBg.setHeight(this.game.getScreenHeight() * 0.15f);
                watchVideo.addActor(watchVideoBg);
                watchVideo.setWidth(watchVideoBg.getWidth());
                watchVideo.setHeight(watchVideoBg.getHeight());
                watchVideo.setOrigin(watchVideo.getWidth() / 2, watchVideo.getHeight() / 2);
                // The button is centred at 90% of the width. The vertical offset subtracts
                // watchVideoBg's origin, which is never set and keeps scene2d's default of 0,0, so
                // 68% of the height marks the button's bottom edge, not its centre.
                watchVideo.setPosition(this.game.getScreenWidth() * 0.9f - watchVideo.getOriginX(),
                    this.game.getScreenHeight() * 0.68f - watchVideoBg.getOriginY());

                TextureRegion button_region = this.game.assets.get("loteria/loteria.txt", TextureAtlas.class)
                    .findRegion("btnCircle");
                button_region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                Image videoCircle = new Image(button_region);
                videoCircle.setColor(new Color(0, 0, 0, 1));
                // The dark circle is 40% of the background's width on both sides and centred on
                // the background's top edge, so its upper half rises above the button. The video
                // icon, at 90% of the circle's size, is centred on the same point.
                videoCircle.setWidth(watchVideoBg.getWidth() * 0.4f);
                videoCircle.setHeight(watchVideoBg.getWidth() * 0.4f);
                videoCircle.setOrigin(videoCircle.getWidth() / 2, videoCircle.getHeight() / 2);
                videoCircle.setPosition(watchVideoBg.getWidth() * 0.5f - videoCircle.getOriginX(),
                    watchVideoBg.getHeight() - videoCircle.getOriginY());
                watchVideo.addActor(videoCircle);

                TextureRegion video_reg = this.game.assets.get("loteria/loteria.txt", TextureAtlas.class)
                    .findRegion("video_icon");
                video_reg.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                Image video = new Image(video_reg);
                video.setWidth(videoCircle.getWidth() * 0.9f);
                video.setHeight(videoCircle.getWidth() * 0.9f);
                video.setOrigin(video.getWidth() / 2, video.getHeight() / 2);
                video.setPosition(watchVideoBg.getWidth() * 0.5f - video.getOriginX(),
                    watchVideoBg.getHeight() - video.getOriginY());

                watchVideo.addActor(video);

                // A separate white label style is built from the small font for this caption. The
                // caption is centred in the middle of the button and does not take touches.
                Label.LabelStyle videoStyle = new Label.LabelStyle(this.game.getSmallFont().getFont(),
                    new Color(1, 1, 1, 1));
                Label video_lbl = new Label(this.game.getBundle().get("seeVideo"), videoStyle);
                video_lbl.setTouchable(Touchable.disabled);
                video_lbl.setOrigin(video_lbl.getWidth() * 0.5f, video_lbl.getHeight() * 0.5f);
                video_lbl.setPosition(watchVideoBg.getWidth() * 0.5f - video_lbl.getOriginX(),
                    watchVideoBg.getHeight() * 0.5f - video_lbl.getOriginY());

                watchVideo.addActor(video_lbl);

                TextureRegion videoCoinRegion = this.game.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion("coin");
                videoCoinRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                Image videoCoin = new Image(videoCoinRegion);
                // The coin is 20% of the button height and centred at 33% of its width and 22% of
                // its height. The reward label below sits at 60% of the width on the same 22%
                // line, so coin and amount form one row.
                videoCoin.setWidth(watchVideoBg.getHeight() * 0.2f);
                videoCoin.setHeight(watchVideoBg.getHeight() * 0.2f);
                videoCoin.setOrigin(videoCoin.getWidth() * 0.5f, videoCoin.getHeight() * 0.5f);
                videoCoin.setPosition(watchVideoBg.getWidth() * 0.33f - videoCoin.getOriginX(),
                    watchVideoBg.getHeight() * 0.22f - videoCoin.getOriginY());
                watchVideo.addActor(videoCoin);

                // The reward is shown as its raw digits, without the separators used for the player's
                // money.
                Label rewardLabel = new Label(String.valueOf(videoReward), this.game.getSmallFont().getLabelStyle());
                rewardLabel.setTouchable(Touchable.disabled);
                rewardLabel.setOrigin(rewardLabel.getWidth() * 0.5f, rewardLabel.getHeight() * 0.5f);
                rewardLabel.setPosition(watchVideoBg.getWidth() * 0.6f - rewardLabel.getOriginX(),
                    watchVideoBg.getHeight() * 0.22f - rewardLabel.getOriginY());
                watchVideo.addActor(rewardLabel);

                // WatchVideoListener acts on taps of the whole group. ColorTouchListener is handed
                // watchVideoBg, the image under the icon and text.
                watchVideo.addListener(new WatchVideoListener(this));
                watchVideo.addListener(new ColorTouchListener(this, watchVideoBg));

                // Shake the button sideways now and then
                watchVideo.addAction(Actions.forever(Actions.sequence(Actions
                    .moveBy(0, 0, 1, Interpolation.sine), Actions.moveBy(this.game.getScreenHeight() * 0.01f, 0, 0.15f, Interpolation.sine),
                    Actions.moveBy(-this.game.getScreenHeight() * 0.01f, 0, 0.15f, Interpolation.sine), Actions
                        .moveBy(this.game.getScreenHeight() * 0.01f, 0, 0.15f, Interpolation.sine),
                    Actions.moveBy(-this.game.getScreenHeight() * 0.01f, 0, 0.15f, Interpolation.sine), Actions
                        .moveBy(this.game.getScreenHeight() * 0.01f, 0, 0.15f, Interpolation.sine),
                    Actions.moveBy(-this.game.getScreenHeight() * 0.01f, 0, 0.15f, Interpolation.sine),
                    Actions.moveBy(this.game.getScreenHeight() * 0.01f, 0, 0.15f, Interpolation.sine),
                    Actions.moveBy(-this.game.getScreenHeight() * 0.01f, 0, 0.15f, Interpolation.sine),
                    Actions.moveBy(this.game.getScreenHeight() * 0.01f, 0, 0.15f, Interpolation.sine),
                    Actions
                        .moveBy(-this.game.getScreenHeight() * 0.01f, 0, 0.15f,
                            Interpolation.sine),
                    Actions
                        .moveBy(0, 0, 2, Interpolation.sine))));

                // Each cycle of the shake above waits 1 s, then makes ten moves of 1% of the
                // screen height, alternating right and left at 0.15 s each (1.5 s in all), then
                // waits 2 s. The ten moves cancel out, so the button returns to its place every
                // 4.5 s.
                stage.addActor(watchVideo);
                // With the video button centred at 90% of the width, the roulette is centred at
                // 73%. On iOS, where no video button exists, the roulette takes 80%.
                begin_x_pos = 0.73f;
            } else {
                begin_x_pos = 0.8f;
            }
            Group circulo = new Group();
            Image bgCirculo = new Image(this.game.getSkin().getDrawable("bg_white"));
            bgCirculo.setColor(shadowColor);
            // The roulette background matches the video button's size. Its origin is also left at
            // 0,0, so 68% of the screen height is its bottom edge and both buttons stand on the
            // same line.
            bgCirculo.setWidth(this.game.getScreenHeight() * 0.28f);
            bgCirculo.setHeight(this.game.getScreenHeight() * 0.15f);
            circulo.addActor(bgCirculo);
            circulo.setWidth(bgCirculo.getWidth());
            circulo.setHeight(bgCirculo.getHeight());
            circulo.setOrigin(circulo.getWidth() / 2, circulo.getHeight() / 2);
            circulo.setPosition(begin_x_pos * this.game.getScreenWidth() - circulo.getOriginX(),
                this.game.getScreenHeight() * 0.68f - bgCirculo.getOriginY());

            TextureRegion circulo_region = this.game.assets.get("loteria/loteria.txt", TextureAtlas.class)
                .findRegion("btnCircle");
            circulo_region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            // This circle is 50% of the background's width, larger than the video circle's 40%.
            // The wheel image covers it exactly, and both are centred on the background's top
            // edge.
            Image rouletteCircle = new Image(circulo_region);
            rouletteCircle.setColor(new Color(0, 0, 0, 1));
            rouletteCircle.setWidth(bgCirculo.getWidth() * 0.5f);
            rouletteCircle.setHeight(bgCirculo.getWidth() * 0.5f);
            rouletteCircle.setOrigin(rouletteCircle.getWidth() / 2, rouletteCircle.getHeight() / 2);
            rouletteCircle.setPosition(bgCirculo.getWidth() * 0.5f - rouletteCircle.getOriginX(),
                bgCirculo.getHeight() - rouletteCircle.getOriginY());

            circulo.addActor(rouletteCircle);

            Image wheel = new Image(this.game.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion("ruletaCompleta4"));
            wheel.setWidth(rouletteCircle.getWidth());
            wheel.setHeight(rouletteCircle.getWidth());
            wheel.setOrigin(wheel.getWidth() / 2, wheel.getHeight() / 2);
            wheel.setPosition(bgCirculo.getWidth() * 0.5f - wheel.getOriginX(),
                bgCirculo.getHeight() - wheel.getOriginY());
            circulo.addActor(wheel);

            Label.LabelStyle rouletteStyle = new Label.LabelStyle(this.game.getSmallFont().getFont(),
                new Color(1, 1, 1, 1));
            // The caption comes from the bundle and is centred at 35% of the background's height,
            // below the wheel.
            Label roulette_lbl = new Label(this.game.getBundle().get("giraYGana"), rouletteStyle);
            roulette_lbl.setTouchable(Touchable.disabled);

            roulette_lbl.setOrigin(roulette_lbl.getWidth() * 0.5f, roulette_lbl.getHeight() * 0.5f);
            roulette_lbl.setPosition(bgCirculo.getWidth() * 0.5f - roulette_lbl.getOriginX(),
                bgCirculo.getHeight() * 0.35f - roulette_lbl.getOriginY());

            circulo.addActor(roulette_lbl);

            // OpenRouletteListener handles taps on the whole group. StoreRoulettePressListener is
            // also handed the group, in the same way as the back button's pair of listeners.
            circulo.addListener(new OpenRouletteListener(this));

            circulo.addListener(new StoreRoulettePressListener(this, circulo));

            // The wheel waits 1 s and then turns a full 360 degrees over 4 s with sine easing,
            // repeating forever. Because its origin was set to its centre, it spins in place.
            wheel.addAction(Actions.forever(Actions.sequence(Actions.rotateBy(0, 1,
                Interpolation.sine),
                Actions.rotateBy(360, 4, Interpolation.sine))));

            stage.addActor(circulo);

            // The coins panel is a quarter of the screen width by 62% of its height, centred at
            // 20% of the width and 35% of the height. leftDialogImage, productsPanel,
            // productsContainer and loadingGroup, the fields buildProducts reads, are assigned
            // only inside this branch.
            if (Gdx.app.getType() != Application.ApplicationType.iOS) {
                Group coinsPanel = new Group();
                leftDialogImage = new Image(this.game.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion("recVerticalDialog"));
                leftDialogImage.setWidth(this.game.getScreenWidth() * 0.25f);
                leftDialogImage.setHeight(this.game.getScreenHeight() * 0.62f);
                coinsPanel.addActor(leftDialogImage);
                coinsPanel.setWidth(leftDialogImage.getWidth());
                coinsPanel.setHeight(leftDialogImage.getHeight());
                coinsPanel.setOrigin(coinsPanel.getWidth() / 2, coinsPanel.getHeight() / 2);
                coinsPanel.setPosition(this.game.getScreenWidth() * 0.2f - coinsPanel.getOriginX(),
                    this.game.getScreenHeight() * 0.35f - coinsPanel.getOriginY());

                Label.LabelStyle shopTitleStyle = new Label.LabelStyle(this.game.getSmallFont().getFont(),
                    new Color(124 / 255f, 75 / 255f, 0, 1));
                Label monedas_lbl = new Label(this.game.getBundle().get("monedas"), shopTitleStyle);
                monedas_lbl.setTouchable(Touchable.disabled);

                monedas_lbl.setOrigin(monedas_lbl.getWidth() * 0.5f, monedas_lbl.getHeight() * 0.5f);
                monedas_lbl.setPosition(leftDialogImage.getWidth() * 0.5f - monedas_lbl.getOriginX(),
                    leftDialogImage.getHeight() * 0.9f - monedas_lbl.getOriginY());
                coinsPanel.addActor(monedas_lbl);

                // productsPanel is fully transparent and only gives productsContainer its size,
                // 96% by 65% of the panel background, centred at 43% of the panel height.
                // buildProducts places the product tiles as fractions of productsPanel's width and
                // height.
                productsContainer = new Group();
                productsPanel = new Image(this.game.getSkin().getDrawable("bg_white"));
                productsPanel.setColor(new Color(0, 0, 0, 0));
                productsPanel.setWidth(leftDialogImage.getWidth() * 0.96f);
                productsPanel.setHeight(leftDialogImage.getHeight() * 0.65f);
                productsContainer.addActor(productsPanel);
                productsContainer.setWidth(productsPanel.getWidth());
                productsContainer.setHeight(productsPanel.getHeight());
                productsContainer.setOrigin(productsContainer.getWidth() / 2, productsContainer.getHeight() / 2);
                productsContainer.setPosition(leftDialogImage.getWidth() * 0.5f - productsContainer.getOriginX(),
                    leftDialogImage.getHeight() * 0.43f - productsContainer.getOriginY());

                // The loading square's side is 40% of productsPanel's width, and it is centred at
                // 60% of the container's height. It stays in productsContainer until buildProducts
                // removes it.
                loadingGroup = new Group();
                Image loading_bg = new Image(this.game.getSkin().getDrawable("bg_white"));
                loading_bg.setColor(0f, 0f, 0f, 1f);
                loading_bg.setWidth(productsPanel.getWidth() * 0.4f);
                loading_bg.setHeight(productsPanel.getWidth() * 0.4f);
                loadingGroup.addActor(loading_bg);
                loadingGroup.setWidth(loading_bg.getWidth());
                loadingGroup.setHeight(loading_bg.getHeight());
                loadingGroup.setOrigin(loadingGroup.getWidth() / 2, loadingGroup.getHeight() / 2);
                loadingGroup.setPosition(productsContainer.getWidth() * 0.5f - loadingGroup.getOriginX(),
                    productsContainer.getHeight() * 0.60f - loadingGroup.getOriginY());

                TextureRegion loading_region = this.game.assets.get("loteria/loteria.txt", TextureAtlas.class)
                    .findRegion("loading-big");
                loading_region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                Image loading = new Image(loading_region);
                loading.setTouchable(Touchable.disabled);
                loading.setWidth(loadingGroup.getWidth() * 0.8f);
                loading.setHeight(loadingGroup.getHeight() * 0.8f);
                loading.setColor(1, 1, 1, 1);
                loading.setOrigin(loading.getWidth() / 2, loading.getHeight() / 2);

                // The spinner makes one full turn per second, repeated forever; the parallel
                // wrapper holds only this one action.
                loading.addAction(Actions.forever(Actions.parallel(Actions.rotateBy(360, 1))));
                loadingGroup.addActor(loading);
                // The spinner is positioned from half of its own size after being added, which
                // centres it in loadingGroup. Its origin is also half its size, so rotation
                // happens around that same centre.
                loading.setPosition(loadingGroup.getWidth() * 0.5f - loading.getWidth() * 0.5f,
                    loadingGroup.getHeight() * 0.5f - loading.getHeight() * 0.5f);

                productsContainer.addActor(loadingGroup);

                coinsPanel.addActor(productsContainer);
                stage.addActor(coinsPanel);
            }

            // The items panel is sized from the screen height only, 45% by 80%, and is centred at
            // half the screen width and 46.5% of the height. showBuyItemDialog later centres its
            // popup on this same point.
            Group itemsPanel = new Group();
            Image itemsPanelBg = new Image(this.game.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion("recVerticalDialog2"));
            itemsPanelBg.setWidth(this.game.getScreenHeight() * 0.45f);
            itemsPanelBg.setHeight(this.game.getScreenHeight() * 0.8f);
            itemsPanel.addActor(itemsPanelBg);
            itemsPanel.setWidth(itemsPanelBg.getWidth());
            itemsPanel.setHeight(itemsPanelBg.getHeight());
            itemsPanel.setOrigin(itemsPanel.getWidth() / 2, itemsPanel.getHeight() / 2);
            itemsPanel.setPosition(this.game.getScreenWidth() * 0.5f - itemsPanel.getOriginX(),
                this.game.getScreenHeight() * 0.465f - itemsPanel.getOriginY());

            Label.LabelStyle itemsTitleStyle = new Label.LabelStyle(this.game.getSmallFont().getFont(),
                new Color(124 / 255f, 75 / 255f, 0, 1));
            Label obj_lbl = new Label(this.game.getBundle().get("fichas"), itemsTitleStyle);
            obj_lbl.setTouchable(Touchable.disabled);

            obj_lbl.setOrigin(obj_lbl.getWidth() * 0.5f, obj_lbl.getHeight() * 0.5f);
            obj_lbl.setPosition(itemsPanelBg.getWidth() * 0.5f - obj_lbl.getOriginX(),
                itemsPanelBg.getHeight() * 0.93f - obj_lbl.getOriginY());
            itemsPanel.addActor(obj_lbl);

            // itemsContent is an invisible area of 96% by 65% of the panel background, centred at
            // 43% of its height. The category tabs and every item grid are positioned relative to
            // this group and to item_bg's width.
            Group itemsContent = new Group();
            Image item_bg = new Image(this.game.getSkin().getDrawable("bg_white"));
            item_bg.setColor(new Color(0, 0, 0, 0));
            item_bg.setWidth(itemsPanelBg.getWidth() * 0.96f);
            item_bg.setHeight(itemsPanelBg.getHeight() * 0.65f);
            itemsContent.addActor(item_bg);
            itemsContent.setWidth(item_bg.getWidth());
            itemsContent.setHeight(item_bg.getHeight());
            itemsContent.setOrigin(itemsContent.getWidth() / 2, itemsContent.getHeight() / 2);
            itemsContent.setPosition(itemsPanelBg.getWidth() * 0.5f - itemsContent.getOriginX(),
                itemsPanelBg.getHeight() * 0.43f - itemsContent.getOriginY());

            // The tabs and the first item grid go into itemsContent, and itemsContent is added to
            // the panel afterwards.
            buildCategoryTabs(itemsContent, item_bg);

            itemsPanel.addActor(itemsContent);
            stage.addActor(itemsPanel);

            // The table panel has the same atlas region and size as the coins panel and mirrors
            // it, centred at 80% of the width instead of 20%, at the same 35% height.
            Group tabla = new Group();
            Image tablaBg = new Image(this.game.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion("recVerticalDialog"));
            tablaBg.setWidth(this.game.getScreenWidth() * 0.25f);
            tablaBg.setHeight(this.game.getScreenHeight() * 0.62f);
            tabla.addActor(tablaBg);
            tabla.setWidth(tablaBg.getWidth());
            tabla.setHeight(tablaBg.getHeight());
            tabla.setOrigin(tabla.getWidth() / 2, tabla.getHeight() / 2);
            tabla.setPosition(this.game.getScreenWidth() * 0.8f - tabla.getOriginX(),
                this.game.getScreenHeight() * 0.35f - tabla.getOriginY());

            Label.LabelStyle tableTitleStyle = new Label.LabelStyle(this.game.getSmallFont().getFont(),
                new Color(124 / 255f, 75 / 255f, 0, 1));
            Label crea_lbl = new Label(this.game.getBundle().get("creaTuTabla"), tableTitleStyle);
            crea_lbl.setTouchable(Touchable.disabled);

            crea_lbl.setOrigin(crea_lbl.getWidth() * 0.5f, crea_lbl.getHeight() * 0.5f);
            crea_lbl.setPosition(tablaBg.getWidth() * 0.5f - crea_lbl.getOriginX(),
                tablaBg.getHeight() * 0.9f - crea_lbl.getOriginY());
            tabla.addActor(crea_lbl);

            // The card is half the panel's width wide and 80% of its width tall, centred in the
            // panel. tablaF does not take touches, so taps on the card hit tablaImage or the badge
            // and bubble up to tableChooser's listeners.
            Group tableChooser = new Group();
            Image tablaF = new Image(this.game.getSkin().getDrawable("bg_white"));
            tablaF.setTouchable(Touchable.disabled);
            tablaF.setWidth(tablaBg.getWidth() * 0.5f);
            tablaF.setHeight(tablaBg.getWidth() * 0.8f);
            tablaF.setColor(new Color(0, 0, 0, 1));
            tablaF.setOrigin(tablaF.getWidth() * 0.5f, tablaF.getHeight() * 0.5f);
            tableChooser.addActor(tablaF);
            tableChooser.setWidth(tablaF.getWidth());
            tableChooser.setHeight(tablaF.getHeight());
            tableChooser.setOrigin(tableChooser.getWidth() * 0.5f, tableChooser.getHeight() * 0.5f);
            tableChooser.setPosition(tablaBg.getWidth() * 0.5f - tableChooser.getOriginX(),
                tablaBg.getHeight() * 0.5f - tableChooser.getOriginY());

            TextureRegion tablaRegion = this.game.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion("tabla");
            tablaRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            Image tablaImage = new Image(tablaRegion);
            // The table picture fills 80% by 70% of the card and is centred at 55% of its height.
            // This leaves the bottom tenth of the card for the coin and the price.
            tablaImage.setWidth(tablaF.getWidth() * 0.8f);
            tablaImage.setHeight(tablaF.getHeight() * 0.7f);
            tablaImage.setOrigin(tablaImage.getWidth() * 0.5f, tablaImage.getHeight() * 0.5f);
            tablaImage.setPosition(tablaF.getWidth() * 0.5f - tablaImage.getOriginX(),
                tablaF.getHeight() * 0.55f - tablaImage.getOriginY());
            tableChooser.addActor(tablaImage);

            TextureRegion tableCoinRegion = this.game.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion("coin");
            tableCoinRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            Image tableCoin = new Image(tableCoinRegion);
            tableCoin.setWidth(tablaF.getHeight() * 0.1f);
            tableCoin.setHeight(tablaF.getHeight() * 0.1f);
            tableCoin.setOrigin(tableCoin.getWidth() * 0.5f, tableCoin.getHeight() * 0.5f);
            tableCoin.setPosition(tablaF.getWidth() * 0.32f - tableCoin.getOriginX(),
                tablaF.getHeight() * 0.1f - tableCoin.getOriginY());
            tableChooser.addActor(tableCoin);

            // The price text is formatShort of a fixed amount. The coin is centred at 32% of the
            // card width and the text at 60%, both on the line at 10% of the card height.
            Label tabla_num = new Label(NumberFormatter.formatShort(1000), this.game.getSmallFont().getLabelStyle());
            tabla_num.setTouchable(Touchable.disabled);
            tabla_num.setOrigin(tabla_num.getWidth() * 0.5f, tabla_num.getHeight() * 0.5f);
            tabla_num.setPosition(tablaF.getWidth() * 0.6f - tabla_num.getOriginX(),
                tablaF.getHeight() * 0.1f - tabla_num.getOriginY());
            tableChooser.addActor(tabla_num);

            // The pending count is read once, while the scene is built, and copied into an int.
            // The badge and NewTableListener both use this copy, so a later change in the database
            // shows only when a new scene is built.
            int availableTables = this.game.getDatabase().countPendingTables();
            if (availableTables > 0) {
                // The red badge's side is a quarter of the card width, and it is centred at 85% of
                // both the card's width and height, near the top-right corner. It is added only
                // when the count is above zero.
                Group noti = new Group();
                TextureRegion notificationRegion = this.game.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion("btnCircle");
                notificationRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                Image redCircle = new Image(notificationRegion);
                redCircle.setColor(new Color(1, 0, 0, 1));
                redCircle.setWidth(tableChooser.getWidth() * 0.25f);
                redCircle.setHeight(tableChooser.getWidth() * 0.25f);
                noti.addActor(redCircle);
                noti.setWidth(redCircle.getWidth());
                noti.setHeight(redCircle.getHeight());
                noti.setOrigin(noti.getWidth() / 2, noti.getHeight() / 2);
                noti.setPosition(tableChooser.getWidth() * 0.85f - noti.getOriginX(),
                    tableChooser.getHeight() * 0.85f - noti.getOriginY());
                Label number = new Label("1", new Label.LabelStyle(this.game.getSmallFont().getFont(), Color.WHITE));
                number.setOrigin(number.getWidth() * 0.5f, number.getHeight() * 0.5f);
                number.setTouchable(Touchable.disabled);
                number.setPosition(redCircle.getWidth() * 0.5f - number.getOriginX(), redCircle.getHeight() * 0.5f - number.getOriginY());
                noti.addActor(number);
                tableChooser.addActor(noti);
            }

            // NewTableListener handles taps on the card and receives the pending count.
            // ColorPressListener receives tablaF, the dark card background.
            tableChooser.addListener(new NewTableListener(this,
                availableTables));
            tableChooser.addListener(new ColorPressListener(this, tablaF));

            tabla.addActor(tableChooser);

            stage.addActor(tabla);

        } catch (Exception e) {
            // The stack trace goes to standard error, the message to sceneLogger, and the
            // exception with the game to ServerClient.reportError. The exception does not
            // propagate, so construction finishes normally with a partial layout.
            e.printStackTrace();
            sceneLogger.error(e.toString());
            ServerClient.reportError(game, e);
        }

    }

    /**
     * Builds the category tabs of the items panel and shows the items of the
     * default category.
     *
     * @param table Group for placing the tabs into.
     * @param background Background image for the tabs which are clickable
     */
    private void buildCategoryTabs(Group content, Image background) {
        // category is an invisible square as wide and tall as background's width, with touch
        // disabled, centred at 55% of content's height. It exists only to hold the titles table.
        Group category = new Group();
        Image category_imgBg = new Image(game.getSkin().getDrawable("bg_white"));
        category_imgBg.setColor(new Color(60 / 255f, 33 / 255f, 19 / 255f, 0));
        category_imgBg.setWidth(background.getWidth());
        category_imgBg.setHeight(background.getWidth());
        category_imgBg.setOrigin(category_imgBg.getWidth() * 0.5f, category_imgBg.getHeight() * 0.5f);
        category_imgBg.setTouchable(Touchable.disabled);
        category.addActor(category_imgBg);
        category.setWidth(category_imgBg.getWidth());
        category.setHeight(category_imgBg.getHeight());
        category.setOrigin(category.getWidth() / 2, category.getHeight() / 2);
        category.setPosition(content.getWidth() * 0.5f - category.getOriginX(),
            content.getHeight() * 0.55f - category.getOriginY());

        // The titles table is centred on content's top edge, because its y is content's height
        // minus half its own height. Its height is 17% of the square; the tab strip is wrapped in
        // a scroll pane inside it.
        Table titles = new Table();
        titles.setColor(new Color(1, 0, 0, 1));
        titles.setWidth(category_imgBg.getWidth());
        titles.setHeight(category_imgBg.getHeight() * 0.17f);
        titles.setOrigin(titles.getWidth() * 0.5f, titles.getHeight() * 0.5f);
        titles.setPosition(content.getWidth() * 0.5f - titles.getOriginX(),
            content.getHeight() - titles.getOriginY());

        category.addActor(titles);

        // setTransform(true) makes the table apply its own transform to its children when drawing.
        // The grid tables in buildItemGrid set the same flag.
        Table scrollables = new Table();
        scrollables.setTransform(true);
        // Tab sizes come from background's width. With a width of 100, each tab is 45 by 17, and
        // padLeft is 45 × 0.2 × 0.2 = 1.8, so two tabs take 93.6 of the 100-wide scroll pane; any
        // further tabs are reached by scrolling sideways.
        float itemWidth = background.getWidth() * 0.45f;
        float itemHeight = background.getWidth() * 0.17f;

        float padding = itemWidth * 0.2f;

        List tabs = new ArrayList();

        // The tabs follow the iteration order of the categories map's key set. Each key also
        // serves as the bundle key for the tab text and as the category name handed to
        // SelectImageListener.
        for (String catLabel : (Set<String>) game.getCategories().keySet()) {

            Group group = new Group();
            Image bg = new Image(game.getSkin().getDrawable("bg_white"));
            // The tab image carries the category name as its actor name. Code holding the shared
            // tabs list can tell the tabs apart by getName().
            bg.setName(catLabel);
            // Every tab listener gets the same tabs list. Because the list keeps filling as the
            // loop runs, each listener can reach all tab images once the loop has finished, not
            // only the ones built before it.
            tabs.add(bg);
            // The DEPORTES tab starts with the dark, semi-transparent colour and every other tab
            // with opaque light brown. This matches the DEPORTES grid built at the end of this
            // method.
            if ("DEPORTES".equals(catLabel)) {
                bg.setColor(new Color(60 / 255f, 33 / 255f, 19 / 255f, 0.4f));
            } else {
                bg.setColor(new Color(135 / 255f, 85 / 255f, 0f, 1f));
            }

            bg.setWidth(itemWidth);
            bg.setHeight(itemHeight);
            group.setWidth(bg.getWidth());
            group.setHeight(bg.getHeight());
            group.setOrigin(group.getWidth() * 0.5f, group.getHeight() * 0.5f);
            group.setPosition(content.getWidth() * 0.5f - group.getOriginX(),
                content.getHeight() * 0.5f - group.getOriginY());

            // SelectImageListener is attached to the tab image, not the group, and receives the
            // shared tabs list, this tab's category, and the same content and background that
            // buildItemGrid takes.
            bg.addListener(new SelectImageListener(this, tabs, catLabel, content,
                background));

            group.addActor(bg);

            // The text uses the mini font, not the small font used elsewhere, and is centred on
            // the tab. Touch is disabled on the label so taps reach the tab image under it.
            Label tabLabel = new Label(game.getBundle().get(catLabel),
                game.getMiniFont().getLabelStyle());
            tabLabel.setOrigin(tabLabel.getWidth() * 0.5f, tabLabel.getHeight() * 0.5f);
            tabLabel.setTouchable(Touchable.disabled);
            tabLabel.setPosition(bg.getWidth() * 0.5f - tabLabel.getOriginX(),
                bg.getHeight() * 0.5f - tabLabel.getOriginY());

            group.addActor(tabLabel);

            // row() is never called on scrollables, so every tab goes into the same row and the
            // tabs form one horizontal strip. padLeft puts the small gap before each tab,
            // including the first.
            scrollables.add(group).width(itemWidth).height(itemHeight).padLeft(padding * 0.2f);
        }

        // The scroll pane wraps the strip in a cell as wide as background and 22% of its width
        // tall. That cell is taller than the 17% tabs inside it.
        ScrollPane sv = new ScrollPane(scrollables);
        titles.add(sv).width(background.getWidth()).height(background.getWidth() * .22f);

        content.addActor(category);

        // The first grid always shows DEPORTES, whatever order the map gives the tabs, which is
        // why that tab was drawn as the selected one.
        buildItemGrid(content, background, "DEPORTES");

    }

    /**
     * Display a scroll of items for the category which is selected. Owned items
     * are shaded and not clickable.
     *
     * @param content Group the item grid is added to.
     * @param background Image that gives the size of the grid.
     * @param cat Current category selected; "DEPORTES" when null.
     */
    public final void buildItemGrid(Group content, Image background, String cat) {
        // A null category falls back to DEPORTES. Any other name must be a key of
        // game.getCategories(), because the lookup below casts the map value and calls
        // getListaItems on it.
        String category = cat != null ? cat : "DEPORTES";
        Group category_table = new Group();
        // categoryGroup is pointed at the newest grid before the grid is filled. This method
        // removes nothing from content; an earlier grid stays reachable only through the value
        // this assignment replaces.
        categoryGroup = category_table;
        Image category_imgBg = new Image(game.getSkin().getDrawable("bg_white"));
        category_imgBg.setColor(new Color(0, 1f, 0, 0));
        category_imgBg.setWidth(background.getWidth());
        // The invisible backing is as wide as background and 1.15 times that width tall, centred
        // in content. The scrolling table catItems is 1.3 times the width tall and centred
        // slightly left of centre, at 48% of content's width.
        category_imgBg.setHeight(background.getWidth() * 1.15f);
        category_imgBg.setOrigin(category_imgBg.getWidth() * 0.5f, category_imgBg.getHeight() * 0.5f);
        category_imgBg.setTouchable(Touchable.disabled);
        category_table.addActor(category_imgBg);
        category_table.setWidth(category_imgBg.getWidth());
        category_table.setHeight(category_imgBg.getHeight());
        category_table.setOrigin(category_table.getWidth() / 2, category_table.getHeight() / 2);
        category_table.setPosition(content.getWidth() * 0.5f - category_table.getOriginX(),
            content.getHeight() * 0.5f - category_table.getOriginY());

        Table catItems = new Table();
        catItems.setTransform(true);
        catItems.setWidth(background.getWidth());
        catItems.setHeight(background.getWidth() * 1.3f);
        catItems.setOrigin(catItems.getWidth() * 0.5f, catItems.getHeight() * 0.5f);
        catItems.setPosition(content.getWidth() * 0.48f - catItems.getOriginX(),
            content.getHeight() * 0.5f - catItems.getOriginY());

        category_table.addActor(catItems);

        Table items = new Table();
        items.setTransform(true);
        // Tiles are square, 30% of background's width, with a left pad of 10% of a tile. With a
        // width of 100, each tile takes 30 plus 3, so three tiles fill 99 of the 100, and each
        // cell is 33 tall, 10% more than the tile.
        float itemWidth = background.getWidth() * 0.30f;
        float itemHeight = background.getWidth() * 0.30f;
        int column = 1;
        float padding = itemWidth * 0.1f;
        int rows = 0;
        // The category's item list is cast and walked in list order. An empty list adds no tiles
        // and leaves rows at 0, so the table gets no bottom pad.
        List itemsByCat = ((Categoria) game.getCategories().get(category)).getListaItems();

        for (Item item : (List<Item>) itemsByCat) {

            // column counts the cells of the current row, 1 to 3, and rows counts the rows that
            // have started. Seven items get columns 1,2,3,1,2,3,1, which gives rows = 3.
            column = column > 3 ? 1 : column;
            // A new row is counted whenever the cell about to be added is the first of a row.
            rows = column == 1 ? rows + 1 : rows;
            Group itemElement = new Group();
            Image black = new Image(game.getSkin().getDrawable("bg_white"));
            black.setColor(new Color(0, 0, 0, 1));
            black.setWidth(itemWidth);
            black.setHeight(itemHeight);
            itemElement.addActor(black);
            itemElement.setWidth(black.getWidth());
            itemElement.setHeight(black.getHeight());
            itemElement.setOrigin(itemElement.getWidth() * 0.5f, itemElement.getHeight() * 0.5f);
            itemElement.setPosition(category_imgBg.getWidth() * 0.5f - itemElement.getOriginX(),
                category_imgBg.getHeight() * 0.5f - itemElement.getOriginY());

            itemElement.addActor(black);

            // The item's name is the region name looked up in items.pack. The icon is 40% of the
            // tile and centred at 65% of its height, above the coin and price row.
            TextureRegion itemRegion = game.assets.get("items/items.pack", TextureAtlas.class).findRegion(item.getName());
            itemRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            Image img = new Image(itemRegion);
            img.setTouchable(Touchable.disabled);
            img.setWidth(itemWidth * 0.4f);
            img.setHeight(itemHeight * 0.4f);
            img.setOrigin(img.getWidth() * 0.5f, img.getHeight() * 0.5f);
            itemElement.addActor(img);
            img.setPosition(black.getWidth() * 0.5f - img.getOriginX(),
                black.getHeight() * 0.65f - img.getOriginY());

            TextureRegion itemCoinRegion = game.assets.get("loteria/loteria.txt", TextureAtlas.class).findRegion("coin");
            itemCoinRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            Image itemCoin = new Image(itemCoinRegion);
            itemCoin.setTouchable(Touchable.disabled);
            // The coin is a fifth of the tile and centred at 30% of its width. The price label is
            // centred at 63% of the width, and both sit on the line at 22% of the tile height.
            itemCoin.setWidth(itemWidth * 0.2f);
            itemCoin.setHeight(itemHeight * 0.2f);
            itemCoin.setOrigin(itemCoin.getWidth() * 0.5f, itemCoin.getHeight() * 0.5f);
            itemElement.addActor(itemCoin);
            itemCoin.setPosition(black.getWidth() * 0.3f - itemCoin.getOriginX(),
                black.getHeight() * 0.22f - itemCoin.getOriginY());

            // getMoney returns text that Double.parseDouble turns into a number for formatShort.
            // Text that is not a number throws NumberFormatException and ends the grid at this
            // tile; during construction the constructor's handler catches it.
            Label money = new Label(NumberFormatter.formatShort(
                Double.parseDouble(item.getMoney())),
                game.getSmallFont().getLabelStyle());
            money.setOrigin(money.getWidth() * 0.5f, money.getHeight() * 0.5f);
            money.setTouchable(Touchable.disabled);
            itemElement.addActor(money);
            money.setPosition(black.getWidth() * 0.63f - money.getOriginX(),
                black.getHeight() * 0.22f - money.getHeight() * 0.5f);

            // A tile for an item the database already holds gets a half-transparent black overlay
            // of the tile's size and no listener on itemElement. Only tiles for items not yet held
            // get the click and press listeners.
            if (game.getDatabase().hasItem(item.getId())) {
                black.clearListeners();
                Image owned = new Image(game.getSkin().getDrawable("bg_white"));
                owned.setColor(new Color(0, 0, 0, 0.5f));
                owned.setWidth(itemWidth);
                owned.setHeight(itemHeight);
                owned.setOrigin(black.getWidth() * 0.5f, black.getHeight() * 0.5f);
                itemElement.addActor(owned);
            } else {
                // ItemTileClickListener receives content, background, the item, the tile and its
                // black background. These match the arguments of showBuyItemDialog apart from
                // content.
                itemElement.addListener(new ItemTileClickListener(this, content, background, item, itemElement, black));
                itemElement.addListener(new ItemTilePressListener(this, itemElement));
            }

            // The third tile of a row calls row(), so the next add starts a new row. Together with
            // the column reset above, seven items are laid out as 3, 3 and 1.
            if (column == 3) {
                items.add(itemElement).width(itemWidth).height(itemHeight * 1.1f).padLeft(padding).row();
            } else {
                items.add(itemElement).width(itemWidth).height(itemHeight * 1.1f).padLeft(padding);
            }
            column++;
        }

        // The bottom pad shrinks as the row count grows: 56% of content's height for 2 rows, 30%
        // for 3 and 13% for 4. One row, or five or more, gets none.
        if (rows == 2) {
            items.padBottom(content.getHeight() * 0.56f);
        } else if (rows == 3) {
            items.padBottom(content.getHeight() * 0.30f);
        } else if (rows == 4) {
            items.padBottom(content.getHeight() * 0.13f);
        }

        // The scroll pane holds the whole grid and sits in a cell of background's width and 1.3
        // times that width in height. Grids taller than that scroll vertically.
        ScrollPane iScrollV = new ScrollPane(items);

        catItems.add(iScrollV).width(background.getWidth()).height(background.getWidth() * 1.3f);

        // The grid is added to content after the tab square from buildCategoryTabs, so it is drawn
        // over it wherever the two overlap.
        content.addActor(category_table);

    }

    /**
     * Build dismiss and yes buttons for dialog of ok to buy the item that was
     * clicked
     *
     * @param background image whose height sizes the dialog
     * @param item item to buy
     * @param itemTile tile of the clicked item
     * @param itemTileBg background image of the clicked item's tile
     */
    public final void showBuyItemDialog(Image background, Item item, Group itemTile, Image itemTileBg) {

        // The popup is 50% by 85% of the screen height, centred at half the width and 46.5% of the
        // height, the same centre as the items panel. Its half-transparent backdrop takes touches,
        // so taps inside its bounds stop there instead of reaching the tiles under it.
        Group popup = new Group();

        Image dialog = new Image(game.getSkin().getDrawable("bg_white"));
        dialog.setColor(new Color(0, 0, 0, 0.5f));
        dialog.setWidth(game.getScreenHeight() * 0.50f);
        dialog.setHeight(game.getScreenHeight() * 0.85f);
        dialog.setOrigin(dialog.getWidth() * 0.5f, dialog.getHeight() * 0.5f);
        popup.setWidth(dialog.getWidth());
        popup.setHeight(dialog.getHeight());
        popup.setOrigin(popup.getWidth() * 0.5f, popup.getHeight() * 0.5f);
        popup.addActor(dialog);
        // popup and dialog have the same size, so subtracting the dialog's origin centres the
        // whole popup.
        popup.setPosition(game.getScreenWidth() * 0.5f - dialog.getOriginX(),
            game.getScreenHeight() * 0.465f - dialog.getOriginY());

        Image box = new Image(game.getSkin().getDrawable("bg_white"));

        // The cream box does not take touches, so taps on it fall through to the dialog backdrop
        // inside the same popup.
        box.setColor(new Color(253 / 255f, 240 / 255f, 217 / 255f, 1f));
        box.setTouchable(Touchable.disabled);
        // The inner box takes both its width and height from background's height, so it keeps a 3:2
        // shape whatever the caller passes.
        box.setWidth(background.getHeight() * 0.9f);
        box.setHeight(background.getHeight() * 0.6f);
        box.setOrigin(box.getWidth() * 0.5f, box.getHeight() * 0.5f);
        popup.addActor(box);
        box.setPosition(dialog.getWidth() * 0.5f - box.getOriginX(),
            dialog.getHeight() * 0.45f - box.getOriginY());

        Label.LabelStyle labelStyle = new Label.LabelStyle(game.getSmallFont().getFont(),
            new Color(124 / 255f, 75 / 255f, 0, 1f));
        Label title = new Label(game.getBundle().get("comprar"), labelStyle);
        title.setOrigin(title.getWidth() * 0.5f, title.getHeight() * 0.5f);

        title.setTouchable(Touchable.disabled);
        popup.addActor(title);

        // The title is centred at 59% of the dialog height. The item icon, 30% of the box height,
        // is centred at 47.5%, and both buttons sit on the 33% line below it.
        title.setPosition(dialog.getWidth() * 0.5f - title.getOriginX(),
            dialog.getHeight() * 0.59f - title.getOriginY());

        // The icon uses the same items.pack region as the tile, looked up by the item's name.
        TextureRegion itemImg_region = game.assets.get("items/items.pack", TextureAtlas.class).findRegion(item.getName());
        itemImg_region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        Image itemImage = new Image(itemImg_region);
        itemImage.setTouchable(Touchable.disabled);
        itemImage.setWidth(box.getHeight() * 0.3f);
        itemImage.setHeight(box.getHeight() * 0.3f);
        itemImage.setOrigin(itemImage.getWidth() * 0.5f, itemImage.getHeight() * 0.5f);
        popup.addActor(itemImage);

        itemImage.setPosition(dialog.getWidth() * 0.5f - itemImage.getOriginX(),
            dialog.getHeight() * 0.475f - itemImage.getOriginY());

        // The confirm button is centred at 28% of the dialog width and the decline button at 72%.
        // Each is 45% of the box width and 28% of its height.
        Group si = new Group();

        Image siBg = new Image(game.getSkin().getDrawable("bg_white"));
        siBg.setColor(new Color(124 / 255f, 75 / 255f, 0, 1f));
        siBg.setWidth(box.getWidth() * 0.45f);
        siBg.setHeight(box.getHeight() * 0.28f);
        si.addActor(siBg);
        si.setWidth(siBg.getWidth());
        si.setHeight(siBg.getHeight());
        si.setOrigin(si.getWidth() * 0.5f, si.getHeight() * 0.5f);
        si.setPosition(dialog.getWidth() * 0.28f - si.getOriginX(),
            dialog.getHeight() * 0.33f - si.getOriginY());
        popup.addActor(si);

        labelStyle = new Label.LabelStyle(game.getSmallFont().getFont(), Color.WHITE);
        Label siLabel = new Label(game.getBundle().get("siMin"), labelStyle);
        siLabel.setOrigin(siLabel.getWidth() * 0.5f, siLabel.getHeight() * 0.5f);
        siLabel.setTouchable(Touchable.disabled);
        siLabel.setPosition(siBg.getWidth() * 0.5f - siLabel.getOriginX(),
            siBg.getHeight() * 0.5f - siLabel.getOriginY());
        si.addActor(siLabel);

        // The confirm listener receives the item, the whole popup, and the tapped tile with its
        // black background. BuyItemYesPressListener receives only the button group.
        si.addListener(new BuyItemListener(this, item, popup, itemTile, itemTileBg));
        si.addListener(new BuyItemYesPressListener(this, si));

        final Group no = new Group();

        Image noBg = new Image(game.getSkin().getDrawable("bg_white"));
        noBg.setColor(new Color(124 / 255f, 75 / 255f, 0, 1f));
        noBg.setWidth(box.getWidth() * 0.45f);
        noBg.setHeight(box.getHeight() * 0.28f);
        no.addActor(noBg);
        no.setWidth(noBg.getWidth());
        no.setHeight(noBg.getHeight());
        no.setOrigin(no.getWidth() * 0.5f, no.getHeight() * 0.5f);
        no.setPosition(dialog.getWidth() * 0.72f - no.getOriginX(),
            dialog.getHeight() * 0.33f - no.getOriginY());
        labelStyle = new Label.LabelStyle(game.getSmallFont().getFont(), Color.WHITE);
        Label noLabel = new Label(game.getBundle().get("noMin"), labelStyle);
        noLabel.setOrigin(noLabel.getWidth() * 0.5f, noLabel.getHeight() * 0.5f);
        noLabel.setTouchable(Touchable.disabled);
        noLabel.setPosition(noBg.getWidth() * 0.5f - noLabel.getOriginX(),
            noBg.getHeight() * 0.5f - noLabel.getOriginY());
        no.addActor(noLabel);

        // RemoveGroupListener receives the popup. BuyItemNoPressListener receives the decline
        // button, in the same way as the confirm button's press listener.
        no.addListener(new RemoveGroupListener(this, popup));
        no.addListener(new BuyItemNoPressListener(this, no));

        popup.addActor(no);

        // The popup is added to the stage last, so it draws over every other actor, including the
        // grid and the tab strip.
        stage.addActor(popup);

    }

    /**
     * Removes the loading animation and builds the coin products, two per row,
     * in the coins panel.
     */
    public final void buildProducts() {
        // The loading group is taken off its parent and its children are cleared, and the null
        // check skips this when it was never built. The tiles below still need leftDialogImage,
        // productsPanel and productsContainer, which only the constructor's non-iOS branch sets.
        if (loadingGroup != null) {
            loadingGroup.remove();
            loadingGroup.clear();
        }
        int column = 1;
        int row = 0;
        float xPos = 0;
        float yPos = 0f;
        // Products fill two columns, at 28% and 72% of the panel width. When column reaches 3 it
        // is reset to 1 and a new row starts half a panel height lower, so four products land at
        // (0.28, 0.9), (0.72, 0.9), (0.28, 0.4) and (0.72, 0.4) of the panel's width and height.
        for (Product product : (List<Product>) products) {
            if (column == 1) {
                xPos = 0.28f;
            } else if (column == 2) {
                xPos = 0.72f;
            } else if (column == 3) {
                xPos = 0.28f;
                column = 1;
                row++;
                yPos = row * 0.5f;
            }

            Group coinsG = new Group();
            Image black = new Image(game.getSkin().getDrawable("bg_white"));
            black.setColor(new Color(0, 0, 0, 1));
            // The tile's side is 35% of the coins panel background's width, not of productsPanel.
            // Its centre is still placed in productsPanel's fractions.
            black.setWidth(leftDialogImage.getWidth() * 0.35f);
            black.setHeight(leftDialogImage.getWidth() * 0.35f);
            coinsG.addActor(black);
            coinsG.setWidth(black.getWidth());
            coinsG.setHeight(black.getHeight());
            coinsG.setOrigin(coinsG.getWidth() / 2, coinsG.getHeight() / 2);
            coinsG.setPosition(xPos * productsPanel.getWidth() - coinsG.getOriginX(),
                productsPanel.getHeight() * (0.9f - yPos) - coinsG.getOriginY());

            TextureRegion stackCoinsRegion = game.assets.get("loteria/loteria.txt", TextureAtlas.class)
                .findRegion("stackcoins");
            stackCoinsRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            // The coin stack is half the tile and centred at 60% of its height. The price label
            // below takes the line at 17%.
            Image stackCoins = new Image(stackCoinsRegion);
            stackCoins.setWidth(black.getWidth() * 0.5f);
            stackCoins.setHeight(black.getHeight() * 0.5f);
            stackCoins.setOrigin(stackCoins.getWidth() / 2, stackCoins.getHeight() / 2);
            stackCoins.setPosition(black.getWidth() * 0.5f - stackCoins.getOriginX(),
                black.getHeight() * 0.6f - stackCoins.getOriginY());

            coinsG.addActor(stackCoins);

            // Three shine effects share one size, a fifth of the tile's width, and differ only in
            // two values derived from the tile's width and height. Each is started with animate()
            // before it is added to the tile.
            ShineEffect shine = new ShineEffect(game, black.getWidth() * 0.2f,
                black.getWidth() * 0.2f, black.getWidth() * 0.7f,
                black.getHeight() * -1.5f);
            shine.animate();
            coinsG.addActor(shine);

            ShineEffect shine2 = new ShineEffect(game, black.getWidth() * 0.2f,
                black.getWidth() * 0.2f, black.getWidth() * 1.03f, black
                    .getHeight() * -1.72f);
            shine2.animate();
            coinsG.addActor(shine2);

            ShineEffect shine3 = new ShineEffect(game, black.getWidth() * 0.2f,
                black.getWidth() * 0.2f, black.getWidth() * 1.5f,
                black.getHeight() * -1.25f);
            shine3.animate();
            coinsG.addActor(shine3);

            Label.LabelStyle priceStyle = new Label.LabelStyle(game.getSmallFont().getFont(),
                new Color(1, 1, 1, 1));
            // The price is parsed from getValue text with Double.parseDouble, as for items. A
            // non-numeric value throws here, and no try block in this method catches it.
            Label money = new Label(NumberFormatter.formatShort(
                Double.parseDouble(product.getValue())),
                priceStyle);
            money.setTouchable(Touchable.disabled);
            money.setOrigin(money.getWidth() * 0.5f, money.getHeight() * 0.5f);
            money.setPosition(black.getWidth() * 0.5f - money.getOriginX(),
                black.getHeight() * 0.17f - money.getOriginY());
            coinsG.addActor(money);

            // BuyProductListener receives the product of this tile. ProductPressListener receives
            // the tile group, following the same pairing as the other buttons.
            coinsG.addListener(new BuyProductListener(this, product));
            coinsG.addListener(new ProductPressListener(this, coinsG));

            // Each call adds fresh tiles to productsContainer without removing any from a previous
            // call. Two calls show every product twice, with the second set stacked on the first.
            productsContainer.addActor(coinsG);
            column++;
        }

    }

    /**
     * Creates a dialog for buying a custom table with coins (monedas).
     */
    public final void showBuyTableDialog() {
        // The table dialog's backdrop is 45% by 68% of the screen height, half-transparent black,
        // and sets the popup's size.
        Group popup = new Group();

        Image dialog = new Image(game.getSkin().getDrawable("bg_white"));
        dialog.setColor(new Color(0, 0, 0, 0.5f));
        dialog.setWidth(game.getScreenHeight() * 0.45f);
        dialog.setHeight(game.getScreenHeight() * 0.68f);
        popup.addActor(dialog);
        popup.setWidth(dialog.getWidth());
        popup.setHeight(dialog.getHeight());
        popup.setOrigin(popup.getWidth() / 2, popup.getHeight() / 2);
        // The table dialog is centred at 80% of the width and 34% of the height.
        popup.setPosition(game.getScreenWidth() * 0.8f - popup.getOriginX(),
            game.getScreenHeight() * 0.34f - popup.getOriginY());

        // box is a Group, and the title and both buttons are added to it. Their positions are
        // therefore relative to box, not to the dialog.
        Group box = new Group();

        Image boxBg = new Image(game.getSkin().getDrawable("bg_white"));
        boxBg.setColor(new Color(253 / 255f, 240 / 255f, 217 / 255f, 1f));
        boxBg.setWidth(dialog.getWidth() * 0.90f);
        // Both sides of the cream box come from the dialog's width: 90% of it wide and 60% of it
        // tall. The box is centred in the dialog.
        boxBg.setHeight(dialog.getWidth() * 0.6f);
        boxBg.setOrigin(boxBg.getWidth() * 0.5f, boxBg.getHeight() * 0.5f);
        box.setWidth(boxBg.getWidth());
        box.setHeight(boxBg.getHeight());
        box.setOrigin(box.getWidth() * 0.5f, box.getHeight() * 0.5f);
        box.addActor(boxBg);
        box.setPosition(dialog.getWidth() * 0.5f - box.getOriginX(),
            dialog.getHeight() * 0.5f - box.getOriginY());
        popup.addActor(box);

        Label.LabelStyle labelStyle = new Label.LabelStyle(game.getSmallFont().getFont(),
            new Color(124 / 255f, 75 / 255f, 0, 1f));
        Label title = new Label(game.getBundle().get("comprar"), labelStyle);
        title.setOrigin(title.getWidth() * 0.5f, title.getHeight() * 0.5f);

        box.addActor(title);

        // The title is centred at 70% of the box height, above the buttons. Touch is left enabled
        // on it, unlike on the button captions.
        title.setPosition(boxBg.getWidth() * 0.5f - title.getOriginX(),
            boxBg.getHeight() * 0.7f - title.getOriginY());

        final Group yes = new Group();
        Image yesBg = new Image(game.getSkin().getDrawable("bg_white"));
        yesBg.setColor(new Color(124 / 255f, 75 / 255f, 0, 1f));
        yesBg.setWidth(boxBg.getWidth() * 0.45f);
        yesBg.setHeight(boxBg.getHeight() * 0.3f);
        yes.addActor(yesBg);

        yes.setWidth(yesBg.getWidth());
        yes.setHeight(yesBg.getHeight());
        yes.setOrigin(yes.getWidth() / 2, yes.getHeight() / 2);
        // The two buttons are centred at 25% and 75% of the box width, and each is 45% wide. On a
        // 100-wide box they span 2.5 to 47.5 and 52.5 to 97.5, with 5 between them, both centred
        // at 22% of the box height.
        yes.setPosition(boxBg.getWidth() * 0.25f - yes.getOriginX(),
            boxBg.getHeight() * 0.22f - yes.getOriginY());

        labelStyle = new Label.LabelStyle(game.getSmallFont().getFont(), Color.WHITE);
        Label yesLabel = new Label(game.getBundle().get("siMin"), labelStyle);
        yesLabel.setOrigin(yesLabel.getWidth() * 0.5f, yesLabel.getHeight() * 0.5f);
        yesLabel.setTouchable(Touchable.disabled);
        yesLabel.setPosition(yesBg.getWidth() * 0.5f - yesLabel.getOriginX(),
            yesBg.getHeight() * 0.5f - yesLabel.getOriginY());
        yes.addActor(yesLabel);

        // BuyTableListener receives the popup. BuyTableYesPressListener receives the yes button
        // group.
        yes.addListener(new BuyTableListener(this, popup));
        yes.addListener(new BuyTableYesPressListener(this, yes));
        box.addActor(yes);

        Group no = new Group();

        Image noBg = new Image(game.getSkin().getDrawable("bg_white"));
        noBg.setColor(new Color(124 / 255f, 75 / 255f, 0, 1f));
        noBg.setWidth(boxBg.getWidth() * 0.45f);
        noBg.setHeight(boxBg.getHeight() * 0.3f);
        no.addActor(noBg);

        no.setWidth(noBg.getWidth());
        no.setHeight(noBg.getHeight());
        no.setOrigin(no.getWidth() / 2, no.getHeight() / 2);
        no.setPosition(boxBg.getWidth() * 0.75f - no.getOriginX(),
            boxBg.getHeight() * 0.22f - no.getOriginY());
        labelStyle = new Label.LabelStyle(game.getSmallFont().getFont(), Color.WHITE);
        Label noLabel = new Label(game.getBundle().get("noMin"), labelStyle);
        noLabel.setOrigin(noLabel.getWidth() * 0.5f, noLabel.getHeight() * 0.5f);
        noLabel.setTouchable(Touchable.disabled);
        noLabel.setPosition(noBg.getWidth() * 0.5f - noLabel.getOriginX(),
            noBg.getHeight() * 0.5f - noLabel.getOriginY());
        no.addActor(noLabel);

        // DismissGroupListener receives the popup. BuyTableNoPressListener receives the no button,
        // mirroring the yes button's pair of listeners.
        no.addListener(new DismissGroupListener(this, popup));
        no.addListener(new BuyTableNoPressListener(this, no));

        box.addActor(no);

        // Added last, the table dialog draws above everything else. Its backdrop takes touches
        // inside its bounds.
        stage.addActor(popup);
    }

    /**
     * Returns the coin amount shown on the watch-video button.
     */
    public final long getVideoReward() {
        // This is the same value the video button's label was built from, read as a long.
        return videoReward;
    }

    /**
     * Disposes the scene, reporting any error.
     */
    @Override
    public final void dispose() {
        // Any exception from the base class's dispose is passed to ServerClient.reportError
        // instead of being thrown. The caller of dispose carries on either way.
        try {
            super.dispose();
        } catch (Exception e) {
            ServerClient.reportError(game, e);
        }
    }

    /**
     * Not used here.
     */
    @Override
    public final void hide() {

    }

    /**
     * Not used here.
     */
    @Override
    public final void pause() {

    }

    /**
     * Clears the screen, draws the stage and handles the back and menu keys.
     */
    @Override
    public final void render(final float delta) {

        // glClear uses the clear colour already in effect, so the colour set on the next line
        // applies to the following frame's clear onward.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glClearColor(0.2f, 0.2f, 0.4f, 1);
        // The camera is updated, then stage.act advances every running action by delta, such as
        // the shake, the wheel and the spinner, before stage.draw renders the frame.
        camera.update();
        stage.act(delta);
        stage.draw();

        // isKeyJustPressed is true only in the frame the key goes down, so holding the key
        // triggers the handling once. Android back and desktop Escape lead to the same call with
        // ScreenId.levelTwo.
        if (Gdx.input.isKeyJustPressed(Keys.BACK)
            || Gdx.input.isKeyJustPressed(Keys.ESCAPE)) {
            handleBackKey(ScreenId.levelTwo);
        }
        // The menu key is checked on its own and passes the same screen id to validateScreen
        // instead of handleBackKey.
        if (Gdx.input.isKeyJustPressed(Keys.MENU)) {
            validateScreen(ScreenId.levelTwo);
        }
    }

    /**
     * Resize the scene. Not used here.
     */
    @Override
    public final void resize(final int width, final int height) {

    }

    /**
     * Resume the scene from a paused state. Not used here.
     */
    @Override
    public final void resume() {

    }

}
