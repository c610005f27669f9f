/*
 * A process-wide set of failed address strings per host, which DnsManager skips when it picks an
 * address. Every method locks the class, so calls from different threads are serialised.
 */
package com.lorlanex.android.highavailable.dns;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Alternate addresses of a host that failed too; they are not handed out again until cleared.
 */
public final class DirtyAddress {
    private static final Map<String, Set<String>> addresses = new HashMap<>();

    private DirtyAddress() {
    }

    public static synchronized void add(String host, String address) {
        Set<String> set = addresses.get(host);
        // The first failure of a host creates its set. Adding the same address again leaves one
        // copy.
        if (set == null) {
            set = new HashSet<>();
            addresses.put(host, set);
        }
        set.add(address);
    }

    public static synchronized boolean contains(String host, String address) {
        Set<String> set = addresses.get(host);
        return set != null && set.contains(address);
    }

    public static synchronized void clear() {
        addresses.clear();
    }
}
