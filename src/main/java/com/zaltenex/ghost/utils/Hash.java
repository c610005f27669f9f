/*
 * Hashes the UTF-8 bytes of the text with MD5 and writes the 16-byte digest as 32 lower-case hex
 * digits.
 */
package com.zaltenex.ghost.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests of text, as lower-case hex.
 */
public class Hash {

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte such as -1 into 255, which prints as
                // "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 comes with every Java runtime, so this only wraps the checked exception.
            throw new IllegalStateException(e);
        }
    }
}
