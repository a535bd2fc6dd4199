/*
 * Hosts the libGDX LoteriaGame in an Android activity and acts as its platform side through
 * ServerListener: onCreate wraps the game view in a layout with banner and native ad views,
 * prepares interstitial and rewarded video ads, starts billing setup and gets Firebase Analytics.
 * Ad requests from the game become message codes on the static uiHandler. A purchase posts to
 * obtienePayload.php, whose reply goes to PurchaseLauncher, while verifyDeveloperPayload blocks
 * until validaPayload.php answers through a PayloadHolder. Activity results go to billingHelper
 * and then through a switch on request code, and rewarded videos credit money by the screen
 * showing when the reward arrives.
 */
package com.brarotec.loteriagame;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.utils.Logger;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.internal.ale;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.brarotec.analytics.ServerListener;
import com.brarotec.loteriagame.scenes.PlayScreen;
import com.brarotec.loteriagame.scenes.GameHomeScene;
import com.brarotec.loteriagame.scenes.LoteriaGame;
import com.brarotec.loteriagame.scenes.PlayingScreen;
import com.brarotec.loteriagame.scenes.ScreenMarket;
import com.brarotec.loteriagame.scenes.ScreenPlaying;
import com.brarotec.loteriagame.scenes.ScreenSelection;
import com.brarotec.loteriagame.util.IabHelper;
import com.brarotec.loteriagame.util.Inventory;
import com.brarotec.loteriagame.util.OnConsumeFinishedListener;
import com.brarotec.loteriagame.util.OnInventoryLoadedListener;
import com.brarotec.loteriagame.util.OnPurchaseFinishedListener;
import com.brarotec.loteriagame.util.Purchase;
import com.brarotec.server.AndroidPlatform;
import com.brarotec.server.NumberFormatter;
import com.brarotec.server.ResponseCallback;
import com.brarotec.server.ServerClient;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class AndroidLauncher extends AndroidApplication implements ServerListener,
		RewardedVideoAdListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback<Result> {

	/**
	 * Static, so each onCreate replaces the ad views left by any earlier instance of this
	 * activity.
	 */
	protected static AdView bannerAd = null;

	static InterstitialAd interstitialAd = null;

	protected static NativeExpressAdView nativeAd;

	/**
	 * One handler for the whole class, created when the class loads, so every instance posts its
	 * ad codes to the same queue.
	 */
	private static Handler uiHandler= new AdMessageHandler();
	
	private AndroidPlatform platform;
	
	private FirebaseAnalytics analytics;

	Logger logger = new Logger(this.getClass().getName(),Logger.DEBUG); 

	public LoteriaGame gameEngine;

	static RewardedVideoAd rewardedVideoAd;

	/**
	 * Set once under videoLock in onCreate so the first rewarded video load is requested a single
	 * time per instance; nothing clears it.
	 */
	private boolean videoLoadRequested;

	/**
	 * Needs gameView, so it can run only after initializeForView in onCreate; together the flags
	 * hide the status and navigation bars, and the sticky immersive flag lets a swipe show them
	 * only for a moment.
	 */
	private void hideSystemUi() {
		this.gameView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}
	private LegacyDataMigrator legacyDataMigrator;

	private View gameView;

	/**
	 * Runs for every activity result: billingHelper gets the first look, and the switch below
	 * still runs even when billing handled the result.
	 */
	@Override
	protected void onActivityResult(int requestCode,int responseCode, Intent data) {
		logger.info("*********************** AndroidLauncher onActivityResult requestCode:"+requestCode);
		logger.info("*********************** AndroidLauncher onActivityResult resultCode:"+responseCode);
		logger.info("*********************** AndroidLauncher onActivityResult data:"+data);
		// super.onActivityResult runs only when the helper exists and declines the result.
		if (billingHelper != null && !billingHelper.handleActivityResult(requestCode, responseCode, data)) {
	          super.onActivityResult(requestCode, responseCode, data);
	    } else {
	          logger.info("onActivityResult handled by IABUtil.");
	    }
		logger.info("switching code...");
	    switch (requestCode) {

	      // Clears the flags that onConnectionFailed set; shouldResolveError is not reset here, so
	      // it stays false.
	      case 9001:
	  		logger.info("onActivityResult with requestCode == RC_SIGN_IN, responseCode="
	                + responseCode + ", intent=" + data);
	    	signInInProgress = false;
	        resolvingError = false;
	        break;
	        
	      case 10002:
	        // RESULT_OK leaves the window flags alone; RESULT_CANCELED and response code 10005
	        // clear FLAG_KEEP_SCREEN_ON.
	        if (responseCode == RESULT_OK) {
				System.err.println("start game...............GAME.......");
	        } else if (responseCode == RESULT_CANCELED) {
				System.err.println("start game...............CANCELED.......");
				this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	        } else if(responseCode == 10005){
	        	this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	        }
	    	break;
	      case 13:
	    	  // Any response other than RESULT_OK shows the bundle text under
	    	  // habiliteElDispositivoParaJugar.
	    	  if(responseCode!=RESULT_OK){
	    		  this.gameEngine.showToast(gameEngine.getBundle().get("habiliteElDispositivoParaJugar"));
	    	  }
	    	  break;
	      case 15:
	    	  // Only RESULT_CANCELED counts as refusal; every other response code shows the
	    	  // dispositivoVisible text.
	    	  if(responseCode==RESULT_CANCELED){
	    		  this.gameEngine.showToast(gameEngine.getBundle().get("acepteParaHabilitarElDispositivo"));
	    	  }else{
	    		  this.gameEngine.showToast(gameEngine.getBundle().get("dispositivoVisible"));
	    	  }
	    	  break;
	      case 14:
	    	  if(responseCode ==RESULT_OK){
	    		 String opponentId =null;
		          Toast.makeText(this, "Oponente seleccionado: " + opponentId, Toast.LENGTH_LONG).show();
	    	  }else{
	    		  this.gameEngine.showToast(gameEngine.getBundle().get("seleccioneUnOponenteParaJugar"));
	    	  }
	  		break;
	      case 16:
	      // 17 is the request code onCreateDialog gives the Play services error dialog, so that
	      // dialog's result lands here.
	      case 17:
	    	  if(responseCode ==RESULT_CANCELED){
	    		  logger.info("CANCELADA");
	    	  }
	    	  break;
	      case 18:
	    	  if(responseCode ==RESULT_OK){
	    		  logger.info("Cargar 25 monedas al usuario..");

	    	  }
	    	  break;
	      default:
	    	  logger.error("Result no encontrado: "+requestCode);
	    	  break;
	    }
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		platform= new AndroidPlatform(this);
		
		// permitAll drops the thread policy checks, so network or disk work on the main thread is
		// not flagged or stopped.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		
		String base64EncodedPublicKey="YOUR_BASE64_ENCODED_PUBLIC_KEY";
		billingHelper = new IabHelper(this, base64EncodedPublicKey);
	    billingHelper
	    .enableDebugLogging(false);
	    
	    // billingHelper is assigned before setup starts, so onActivityResult can reach it. The
	    // setup result goes to SetupFinishedListener.
	    billingHelper
		 .startSetup(new SetupFinishedListener(this));
		
		RelativeLayout layout = new RelativeLayout(this);
		// requestWindowFeature must run before setContentView further down, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Clearing FLAG_FORCE_NOT_FULLSCREEN keeps it from overriding the FULLSCREEN flag set just
        // above.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        legacyDataMigrator= new LegacyDataMigrator(this);
        // The migrator is built first because the game takes it in its constructor; the two nulls
        // fill the remaining constructor arguments.
        gameEngine =
                new LoteriaGame(platform,this,null,legacyDataMigrator,null);
		// initializeForView returns the game's view without making it the content view; the layout
		// built here becomes the content instead.
		gameView= initializeForView(gameEngine, config);
		hideSystemUi();

		// Added first, so the ad views added after it draw on top of the game.
		layout.addView(gameView);

		ale.a().a(this, "YOUR_ADMOB_APP_ID");

		bannerAd = new AdView(this);
		bannerAd.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		bannerAd.setAdSize(AdSize.g);
		bannerAd.setVisibility(View.VISIBLE);
		bannerAd.refreshDrawableState();
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layout.addView(bannerAd, adParams);
		
		nativeAd = new NativeExpressAdView(this);
		nativeAd.setAdUnitId("YOUR_NATIVE_AD_UNIT_ID");
		nativeAd.setAdSize(new AdSize(360, 132));
		nativeAd.setVisibility(View.VISIBLE);
		nativeAd.refreshDrawableState();
		RelativeLayout.LayoutParams nativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Same rules as the banner, so both ads share the bottom-centre spot; the native ad, added
		// later, covers the banner where they overlap.
		nativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		nativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layout.addView(nativeAd, nativeParams);
		
		// Only created and given its unit id here; no ad is requested for it in onCreate.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		setContentView(layout);
		
				rewardedVideoAd = ale.a().a(this);
				rewardedVideoAd.setRewardedVideoAdListener(this);
				// The flag, checked and set under videoLock, lets this block request a video at
				// most once per instance.
				synchronized (videoLock) {
					if (!videoLoadRequested) {
						videoLoadRequested = true;
						Bundle extras = new Bundle();
						// The extras bundle goes to the AdMob adapter with this first request
						// only; the reload after a close sends none.
						extras.putBoolean("_noRefresh", true);
						AdRequest adRequest = new AdRequest.Builder()
								.addNetworkExtrasBundle(AdMobAdapter.class,extras).build();
						logger.info("loading video rewarded....L....O...A....D....");
						rewardedVideoAd.loadAd("YOUR_REWARDED_VIDEO_AD_UNIT_ID", adRequest);
					}
				}

		// logViewItem depends on this field; before this line it is null.
		analytics = FirebaseAnalytics.getInstance(this);
		GoogleSignInOptions.Builder signInOptionsBuilder = new GoogleSignInOptions.Builder(
				GoogleSignInOptions.d);

		signInOptionsBuilder.c().b().build();
	}

	@Override
	protected Dialog onCreateDialog(int code) {
		// Only dialog id 19 is built here; every other id gets the default handling.
		if (code != 19) {
			return super.onCreateDialog(code);
		} else {
			int available = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
			if (available == ConnectionResult.SUCCESS) {
				return null;
			}
			if (GooglePlayServicesUtil.isUserRecoverableError(available)) {
				// Recoverable errors get the platform dialog; errors the user cannot fix fall
				// through to a plain cancelable message.
				return GooglePlayServicesUtil.getErrorDialog(available,
						this, 17);
			}
			return new AlertDialog.Builder(this).setMessage("Error generico...")
					.setCancelable(true).create();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onStop() {
		logger.info("*********************** AndroidLauncher onStop 1");
		super.onStop();
		logger.info("onStop plusclient..");
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		System.out.println("***onWindowFocusChanged");
		super.onWindowFocusChanged(hasFocus);

		// Hides the System UI when the app is in focus

		if (hasFocus) {
			hideSystemUi();
		}
	}

	/**
	 * Ad actions are not performed here but posted to uiHandler as codes. This method sends 28 and
	 * loadInterstitialAd and showInterstitialAd send 25 and 26; the pairs for showNativeAd and showBannerAd are noted there.
	 */
	@Override
	public void showRewardedVideo() {
		logger.info("to show video rewarded..............");
		uiHandler.sendEmptyMessage(28);
	}

	@Override
	public void showNativeAd(boolean show) {
		logger.info("show native ad: "+show);
		// 29 shows the native ad, 30 removes it
		uiHandler.sendEmptyMessage(show?29:30);
	}
	@Override
	public void showBannerAd(boolean show) {
		logger.info("add banner ad: "+show);
		// 23 shows the banner, 24 removes it
		uiHandler.sendEmptyMessage(show?23:24);

	}
	/**
	 * Starts a purchase by first asking the server for a payload: the SKU is kept in pendingSku
	 * and the reply to obtienePayload.php goes to payloadResponse, so this method does not launch
	 * the purchase itself.
	 */
	@Override
	public void purchase(String productId, String sku) {
		logger.info("Intentando comprar monedas");
		logger.info("idProduct: "+productId+", SKU: "+sku);
		pendingSku=sku;
		Map<String,String> params = new HashMap<String,String>(3);
		params.put("idLogin", idLogin);
		params.put("id_product", productId);
		ServerClient.post("obtienePayload.php", payloadResponse,params);

	}

	/**
	 * Returns an empty string when the package lookup fails; the error is printed and reported
	 * through ServerClient.
	 */
	@Override
	public String getVersionName() {
		String versionName = "";
		try {
			versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			ServerClient.reportError(gameEngine, e);
		}
		return versionName;
	}

	/**
	 * Any exception is caught and reported, so a failed log never reaches the caller; a call
	 * before onCreate sets analytics fails with a NullPointerException that ends up there too.
	 */
	@Override
	public void logViewItem(String itemId, String category,String name) {
		try {
			
			// add custom values to bundle 
			Bundle bundle = new Bundle();
			bundle.putString("item_id", itemId);
			bundle.putString("item_name", name);
			bundle.putString("item_category", category);
			analytics.logEvent("view_item", bundle);
			
		} catch (Exception e) {
			e.printStackTrace();
			ServerClient.reportError(gameEngine, e);

		}
	}
	@Override
	public void loadInterstitialAd() {
		logger.info("to load interstitial..............");
		uiHandler.sendEmptyMessage(25);
	}

	@Override
	public void showInterstitialAd() {
		logger.info("to show intertitial..............");
		uiHandler.sendEmptyMessage(26);
	}
	@Override
	public void a() {

	}

	/**
	 * Load failures are not handled here; the only reload in this class is in
	 * onRewardedVideoAdClosed.
	 */
	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode) {
		
	}

	@Override
	public void b() {

	}

	@Override
	public void onConnectionSuspended(int cause) {

	}

	@Override
	public void c() {

	}

	@Override
	public void e() {

	}

	@Override
	public void onConnected(Bundle connectionHint) {
		logger.info("onConnected, load avatar from google...");
		logger.info("*********************** AndroidLauncher loadResourcesFromGoogle 1");
	}

	/**
	 * The reward credited depends on the current screen: the set-up screen and the match add their
	 * own reward, the store the amount its video button shows. The first branch casts to PlayScreen,
	 * so IosPlayScreen, which has no video button, would throw. A screen that matches no branch
	 * gets nothing.
	 */
	@Override
	public void onRewarded(RewardItem reward) {
		// The screen is read when the reward arrives, so whatever screen is showing then decides
		// the credit.
		Screen currentScreen = gameEngine.getScreen();
		if(currentScreen instanceof ScreenSelection){
			((PlayScreen)currentScreen).addWinnings();
			Toast.makeText(
					this,
					gameEngine.getBundle().format("congrats",
							((PlayScreen)currentScreen).getVideoReward()), Toast.LENGTH_SHORT).show();
		}else if(currentScreen instanceof ScreenPlaying){
			((PlayingScreen)currentScreen).addVideoReward();
			// The amount shown is read through PlayingScreen's static getVideoReward, not from the
			// current screen instance.
			Toast.makeText(
					this,
					gameEngine.getBundle().format("congrats",
							PlayingScreen.getVideoReward()), Toast.LENGTH_SHORT).show();
		}else if(currentScreen instanceof ScreenMarket){
				GameHomeScene store = (GameHomeScene)currentScreen;
				// Example: a balance of 1500 and a store reward of 50 give 1550, which
				// saveOpponents stores before the label is updated to show it.
				gameEngine.getHumanPlayer().setMoney(gameEngine.getHumanPlayer().getMoney()+store.getVideoReward());
				gameEngine.saveOpponents();
				store.moneyLabel.setText(NumberFormatter.formatWithSeparators(gameEngine.getHumanPlayer().getMoney()));
				Toast.makeText(
						this,
						gameEngine.getBundle().format("congrats",
								store.getVideoReward()), Toast.LENGTH_SHORT).show();
		}
	}

	private boolean resolvingError = false;
	/**
	 * Field initializers run in textual order, so this reads resolvingError as false and starts
	 * true.
	 */
	private boolean shouldResolveError = !resolvingError;
	private boolean signInInProgress = false;

	/**
	 * Only the first failure changes state: it sets resolvingError and clears shouldResolveError,
	 * and since nothing in this class sets shouldResolveError back to true, later failures only
	 * print.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {

		int err = connectionResult.getErrorCode();
		System.out.println("*********************** AndroidLauncher onConnectionFailed 1: "+err+", msg: "+connectionResult.getErrorMessage());
		if (!resolvingError && shouldResolveError) {
			shouldResolveError = false;
			signInInProgress = false;
			resolvingError = true;
		}
	}
	
	@Override
	public void onResult(Result result) {
	}
	
	/**
	 * Sent as the idLogin parameter in both server posts, from purchase and from
	 * verifyDeveloperPayload.
	 */
	private String idLogin="1234";
	
	final ResponseCallback productsResponse = new ProductsQueryListener(this);
	String pendingSku=null;

	private final Object videoLock = new Object();

	/**
	 * Reloads after each close so a video can be ready next time; the check skips the request
	 * while one is still loaded.
	 */
	@Override
	public void onRewardedVideoAdClosed() {
		if (!rewardedVideoAd.isLoaded()) {
			rewardedVideoAd.loadAd("YOUR_REWARDED_VIDEO_AD_UNIT_ID",
					new AdRequest.Builder().build());
		}
	}

	/**
	 * Blocks the calling thread until verifyPayloadResponse reports a result. The wait doubles before
	 * each sleep and the first sleep is 20 ms: 20, 40, 80 … 2560 ms by the eighth round, 5100 ms
	 * in all.
	 */
	final boolean verifyDeveloperPayload(Purchase purchase) {
		// Stays true unless the server answer is zero or below or any step throws.
		boolean valid = true;
		String developerPayload = purchase.getDeveloperPayload();
		try {
			Map<String,String> params = new HashMap<String,String>(3);
			params.put("idLogin", idLogin);
			params.put("payload", developerPayload);
			// A new holder per call means the loop below waits on this call's reply, not on one
			// already enabled by an earlier call.
			verifyPayloadResponse = new PayloadHolder(this);
			ServerClient.post("validaPayload.php", verifyPayloadResponse, params);
			// polls the callback, doubling the wait each time
			long waitMillis = 10L;
			while (!verifyPayloadResponse.isEnabled()) {
				Gdx.app.log("Net", "Waiting for response");
				waitMillis <<= 1;
				try {
					Thread.sleep(waitMillis);
				} catch (InterruptedException e) {
					// An interrupt is printed and the loop goes on waiting.
					e.printStackTrace();
				}
			}
			String response = verifyPayloadResponse.getErrorMessage();
			logger.info("callback response: " + response);
			// Example: " 1 " trims to 1 and stays valid; "0", "-3" or a null answer, read as "0",
			// make it invalid.
			if (Integer.parseInt(response != null ? response.trim() : "0") <= 0) {
				valid = false;
			}
		} catch (Exception e) {
			// Text that is not a whole number throws NumberFormatException in the parse above and
			// lands here, also counting as invalid.
			logger.info(e.toString());
			ServerClient.reportError(gameEngine, e);
			valid = false;
		}
		return valid;
	}

	/**
	 * Hears the end of each consumeAsync call.
	 */
	OnConsumeFinishedListener consumeListener = new ConsumeFinishedListener(this);

	/**
	 * Null until onCreate assigns it, which is why onActivityResult checks it.
	 */
	IabHelper billingHelper;
	
	Inventory inventory = null;

	OnInventoryLoadedListener inventoryCallback= new InventoryQueryListener(this);
	private ResponseCallback verifyPayloadResponse = new PayloadHolder(this);

    OnPurchaseFinishedListener purchaseListener= 
			new PurchaseFinishedListener(this);

	/**
	 * Receives the reply to the obtienePayload.php request sent in purchase.
	 */
	private ResponseCallback payloadResponse = new PurchaseLauncher(this);

}
