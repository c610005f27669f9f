/*
 * Formats id lists for server requests.
 */
package com.lorlanex.android.tiku.utils;

import java.util.List;

/**
 * Small helpers of the question bank's screens.
 */
public class MiscUtils {

    /** The ids joined by commas, as the server's id lists take them: [3, 5] gives "3,5". */
    public static String idsToString(List<Integer> ids) {
        StringBuilder builder = new StringBuilder();
        // An empty list gives "". A null element is appended as "null", so [3, null] gives
        // "3,null", and a null list throws.
        for (Integer id : ids) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(id);
        }
        return builder.toString();
    }
}
