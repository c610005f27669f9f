/*
 * Writers return new arrays and readers take an array and an offset. Readers never move the offset
 * themselves: after each string the caller adds 2 plus the declared length. There are also helpers
 * to join two arrays and to copy a slice.
 */
package com.ibm.mqtt;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Vector;

/**
 * Big-endian numbers and strings with a 2-byte length prefix, as the push packets carry them.
 */
public class MqttUtils {

    /** A string as its 2-byte UTF-8 length and bytes; null is written as the empty string. */
    public static byte[] a(String value) {
        byte[] chars = value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8);
        byte[] encoded = new byte[chars.length + 2];
        // For example, "ab" encodes as 00 02 61 62.
        encoded[0] = (byte) (chars.length >> 8);
        encoded[1] = (byte) chars.length;
        System.arraycopy(chars, 0, encoded, 2, chars.length);
        return encoded;
    }

    /** The length-prefixed string at offset, or null when the bytes end before it. */
    public static String a(byte[] data, int offset) {
        if (data == null || offset + 2 > data.length) {
            return null;
        }
        int length = e(data, offset);
        // A length that runs past the end is cut to the bytes present, while callers still advance
        // by the declared length.
        int end = Math.min(data.length, offset + 2 + length);
        return new String(data, offset + 2, end - offset - 2, StandardCharsets.UTF_8);
    }

    public static byte[] a(long value) {
        byte[] encoded = new byte[8];
        for (int i = 7; i >= 0; i--) {
            // The lowest byte goes last, so 1 encodes as seven zero bytes followed by 01.
            encoded[i] = (byte) value;
            value >>= 8;
        }
        return encoded;
    }

    public static byte[] a(short value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    /** The 8-byte number at offset. */
    public static long d(byte[] data, int offset) {
        long value = 0;
        for (int i = 0; i < 8; i++) {
            value = (value << 8) | (data[offset + i] & 0xff);
        }
        return value;
    }

    /** The unsigned 2-byte number at offset. */
    public static int e(byte[] data, int offset) {
        // Bytes 01 2C give 300; the masks keep bytes of 0x80 and above from turning negative.
        return ((data[offset] & 0xff) << 8) | (data[offset + 1] & 0xff);
    }

    public static byte[] a(byte[] first, byte[] second) {
        byte[] joined = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, joined, first.length, second.length);
        return joined;
    }

    public static byte[] a(byte[] data, int offset, int length) {
        // copyOfRange pads with zero bytes when the range runs past the end of data.
        return Arrays.copyOfRange(data, offset, offset + length);
    }

    /** Entries of a length-prefixed string and one QoS byte, each read as the string with its QoS digit. */
    public static Vector<Object> a(byte[] data) {
        Vector<Object> entries = new Vector<Object>();
        int offset = 0;
        // Each entry needs at least 3 bytes, the length prefix and a QoS byte, so fewer remaining
        // bytes end the loop.
        while (offset + 2 < data.length) {
            int length = e(data, offset);
            String topic = a(data, offset);
            offset += 2 + length;
            // The QoS byte is appended as its decimal number, which MqttSubscribe splits off as
            // the last character.
            entries.add(topic + data[offset]);
            offset++;
        }
        return entries;
    }

    /** The length-prefixed strings from offset to the end. */
    public static Vector<Object> b(byte[] data, int offset) {
        Vector<Object> entries = new Vector<Object>();
        // Stops once fewer than 2 bytes remain for another length prefix.
        while (offset + 2 <= data.length) {
            entries.add(a(data, offset));
            offset += 2 + e(data, offset);
        }
        return entries;
    }
}
