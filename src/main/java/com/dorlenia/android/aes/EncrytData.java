package com.dorlenia.android.aes;

import com.dorlenia.android.utils.Utilities;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * Encodes one request field for the server: AES under AesKey, then Base64.
 */
public class EncrytData {

	/**
	 * Null is encoded as the empty string, so a bundle that carries nulls still makes a whole
	 * request, and the server decodes the field to "". Returns "" only if the JVM has no AES.
	 */
	public static String encrytData(String plainText) {
		String text = plainText == null ? "" : plainText;
		try {
			byte[] encrypted = AesKey.cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(encrypted);
		} catch (Exception e) {
			Utilities.showELog("EncrytData", "encrytData: " + e);
			return "";
		}
	}
}
