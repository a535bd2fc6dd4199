/* Stand-in for the Firebase Cloud Messaging class of this name: a pushed message with its sender,
 * its data payload and an optional notification part. */
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

	private final String from;

	private final Map<String, String> data;

	private final Notification notification;

	/**
	 * A message from the given sender with the given data (null for none) and notification body
	 * (null when the message has no notification part).
	 */
	public RemoteMessage(String from, Map<String, String> data, String notificationBody) {
		this.from = from;
		this.data = data == null ? Collections.<String, String>emptyMap()
				: Collections.unmodifiableMap(new HashMap<String, String>(data));
		this.notification = notificationBody == null ? null : new Notification(notificationBody);
	}

	/** The sender. */
	public String getFrom() {
		return from;
	}

	/** The data payload, never null. */
	public Map<String, String> getData() {
		return data;
	}

	/** The notification part, or null. */
	public Notification getNotification() {
		return notification;
	}

	/** The notification part of a message. */
	public static final class Notification {

		private final String body;

		Notification(String body) {
			this.body = body;
		}

		/** The body text. */
		public String getBody() {
			return body;
		}
	}
}
