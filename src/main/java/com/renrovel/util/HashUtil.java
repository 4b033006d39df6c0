/*
 * Holds static helpers that turn text into URL-encoded UTF-8 or a fixed-length MD5 hex digest.
 */
package com.renrovel.util;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Encoding (UTF-8 URL encoding) and hashing (MD5 hex) of tracking parameters.
 */
public class HashUtil {

	/**
	 * URL-encodes the text as UTF-8, e.g. "a b" becomes "a+b".
	 */
	public static String encode(String source) {
		try {
			return URLEncoder.encode(source, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always available on Java, so this checked exception is turned into an
			// unchecked one.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Returns the MD5 of the UTF-8 text as 32 lower-case hex digits.
	 */
	public static String hash(String source) {
		try {
			// A null source throws a NullPointerException here.
			byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes("UTF-8"));
			// The positive sign in BigInteger(1, …) avoids a minus sign, and %032x keeps leading
			// zeros, so a digest starting with 0x0a still yields 32 digits.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
