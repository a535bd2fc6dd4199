/* Stand-in for the Google Sign-In class of this name: sign-in options. The app only reads the
 * default options constant d. */
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInOptions {

	/** The default sign-in options. */
	public static final GoogleSignInOptions d = new GoogleSignInOptions();

	GoogleSignInOptions() {
	}
}
