/*
 * Static helpers for emptiness, permission keys and masked names.
 */
package com.lorlanex.android.tiku.utils;

/**
 * String helpers of the question bank.
 */
public class StringUtils {

    /**
     * True for null and "".
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * The key of a user's permission on a product: the user id followed by the product id.
     */
    public static String intToString(long userId, long id) {
        // The decimal digits of both ids are joined with no separator: 12 and 345 give "12345".
        return String.valueOf(userId) + id;
    }

    /**
     * A name shown to others: its first character, the rest hidden by stars.
     */
    public static String getSecretString(String name) {
        // Null and one-character names come back unchanged, so a single character is never masked.
        if (name == null || name.length() <= 1) {
            return name;
        }
        // One star is added for each remaining char, so "Anna" gives "A***".
        StringBuilder sb = new StringBuilder().append(name.charAt(0));
        for (int i = 1; i < name.length(); i++) {
            sb.append('*');
        }
        return sb.toString();
    }
}
