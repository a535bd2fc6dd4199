/*
 * Receives a reply body or a failure signal from ServerClient.post.
 */
package com.brarotec.server;

public interface ResponseCallback {
	void onResult(String result);

	boolean isEnabled();

	String getErrorMessage();

	void onFailure();
}
