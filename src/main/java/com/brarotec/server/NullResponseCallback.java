/*
 * Callback for error reports that discards every reply and failure; the task passed in is not
 * kept.
 */
package com.brarotec.server;

final class NullResponseCallback implements ResponseCallback {
	NullResponseCallback(ErrorReportTask task) {
	}

	public final void onResult(String result) {
	}

	public final boolean isEnabled() {
		return false;
	}

	public final String getErrorMessage() {
		return null;
	}

	public final void onFailure() {
	}
}
