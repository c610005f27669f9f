/*
 * Static helpers for the statistics code: current time in seconds, random alphanumeric strings,
 * parameter lookup in an &-separated query string, lowercase hex encoding, and MD5 hex digests of
 * UTF-8 text.
 */
package com.yy.platform.baseservice.statis;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class StatisUtils {
	
	public static long currentTimeSeconds() {
		long current = currentTimeMillis();
		return millisToSeconds(current);
	}
	
	public static long millisToSeconds(long millis) {
		return millis / 1000;
	}
	
	public static String randomString(int length) {
		byte[] dict = new byte[] {
				'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 
				'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J',
				'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T',
				'U', 'V', 'W', 'X', 'Y', 'Z',
				'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j',
				'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't',
				'u', 'v', 'w', 'x', 'y', 'z'
		};
		
		byte[] ret = new byte[length];
		Random rand = new Random();
		// Each character is drawn uniformly from the 62 letters and digits, using a new Random for
		// each call.
		for (int i = 0; i < length; ++i) {
			ret[i] = dict[rand.nextInt(dict.length)];
		}
		
		return new String(ret);
	}

	/**
	 * Returns the value of the first matching name=value pair, or an empty string when uri is
	 * null, the key is absent, or the pair has no value. For "a=1&b=2" and key b it returns 2.
	 */
	public static String getQueryParam(String uri, String key) {
		try {
			String[] params = uri.split("&");
			for (String param : params) {
				String[] nameValue = param.split("=");
				if (key.equals(nameValue[0])) {
					return nameValue[1];
				}
			}
		} catch (Throwable t) { }

		return "";
	}
	
	public static String bytesToHex(byte[] b) {
		StringBuilder th = new StringBuilder();
		if (b != null) {
			for (int i = 0; i < b.length; i++) {
				// Adding 0x100 forces three hex digits before the first one is dropped, so 0x0A
				// becomes 10a and then 0a.
				th.append(Integer.toString((b[i] & 0xFF) + 0x100, 16).substring(1));
			}
		}
		
		return th.toString();
	}
	
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
	
	public static long currentTimeMillis() {
		return java.lang.System.currentTimeMillis();
	}
	
	public static String nullToEmpty(String src) { 
		return src == null ? "" : src;
	}
	
	public static String md5Hex(String src) throws UnsupportedEncodingException, NoSuchAlgorithmException {
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		return bytesToHex(md5.digest(utf8Bytes(src)));
	}
	
	public static byte[] utf8Bytes(String str) throws UnsupportedEncodingException {
		return str.getBytes("UTF-8");
	}
}
