/* Stand-in for the Google Sign-In class of this name: sign-in options. The app reads the default
 * options constant d and makes options with the nested Builder. */
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInOptions {

	/** The default sign-in options. */
	public static final GoogleSignInOptions d = new GoogleSignInOptions();

	GoogleSignInOptions() {
	}

	/**
	 * A builder of sign-in options, started from existing options. c() and b() each add an option
	 * (which ones is not visible at the call site, so they keep their obfuscated names).
	 */
	public static final class Builder {

		private final GoogleSignInOptions base;

		public Builder(GoogleSignInOptions base) {
			this.base = base;
		}

		/** Adds an option (which one is not visible at the call site). */
		public Builder c() {
			return this;
		}

		/** Adds an option (which one is not visible at the call site). */
		public Builder b() {
			return this;
		}

		public GoogleSignInOptions build() {
			return new GoogleSignInOptions();
		}
	}
}
