/* Stand-in for the obfuscated Google Sign-In class of this name: a builder of sign-in options,
 * started from existing options. c() and b() each add an option; d() builds. */
package com.google.android.gms.auth.api.signin;

public final class b {

	private final GoogleSignInOptions base;

	public b(GoogleSignInOptions base) {
		this.base = base;
	}

	/** Adds an option (which one is not visible at the call site). */
	public b c() {
		return this;
	}

	/** Adds an option (which one is not visible at the call site). */
	public b b() {
		return this;
	}

	/** Builds the options. */
	public GoogleSignInOptions d() {
		return new GoogleSignInOptions();
	}
}
