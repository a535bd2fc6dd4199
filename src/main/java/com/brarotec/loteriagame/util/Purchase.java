/*
 * Immutable record of one bought item: its sku, its developer payload, and the token that
 * consumeAsync hands back to the service. toString leaves the payload out.
 */
package com.brarotec.loteriagame.util;

public class Purchase {

	private final String sku;
	private final String developerPayload;
	private final String token;

	public Purchase(String sku, String developerPayload, String token) {
		this.sku = sku;
		this.developerPayload = developerPayload;
		this.token = token;
	}

	public String getSku() {
		return sku;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}

	public String getToken() {
		return token;
	}

	@Override
	public String toString() {
		return "Purchase(sku=" + sku + ", token=" + token + ")";
	}
}
