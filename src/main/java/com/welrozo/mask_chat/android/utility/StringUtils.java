package com.welrozo.mask_chat.android.utility;

public final class StringUtils {
	/**
	 * Decimal value of s, surrounding blanks ignored. null, "" or anything else that is not an int
	 * gives def.
	 */
	public static int toInt(String s, int def) {
		if (s == null) {
			return def;
		}
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
