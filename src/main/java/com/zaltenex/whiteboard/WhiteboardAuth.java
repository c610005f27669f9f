/*
 * Helpers for status bit masks held in a long.
 */
package com.zaltenex.whiteboard;

public class WhiteboardAuth {
    public static long emptyFlags() {
        return 0L;
    }

    public static boolean hasFlag(long statusFlags, long status) {
        return (statusFlags & status) > 0L;
    }

    public static long clearFlag(long statusFlags, long status) {
        // Example: clearFlag(0b111, 0b010) gives 0b101.
        return statusFlags & (~status);
    }
}
