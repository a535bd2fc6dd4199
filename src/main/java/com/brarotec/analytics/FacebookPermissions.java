/*
 * The constant initialized runs loadPermissions once, when the interface is initialized;
 * implementers request permissions and close.
 */
package com.brarotec.analytics;

import java.util.Arrays;
import java.util.List;

public interface FacebookPermissions {

	boolean initialized = loadPermissions();

	static boolean loadPermissions() {
		String[] nombrePemisos = { "publish_actions", "user_friends",
				"read_friendlists", "user_birthday" };
		List<String> permissions = Arrays
				.asList(nombrePemisos);

		// Arrays.asList never returns null, so this is always true.
		return permissions != null;
	}

	void requestPermissions();

	void close();
}
