/* Stand-in for the Firebase Cloud Messaging class of this name: a service that receives pushed
 * messages through onMessageReceived, which does nothing until overridden. */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

	public FirebaseMessagingService() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onMessageReceived(RemoteMessage message) {
	}
}
