/*
 * Static helpers over static shared arrays: what storeUrl writes is seen by every caller until it
 * is written again.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Helpers for the config request: its URL parts, the encoded "key" it answers with, and the URLs of
 * the "appsetting" category.
 */
public class StringUtils {
	/** The URLs stored by slot (1 or 2), with their types. */
	public static final String[] urls = new String[3];
	public static final int[] urlTypes = new int[3];

	/** The URL parts are kept as they are written: this decodes nothing. */
	public static String decodeUrlPart(String part, int n) {
		return part;
	}

	/**
	 * Drops the first n characters of the key and Base64-decodes the rest into JSON text; "" when the
	 * key is shorter or not Base64.
	 */
	public static String decodeKey(String key, int n) {
		try {
			// With n of 10 and a 14-character key, the last four characters are decoded. A null
			// key, a key shorter than n, or bad Base64 all throw unchecked exceptions, which are
			// caught below.
			return new String(Base64.decode(key.substring(n), Base64.DEFAULT), StandardCharsets.UTF_8);
		} catch (RuntimeException e) {
			return "";
		}
	}

	public static void storeUrl(String url, int slot, int type) {
		// The arrays have three entries, so a slot outside 0 to 2 throws
		// ArrayIndexOutOfBoundsException.
		urls[slot] = url;
		urlTypes[slot] = type;
	}
}
