// Stand-in for the Play Store billing service: in-process, nothing is paid unless a test says so.
package com.android.vending.billing;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class InAppBillingService {

	public static final int RESULT_OK = 0;
	public static final int RESULT_USER_CANCELED = 1;
	public static final int RESULT_ERROR = 6;
	public static final int RESULT_ITEM_NOT_OWNED = 8;

	public static final class Owned {
		public final String sku;
		public final String developerPayload;
		public final String token;

		Owned(String sku, String developerPayload, String token) {
			this.sku = sku;
			this.developerPayload = developerPayload;
			this.token = token;
		}
	}

	private static final Set<String> paid = new HashSet<String>();
	private static final Map<String, Owned> owned = new LinkedHashMap<String, Owned>();
	private static int lastToken = 0;

	private InAppBillingService() {
	}

	// For tests only: the next purchase of sku is paid.
	public static synchronized void setPaid(String sku) {
		paid.add(sku);
	}

	// For tests only: sku is owned and not yet consumed, as if bought earlier.
	public static synchronized void addOwned(String sku, String developerPayload) {
		owned.put(sku, new Owned(sku, developerPayload, newToken()));
	}

	// For tests only: back to the start, nothing paid and nothing owned.
	public static synchronized void reset() {
		paid.clear();
		owned.clear();
	}

	// Returns the purchase token, or null when the user did not pay.
	public static synchronized String buy(String sku, String developerPayload) {
		if (!paid.remove(sku)) {
			return null;
		}
		Owned purchase = new Owned(sku, developerPayload, newToken());
		owned.put(sku, purchase);
		return purchase.token;
	}

	public static synchronized List<Owned> getOwned() {
		return new ArrayList<Owned>(owned.values());
	}

	public static synchronized int consume(String token) {
		for (Owned purchase : owned.values()) {
			if (purchase.token.equals(token)) {
				owned.remove(purchase.sku);
				return RESULT_OK;
			}
		}
		return RESULT_ITEM_NOT_OWNED;
	}

	private static String newToken() {
		lastToken++;
		return "token-" + lastToken;
	}
}
