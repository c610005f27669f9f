/*
 * getJsonData skips the two length bytes and decodes all the rest as UTF-8.
 */
package com.yy.spidercrab.util;

import java.nio.charset.Charset;

/**
 * The log service's answers, like its requests (see SCLogChannel.rpcCall), are UTF-8 JSON behind
 * a 2-byte little-endian length; getJsonData gives the JSON text.
 */
public final class SCLogUtils {
    private SCLogUtils() {
    }

    public static String getJsonData(byte[] response) {
        // Null or anything shorter than two bytes gives an empty string, and exactly two bytes
        // gives one too.
        if (response == null || response.length < 2) {
            return "";
        }
        return new String(response, 2, response.length - 2, Charset.forName("UTF-8"));
    }
}
