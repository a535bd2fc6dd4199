/*
 * Background thread whose only step is posting a ToastRunnable to the owner activity's UI thread.
 */
package com.brarotec.server;

final class ToastThread extends Thread {
	final AndroidPlatform owner;
	final String message;

	ToastThread(AndroidPlatform androidPlatform, String message) {
		this.owner = androidPlatform;
		this.message = message;
	}

	public final void run() {
		this.owner.activity.runOnUiThread(new ToastRunnable(this));
	}
}
