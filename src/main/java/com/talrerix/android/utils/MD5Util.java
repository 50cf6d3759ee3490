/*
 * Hashes a byte array with MD5 and renders the result as lower-case hex.
 */
package com.talrerix.android.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

	/**
	 * MD5 digest of the bytes as 32 lower-case hex digits.
	 */
	public static String md5(byte[] data) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(data);
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking yields 0 to 255, so byte -1 becomes 255 and prints ff. Each of the 16
				// digest bytes gives exactly two digits.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so its absence is rethrown unchecked.
			throw new IllegalStateException(e);
		}
	}
}
