/* Stand-in for the Google Play services interface of this name: the result handed to a result
 * callback. The app reads nothing from it. */
package com.google.android.gms.common.api;

public interface Result {
}
