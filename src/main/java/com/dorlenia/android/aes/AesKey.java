package com.dorlenia.android.aes;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The one key of the server protocol's field encoding. EncrytData and DecrytData use it, and so
 * does the backend that answers the app: a value encoded on one side is decoded on the other.
 * AES-128 in ECB mode with PKCS5 padding, so one 16-byte block becomes 24 Base64 characters.
 */
public final class AesKey {

	/** 16 ASCII characters, the 128-bit key. */
	public static final String KEY = "dOrLeNiA#dRvMt16";

	public static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	private AesKey() {
	}

	/**
	 * A cipher for mode (Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE) under the key above.
	 */
	public static Cipher cipher(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.US_ASCII), "AES"));
		return cipher;
	}
}
