package com.dorlenia.android.utils;

import java.nio.charset.StandardCharsets;

/**
 * Base64 of image data exchanged with the server.
 */
public class Base64 {

	/** Standard alphabet with padding, on one line. */
	public static String encodeBytes(byte[] source) {
		return java.util.Base64.getEncoder().encodeToString(source);
	}

	/**
	 * Accepts line breaks and other characters outside the alphabet, which are skipped. Throws
	 * IllegalArgumentException when the data is cut short.
	 */
	public static byte[] decode(String encoded) {
		return java.util.Base64.getMimeDecoder().decode(encoded.getBytes(StandardCharsets.US_ASCII));
	}
}
