package com.brarotec.server;

/**
 * onResult receives every reply body whatever its status; onFailure is only for transport errors.
 */
public abstract interface ResponseCallback {
	public abstract void onResult(String result);

	public abstract boolean isEnabled();

	public abstract String getErrorMessage();

	public abstract void onFailure();
}
