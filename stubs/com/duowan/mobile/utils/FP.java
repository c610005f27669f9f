package com.duowan.mobile.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the media SDK's small collection helpers (not served): a copy of a list (empty for
 * null), and whether a collection is null or empty.
 */
public final class FP {
    private FP() {
    }

    public static <T> List<T> toList(List<T> list) {
        return list == null ? new ArrayList<T>() : new ArrayList<T>(list);
    }

    public static boolean empty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
