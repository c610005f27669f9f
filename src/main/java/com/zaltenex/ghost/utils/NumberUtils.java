/*
 * Parses text to a long with 0 on failure, and converts between numbers and big-endian bytes.
 */
package com.zaltenex.ghost.utils;

/**
 * Number parsing and big-endian byte conversions.
 */
public class NumberUtils {
    /** The number in text, or 0 when it is none. */
    public static long toLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            // Null text fails on trim and lands here too.
            return 0;
        }
    }

    public static byte[] longToBytes(long value) {
        byte[] bytes = new byte[8];
        for (int i = 7; i >= 0; i--) {
            // Fills the array from the last byte; for example, 258 (0x0102) gives 0,0,0,0,0,0,1,2.
            bytes[i] = (byte) value;
            value >>>= 8;
        }
        return bytes;
    }

    /** The first four bytes, big-endian. */
    public static int bytesToInt(byte[] bytes) {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            // Needs at least four bytes; the bytes {0,0,1,2} give 258.
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }

    /** The int read as unsigned. */
    public static long intToLong(int value) {
        // For example, -1 becomes 4294967295.
        return value & 0xFFFFFFFFL;
    }
}
