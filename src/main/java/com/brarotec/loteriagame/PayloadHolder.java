/*
 * Stores the latest result string it receives. isEnabled turns true once any result has arrived,
 * getErrorMessage returns that stored result, and a failure changes nothing.
 */
package com.brarotec.loteriagame;

import com.brarotec.server.ResponseCallback;

final class PayloadHolder implements ResponseCallback {

	private String payload;
	private boolean payloadSet;

	PayloadHolder(AndroidLauncher androidlauncher) {
		payloadSet = false;
	}

	@Override
	public final void onResult(String result) {
		payloadSet = true;
		payload = result;
	}

	@Override
	public final boolean isEnabled() {
		return payloadSet;
	}

	@Override
	public final void onFailure() {
	}

	@Override
	public final String getErrorMessage() {
		return payload;
	}
}
