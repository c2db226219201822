package com.dorlenia.android.aes;

import com.dorlenia.android.utils.Utilities;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * Decodes one answer field from the server: Base64, then AES under AesKey.
 */
public class DecrytData {

	/**
	 * Null and "" give "". A value that is not Base64 of a ciphertext under this key (a plain
	 * value, or one encoded with another key) is returned unchanged and logged.
	 */
	public static String decryptData(String encodedText) {
		if (encodedText == null || encodedText.length() == 0) {
			return "";
		}
		try {
			byte[] encrypted = Base64.getDecoder().decode(encodedText.trim());
			byte[] plain = AesKey.cipher(Cipher.DECRYPT_MODE).doFinal(encrypted);
			return new String(plain, StandardCharsets.UTF_8);
		} catch (Exception e) {
			Utilities.showELog("DecrytData", "not an encoded value, kept as it is: " + encodedText + " (" + e + ")");
			return encodedText;
		}
	}
}
