/* Stand-in for the Google Play services interface of this name: a callback that receives a
 * result. */
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {

	void onResult(R result);
}
