/*
 * Storage contract for per-host lists of resolved IP address strings.
 */
package com.zaltenex.android.hqdns;

import java.util.List;

public interface ICache {
    boolean contain(String host);

    List<String> getIPs(String host);

    void removeIP(String host);

    void saveIP(String host, List<String> ips);
}
