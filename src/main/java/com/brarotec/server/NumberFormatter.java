package com.brarotec.server;

import com.badlogic.gdx.utils.Json;

import java.text.DecimalFormat;

public final class NumberFormatter {
	private static String[] suffixes = new String[] { "", "k", "m", "b", "t" };
	private static int maxLength = 5;
	private static Json json = new Json();

	public static String formatWithSeparators(double number) {
		DecimalFormat formatter = new DecimalFormat("#,###");
		return formatter.format(number);
	}

	public static String toJson(Object o) {
		return json.toJson(o);
	}

	// Shortens the number using a k/m/b/t suffix
	public static String formatShort(double number) {
		// Engineering notation keeps the exponent a multiple of three; exponent / 3 picks the
		// suffix, e.g. "1E3" becomes "1k" and "1E12" becomes "1t".
		String r = new DecimalFormat("##0E0").format(number);
		r = r.replaceAll("E[0-9]+",
				suffixes[Integer.parseInt(r.substring(r.indexOf('E') + 1)) / 3]);
		// Drops the character before the suffix, e.g. "123.4k", then "123.k", then "123k".
		while (r.length() > maxLength || r.matches("[0-9]+\\.[a-z]")) {
			r = r.substring(0, r.length() - 2) + r.substring(r.length() - 1);
		}
		return r;
	}
}
