/*
 * Pairs a billing response code with a message. Success means exactly RESULT_OK, so every other
 * code, user cancel included, counts as failure. toString gives just the message.
 */
package com.brarotec.loteriagame.util;

import com.android.vending.billing.InAppBillingService;

public class IabResult {

	private final int response;
	private final String message;

	public IabResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public int getResponse() {
		return response;
	}

	public boolean isSuccess() {
		return response == InAppBillingService.RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return message;
	}
}
