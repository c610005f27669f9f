/*
 * Resolves a host once through the system resolver and caches the address strings in CacheAddress.
 * It then walks them in resolver order, skipping the ones DirtyAddress holds.
 */
package com.lorlanex.android.highavailable.dns;

import com.lorlanex.android.highavailable.log.HALog;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds an alternate address for a host: the first of its resolved addresses that has not
 * failed yet.
 */
public final class DnsManager {

    private DnsManager() {
    }

    /** @return an address, or null when every address of the host failed or it does not resolve */
    public static String getAddress(String host) {
        List<String> list = CacheAddress.get(host);
        if (list == null) {
            list = new ArrayList<>();
            try {
                for (InetAddress address : InetAddress.getAllByName(host)) {
                    list.add(address.getHostAddress());
                }
            } catch (UnknownHostException e) {
                HALog.warn("DnsManager", host + " does not resolve: " + e.getMessage());
                // A failed resolution is not cached, so the next call resolves again.
                return null;
            }
            CacheAddress.put(host, list);
        }
        // Example: with addresses A, B and C and A marked dirty, B is returned. Once all three are
        // dirty, the result is null.
        for (String address : list) {
            if (!DirtyAddress.contains(host, address)) {
                return address;
            }
        }
        return null;
    }
}
