/* Stand-in for the obfuscated Google Play services interface of this name: connection callbacks,
 * connected (with its hint bundle) and suspended (with a cause code). */
package com.google.android.gms.common.api;

import android.os.Bundle;

public interface p {

	/** The connection is made. */
	void a(Bundle connectionHint);

	/** The connection is suspended. */
	void b(int cause);
}
