/*
 * Shows the ToastThread's message as a short toast; it is posted to the UI thread.
 */
package com.brarotec.server;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
	private ToastThread thread;

	ToastRunnable(ToastThread thread) {
		this.thread = thread;
	}

	public final void run() {
		Toast.makeText(this.thread.owner.activity, this.thread.message, Toast.LENGTH_SHORT)
				.show();
	}
}
