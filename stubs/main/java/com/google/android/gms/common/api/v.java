/* Stand-in for the obfuscated Google Play services interface of this name: a callback that
 * receives a result. */
package com.google.android.gms.common.api;

public interface v {

	void a(u result);
}
