/* Stand-in for the Google Play services class of this name. The app only implements its nested
 * listener for failed connections. */
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public final class GoogleApiClient {

	private GoogleApiClient() {
	}

	public interface OnConnectionFailedListener {

		void onConnectionFailed(ConnectionResult result);
	}
}
