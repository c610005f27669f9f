package com.zaltenex.android.cpssdk;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Hash {
  public static String sha1(String s) {
    // Null or empty input yields null rather than a digest.
    if (TextUtils.isEmpty(s)) return null;
    try {
      final MessageDigest digest = MessageDigest.getInstance("SHA1");
      // getBytes uses the platform default charset, so non-ASCII input hashes differently if that
      // charset differs.
      digest.update(s.getBytes());
      final byte[] bytes = digest.digest();
      return toHex(bytes);
    } catch (NoSuchAlgorithmException e) {
      return null;
    }
  }

  /**
   * Always yields two lowercase hex digits per byte, so a SHA-1 digest gives 40 characters.
   */
  private static String toHex(byte[] bytes) {
    StringBuffer sb = new StringBuffer();
    for (byte b : bytes) {
      // Masking with 255 turns a signed byte into 0..255, e.g. byte -1 becomes 255, written as
      // "ff".
      final int value = (int) b & 255;
      if (value < 16) {
        // if it is less than 16, then it will be represented by
        // single digit hex number so pre-fix it with 0 to make
        // it double digit
        sb.append("0");
      }
      sb.append(Integer.toHexString(value));
    }
    return sb.toString();
  }
}
