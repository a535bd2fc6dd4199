/* Stand-in for the Google Play services class of this name. The app only implements its nested
 * listeners: the connection callbacks and the one for failed connections. */
package com.google.android.gms.common.api;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public final class GoogleApiClient {

	private GoogleApiClient() {
	}

	/** Connection callbacks: connected (with its hint bundle) and suspended (with a cause code). */
	public interface ConnectionCallbacks {

		/** The connection is made. */
		void onConnected(Bundle connectionHint);

		/** The connection is suspended. */
		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {

		void onConnectionFailed(ConnectionResult result);
	}
}
