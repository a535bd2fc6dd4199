/*
 * Drives the game under Robolectric and checks, screen by screen, which codes reach the launcher's
 * UI handler, the ad views' visibility and the view_item events logged. It also checks what the
 * messaging service logs. Codes are caught by swapping the launcher's static handler for one that
 * records each code and then forwards it, so the ads still act as in the app.
 */
package com.brarotec.loteriagame;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.brarotec.loteriagame.scenes.GameHomeScene;
import com.brarotec.loteriagame.scenes.HomeScreen;
import com.brarotec.loteriagame.scenes.roulette.RouletteScene;
import com.google.firebase.messaging.RemoteMessage;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Ads through AdMessageHandler's codes, analytics events, and the messaging service. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	/**
	 * Codes seen since the last call to sent, in arrival order.
	 */
	private final List<Integer> codes = new ArrayList<>();
	private Field field;
	private Handler handler;

	/** Notes each code the launcher posts on its way to the ads handler. */
	private void recordCodes() throws Exception {
		field = AndroidLauncher.class.getDeclaredField("uiHandler");
		field.setAccessible(true);
		// The original handler is kept so recorded messages still reach it and restoreHandler can
		// put it back. The field is static, hence get(null).
		handler = (Handler) field.get(null);
		field.set(null, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				codes.add(msg.what);
				handler.handleMessage(msg);
			}
		});
	}

	@After
	public void restoreHandler() throws Exception {
		// field stays null in a test that never called recordCodes.
		if (field != null) {
			field.set(null, handler);
		}
	}

	private List<Integer> sent() {
		// Copies, then clears, so each assertion sees only the codes sent since the previous one.
		List<Integer> sent = new ArrayList<>(codes);
		codes.clear();
		return sent;
	}

	private static boolean viewed(String item) {
		// Searches every line logged under the analytics tag, so the check passes if any event at
		// any point in the test named the item.
		return ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
				.anyMatch(l -> l.msg.startsWith("event view_item") && l.msg.contains("item_id=" + item));
	}

	@Test
	public void eachScreenSendsItsAdCodes() throws Exception {
		GameRun run = GameRun.start(HomeScreen.class);
		// HomeScreen hides the banner (24); the native ad is still shown.
		run.waitUntil(() -> AndroidLauncher.bannerAd.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, AndroidLauncher.nativeAd.getVisibility());
		// Recording starts only here, so codes sent while HomeScreen started are not counted, yet
		// viewed still finds the home event logged earlier.
		recordCodes();
		assertTrue(viewed("ScreenHomeImpl"));

		run.tap("GameButtonListener", 0);
		run.waitFor(GameHomeScene.class);
		assertEquals(asList(25), sent());
		assertTrue(AndroidLauncher.interstitialAd.isLoaded());
		// The wheel shows the interstitial (26), and its scene loads the next (25).
		run.tap("OpenRouletteListener", 0);
		run.waitFor(RouletteScene.class);
		assertEquals(asList(26, 25), sent());
		assertTrue(viewed("ScreenRouletteImpl"));
		// Back from the wheel shows the interstitial every other time.
		run.tap("BackButtonListener", 0);
		run.waitFor(GameHomeScene.class);
		assertEquals(asList(25), sent());
		run.tap("OpenRouletteListener", 0);
		run.waitFor(RouletteScene.class);
		run.tap("BackButtonListener", 0);
		run.waitFor(GameHomeScene.class);
		// The second open sends 26 and 25 as before, and this back, unlike the first, adds 26
		// before its 25.
		assertEquals(asList(26, 25, 26, 25), sent());

		run.tap("BackToHomeListener", 0);
		run.waitFor(HomeScreen.class);
		assertEquals(asList(24), sent());
		run.toMatch();
		// The set-up screen loads (25); the match hides the banner (24) and the native ad (30), and
		// loads when built and again when shown (25).
		assertEquals(asList(25, 24, 30, 25, 25), sent());
		assertEquals(View.GONE, AndroidLauncher.nativeAd.getVisibility());
		assertEquals(View.VISIBLE, run.launcher.getWindow().getDecorView().getVisibility());
		assertTrue(viewed("ScreenSelectionImpl") && viewed("ScreenPlayingImpl"));
		run.stop();
	}

	@Test
	public void messagingServiceLogsWhatItReceives() {
		MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
		// The first message has data and a notification body and the second has neither, so three
		// lines are logged and then one.
		service.onMessageReceived(new RemoteMessage("sender-1", Collections.singletonMap("coins", "100"), "Hola"));
		service.onMessageReceived(new RemoteMessage("sender-2", null, null));
		List<String> logged = new ArrayList<>();
		ShadowLog.getLogsForTag("MyFirebaseMsgService").forEach(l -> logged.add(l.msg));
		assertEquals(asList("From: sender-1", "Message data payload: {coins=100}", "Message Notification Body: Hola",
				"From: sender-2"), logged);
	}
}
