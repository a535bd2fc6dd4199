/*
 * Wraps InAppBillingService behind asynchronous calls. Each public method posts a step to the
 * handler, and that step checks setupDone, calls the service and wraps the response code in an
 * IabResult for the caller's listener, with any Inventory or Purchase. Steps run in the order they
 * were posted, so a call made after startSetup sees setup done. A step that runs before setup
 * reports an error result instead.
 */
package com.brarotec.loteriagame.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.vending.billing.InAppBillingService;

// Talks to the billing service. Each call's listener is told on the main thread, after the
// call has returned, as the service's replies arrive.
public class IabHelper {

	private static final String TAG = "IabHelper";

	private final String base64PublicKey;
	/**
	 * Set by the posted setup step and never cleared. Every later step checks it first.
	 */
	private volatile boolean setupDone;
	private boolean debugLogging;
	/**
	 * Bound to the main looper, so posted steps run there one after another in posting order,
	 * never on the caller's stack.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public IabHelper(Context context, String base64PublicKey) {
		this.base64PublicKey = base64PublicKey;
	}

	public void enableDebugLogging(boolean enable) {
		debugLogging = enable;
	}

	/**
	 * Setup always succeeds here: once the posted step runs, the listener gets a RESULT_OK result.
	 */
	public void startSetup(OnSetupFinishedListener listener) {
		handler.post(() -> {
			setupDone = true;
			log("Setup finished.");
			listener.onSetupFinished(new IabResult(InAppBillingService.RESULT_OK, "Setup successful."));
		});
	}

	public void queryInventoryAsync(OnInventoryLoadedListener listener) {
		handler.post(() -> queryInventory(listener));
	}

	private void queryInventory(OnInventoryLoadedListener listener) {
		if (!setupDone) {
			listener.onQueryInventoryFinished(notSetUp(), null);
			return;
		}
		Inventory inventory = new Inventory();
		// Each owned item becomes a Purchase in the Inventory, keyed by its sku, so a repeated sku
		// keeps the last one.
		for (InAppBillingService.Owned owned : InAppBillingService.getOwned()) {
			inventory.addPurchase(new Purchase(owned.sku, owned.developerPayload, owned.token));
		}
		log("Inventory loaded.");
		listener.onQueryInventoryFinished(new IabResult(InAppBillingService.RESULT_OK, "Inventory refresh successful."), inventory);
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			OnPurchaseFinishedListener listener, String developerPayload) {
		handler.post(() -> purchase(sku, requestCode, listener, developerPayload));
	}

	private void purchase(String sku, int requestCode, OnPurchaseFinishedListener listener, String developerPayload) {
		if (!setupDone) {
			listener.onPurchaseFinished(notSetUp(), null);
			return;
		}
		log("Purchase flow for " + sku + ", request code " + requestCode);
		// A null token is reported as RESULT_USER_CANCELED with no Purchase. Any other token
		// yields a Purchase carrying the sku, payload and token.
		String token = InAppBillingService.buy(sku, developerPayload);
		if (token == null) {
			listener.onPurchaseFinished(new IabResult(InAppBillingService.RESULT_USER_CANCELED,
					"User did not pay for " + sku + " (response " + InAppBillingService.RESULT_USER_CANCELED + ")"), null);
			return;
		}
		listener.onPurchaseFinished(new IabResult(InAppBillingService.RESULT_OK, "Purchase successful."),
				new Purchase(sku, developerPayload, token));
	}

	// The service reports a purchase flow's end to its listener itself, so no activity result is
	// waited for here.
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		handler.post(() -> consume(purchase, listener));
	}

	private void consume(Purchase purchase, OnConsumeFinishedListener listener) {
		if (!setupDone) {
			listener.onConsumeFinished(purchase, notSetUp());
			return;
		}
		// Any response other than RESULT_OK is passed through in the IabResult, so isFailure is
		// true for it.
		int response = InAppBillingService.consume(purchase.getToken());
		if (response == InAppBillingService.RESULT_OK) {
			log("Consumed " + purchase.getSku());
			listener.onConsumeFinished(purchase, new IabResult(response, "Successful consume of sku " + purchase.getSku()));
		} else {
			listener.onConsumeFinished(purchase, new IabResult(response,
					"Error consuming sku " + purchase.getSku() + ": not owned (response " + response + ")"));
		}
	}

	/**
	 * The result for any call made before setup. RESULT_ERROR makes isFailure true.
	 */
	private IabResult notSetUp() {
		return new IabResult(InAppBillingService.RESULT_ERROR, "Billing helper is not set up.");
	}

	/**
	 * Logs only after enableDebugLogging(true). It is off by default.
	 */
	private void log(String message) {
		if (debugLogging) {
			Log.d(TAG, message);
		}
	}
}
