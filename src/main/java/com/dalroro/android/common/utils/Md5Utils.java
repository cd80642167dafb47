/*
 * Hex-encodes the MD5 digest of text or bytes.
 */
package com.dalroro.android.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

	/**
	 * MD5 of the UTF-8 bytes, as 32 lower-case hex digits.
	 */
	public static String md5Hex(String text) {
		// The text must not be null.
		return md5Hex(text.getBytes(StandardCharsets.UTF_8));
	}

	public static String md5Hex(byte[] data) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
				// The mask makes each byte 0 to 255 and %02x pads to two digits, so 10 gives "0a"
				// and -1 gives "ff".
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Rethrown unchecked so callers need not declare it.
			throw new IllegalStateException(e);
		}
	}
}
