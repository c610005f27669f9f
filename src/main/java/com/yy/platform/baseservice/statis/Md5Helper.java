/*
 * Computes MD5 digests and renders bytes and ints as fixed-format text. md5 takes this thread's
 * MessageDigest from digestHolder, resets it and hashes the input, toHex turns the bytes into
 * lowercase hex, and formatEightDigits left-pads a number with zeros to eight characters.
 */
package com.yy.platform.baseservice.statis;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Helper {
	
	private static final char[] HEX_CHARS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Each thread gets its own MD5 instance on first use, because a MessageDigest holds mutable
     * state.
     */
    private static final ThreadLocal<MessageDigest> digestHolder = new ThreadLocal<MessageDigest>() {
        protected MessageDigest createDigest() {
            try {
                return MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                throw new RuntimeException(e);
            }
        }

        protected MessageDigest initialValue() {
            return this.createDigest();
        }
    };

    public static String formatEightDigits(int value) {
        return padToEight(value);
    }

    public static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        int pos = 0;

        for(int i = 0; i < bytes.length; ++i) {
            byte b = bytes[i];
            // The byte is sign-extended before the shift, so the mask keeps only the high nibble:
            // 0xAB (-85) gives 10 ('a') here and 11 ('b') on the next line.
            chars[pos++] = HEX_CHARS[b >>> 4 & 15];
            chars[pos++] = HEX_CHARS[b & 15];
        }

        return new String(chars);
    }

    private static String padToEight(int value) {
        StringBuffer buffer = new StringBuffer(8);

        // Appends one '0' per missing character: 42 has two, so six zeros give 00000042. A minus
        // sign counts toward the length, and values of eight or more characters get no padding.
        for(int zeros = 8 - ("" + value).length(); zeros-- > 0; buffer.append(0)) {
            ;
        }

        buffer.append(value);
        return buffer.toString();
    }

    public static byte[] md5(byte[] data) {
        MessageDigest digest = digestHolder.get();
        digest.reset();
        digest.update(data);
        return digest.digest();
    }
}
