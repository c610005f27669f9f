/*
 * Null-tolerant emptiness tests for text; isNullOrEmpty is the same check as isEmpty.
 */
package com.zaltenex.ghost.utils;

/**
 * Checks on strings the class's screens make before showing or sending text.
 */
public class StringUtils {

    /** True for null and for "". */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return isEmpty(text);
    }
}
