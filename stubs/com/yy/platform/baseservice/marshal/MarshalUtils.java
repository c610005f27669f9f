package com.yy.platform.baseservice.marshal;

/**
 * Stand-in for the YY service SDK's marshalling helpers (not served): a task's URI constant as
 * the packet's int uri.
 */
public final class MarshalUtils {
    private MarshalUtils() {
    }

    public static int toUri(long uri) {
        return (int) uri;
    }
}
