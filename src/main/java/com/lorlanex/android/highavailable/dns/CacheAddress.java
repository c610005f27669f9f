/*
 * A process-wide map from each host to its resolved address strings, filled by DnsManager and
 * emptied by clear.
 */
package com.lorlanex.android.highavailable.dns;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The addresses each host resolved to, kept until the network changes.
 */
public final class CacheAddress {
    private static final Map<String, List<String>> addresses = new HashMap<>();

    private CacheAddress() {
    }

    public static synchronized List<String> get(String host) {
        List<String> list = addresses.get(host);
        // Both get and put copy the list, so no caller can change the cached entry. A host that
        // was never stored gives null.
        return list == null ? null : new ArrayList<>(list);
    }

    public static synchronized void put(String host, List<String> list) {
        addresses.put(host, new ArrayList<>(list));
    }

    public static synchronized void clear() {
        addresses.clear();
    }
}
