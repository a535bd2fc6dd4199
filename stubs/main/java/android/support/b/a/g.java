/* Stand-in for the obfuscated Android support library class of this name: only the static
 * null-or-empty test on a String that UserSyncCallback and ServerSyncRunnable call. */
package android.support.b.a;

public final class g {

	private g() {
	}

	/** True when the text is null or has no characters. */
	public static boolean g(String text) {
		return text == null || text.length() == 0;
	}
}
