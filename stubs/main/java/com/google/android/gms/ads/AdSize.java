/* Stand-in for the Google Mobile Ads SDK class of this name: an ad's width and height in dp. */
package com.google.android.gms.ads;

public final class AdSize {

	/** A predefined banner size (the call site does not show which; a 320x50 banner here). */
	public static final AdSize g = new AdSize(320, 50);

	private final int width;

	private final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
