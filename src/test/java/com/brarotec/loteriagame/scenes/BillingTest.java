package com.brarotec.loteriagame.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.vending.billing.InAppBillingService;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplicationLogger;
import com.brarotec.loteriagame.GameRun;
import com.brarotec.server.NumberFormatter;
import com.brarotec.standin.GameServer;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Coins for real money: the store's coin packs through the billing helper and the Play Store's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	/**
	 * The logger adds messages from the game thread while the test reads them from its own thread,
	 * hence the copy-on-write list.
	 */
	private final List<String> log = new CopyOnWriteArrayList<>();

	@Before
	public void clean() throws Exception {
		InAppBillingService.reset();
		if (GameRun.server == null) {
			GameRun.server = new GameServer();
		}
	}

	private GameRun startInStore() throws Exception {
		GameRun run = GameRun.start(HomeScreen.class);
		// The logger is installed after the start, so it records the store's messages while still
		// printing them through super.
		Gdx.app.setApplicationLogger(new HeadlessApplicationLogger() {
			@Override
			public void log(String tag, String message) {
				log.add(message);
				super.log(tag, message);
			}
		});
		run.tap("GameButtonListener", 0);
		run.waitFor(GameHomeScene.class);
		// The store is ready once both coin packs carry a BuyProductListener.
		run.waitUntil(() -> run.count("BuyProductListener") == 2);
		return run;
	}

	private long requests(String endpoint) {
		return GameRun.server.requests.stream().filter(r -> endpoint.equals(r.get("endpoint"))).count();
	}

	@Test
	public void unpaidPurchaseFromACoinPackEndsWithNoCoins() throws Exception {
		GameRun run = startInStore();
		long money = run.game.getHumanPlayer().getMoney();
		run.tap("BuyProductListener", 0);
		run.waitUntil(() -> log.stream().anyMatch(m -> m.startsWith("Error purchasing: User did not pay for coins_1000")));
		Map<String, String> payloadRequest = GameRun.server.requests.stream()
				.filter(r -> "obtienePayload.php".equals(r.get("endpoint"))).findFirst().get();
		assertEquals("1", payloadRequest.get("id_product"));
		assertEquals("1234", payloadRequest.get("idLogin"));
		// With no payment there is no validation request: no coins, nothing owned, and no toast.
		assertEquals(0, requests("validaPayload.php"));
		assertEquals(money, run.game.getHumanPlayer().getMoney());
		assertTrue(InAppBillingService.getOwned().isEmpty());
		assertNull(ShadowToast.getTextOfLatestToast());

		// The coin packs of the end-of-match panel take the same way.
		run.tap("BackToHomeListener", 0);
		run.waitFor(HomeScreen.class);
		PlayingScreen match = run.toMatch();
		// The end-of-match panel is opened only after the match has loaded its two products.
		run.waitUntil(() -> match.products.size() == 2);
		run.onGameThread(() -> match.showWinDialog(Collections.singletonMap(run.game.getHumanPlayer().getId(), "")));
		money = run.game.getHumanPlayer().getMoney();
		// Index 1 here is the coins_5000 pack, matching the logged SKU.
		run.tap("ProductPurchaseListener", 1);
		run.waitUntil(() -> log.stream().anyMatch(m -> m.startsWith("Error purchasing: User did not pay for coins_5000")));
		assertEquals(money, run.game.getHumanPlayer().getMoney());
		assertTrue(InAppBillingService.getOwned().isEmpty());
		run.stop();
	}

	@Test
	public void testPaidPurchaseIsVerifiedAndConsumed() throws Exception {
		GameRun run = startInStore();
		long money = run.game.getHumanPlayer().getMoney();
		// Pack 1 is coins_5000; marking it paid lets the store side complete the purchase.
		InAppBillingService.setPaid("coins_5000");
		// The payload is the server's; it is marked paid as soon as the purchase flow has it.
		String payload = payloadOfPurchase(run, 1);
		GameRun.server.markPaid(payload);
		run.waitUntil(() -> "Felicidades has comprado".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(GameRun.server.requests.stream().anyMatch(r -> "validaPayload.php".equals(r.get("endpoint"))
				&& payload.equals(r.get("payload"))));
		assertTrue(log.contains("Then increase this coins: 5000"));
		// An empty owned list means the validated purchase was consumed, and 673 shows 5000 coins
		// credited to the 1000 held before.
		assertTrue(InAppBillingService.getOwned().isEmpty());
		assertEquals(money + 5000, run.game.getHumanPlayer().getMoney());
		assertTrue(run.texts().contains(NumberFormatter.formatWithSeparators(money + 5000)));
		run.stop();

		GameRun again = GameRun.start(HomeScreen.class);
		assertEquals(money + 5000, again.game.getHumanPlayer().getMoney());
		again.stop();
	}

	@Test
	public void onlyPurchasesWhosePayloadTheServerValidatesAreConsumed() throws Exception {
		// Bought earlier and not consumed: one with a payload the server knows, one forged.
		InAppBillingService.addOwned("coins_1000", "paid-before");
		// Only "paid-before" is known to the server, so at start only the coins_1000 purchase
		// validates and is consumed, while "forged" stays owned.
		GameRun.server.markPaid("paid-before");
		InAppBillingService.addOwned("coins_5000", "forged");
		GameRun run = startInStore();
		run.waitUntil(() -> requests("validaPayload.php") == 2 && InAppBillingService.getOwned().size() == 1);
		assertEquals("coins_5000", InAppBillingService.getOwned().get(0).sku);
		assertEquals("Felicidades has comprado", ShadowToast.getTextOfLatestToast());
		// 2000 is the 1000 starting coins plus the 1000-coin pack that validated at start.
		assertEquals(2000, run.game.getHumanPlayer().getMoney());

		// Paid in the store but with a payload the server never validated: not consumed.
		InAppBillingService.setPaid("coins_1000");
		// This payload is never marked, so the server refuses it; the purchase stays owned next to
		// "forged", and a third validation is counted.
		payloadOfPurchase(run, 0);
		run.waitUntil(() -> "Error purchasing. Authenticity verification failed.".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, InAppBillingService.getOwned().size());
		assertEquals(3, requests("validaPayload.php"));
		run.stop();
	}

	/** Taps the coin pack and returns the payload the purchase flow was launched with. */
	private String payloadOfPurchase(GameRun run, int pack) throws Exception {
		// Clears old messages so that a "Payload:" line from an earlier purchase cannot be
		// matched.
		log.clear();
		// Not through run.onGameThread: the main looper must not run the purchase before the payload is marked.
		Gdx.app.postRunnable(() -> GameRun.click(run.game.getScreen(), "BuyProductListener", pack));
		// The group captures the non-space token after "Payload: ", which the test then marks paid
		// on the server.
		Pattern launched = Pattern.compile("Payload: (\\S+), SKU: .*");
		long end = System.currentTimeMillis() + 30000;
		// Polls the log every 20 ms for up to 30 seconds.
		while (System.currentTimeMillis() < end) {
			for (String m : log) {
				Matcher matcher = launched.matcher(m);
				if (matcher.matches()) {
					return matcher.group(1);
				}
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no purchase flow launched");
	}
}
