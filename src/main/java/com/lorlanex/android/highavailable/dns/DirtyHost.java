/*
 * A process-wide set of hostnames. HostnameChecker adds a host when a connection to it fails and
 * removes it when one succeeds. All methods lock the class.
 */
package com.lorlanex.android.highavailable.dns;

import java.util.HashSet;
import java.util.Set;

/**
 * Hostnames that failed to connect by name; connections to them try an alternate address.
 */
public final class DirtyHost {
    private static final Set<String> hosts = new HashSet<>();

    private DirtyHost() {
    }

    public static synchronized void add(String host) {
        hosts.add(host);
    }

    public static synchronized void remove(String host) {
        hosts.remove(host);
    }

    public static synchronized boolean contains(String host) {
        return hosts.contains(host);
    }
}
