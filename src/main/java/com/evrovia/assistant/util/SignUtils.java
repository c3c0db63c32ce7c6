package com.evrovia.assistant.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignUtils {

	/**
	 * The MD5 digest of the UTF-8 text as 32 lower-case hex digits; the server checks the token
	 * with the same digest.
	 */
	public static String digest(String text) throws NoSuchAlgorithmException {
		byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
		StringBuilder sb = new StringBuilder();
		for (byte b : hash) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
