/*
 * Maps a host name to an IP address using three layers. The first is a per-host "in use" IP that
 * stays pinned until it expires. The second is the ICache of IP lists. The third is
 * HostResolverImpl, which queries the HTTP DNS server. Whenever a cached IP is handed out, the
 * head of the cached list is removed, the rest is written back, and the removed IP is pinned for
 * ipUseExpiredTime ms. Repeated calls therefore step through the list, and once the list is empty
 * a new resolution is triggered. The synchronous lookups fall back to a blocking server query; the
 * async ones start a background query and return null, so a later call finds the cache filled.
 */
package com.zaltenex.android.hqdns.impl;

import android.content.Context;
import android.text.TextUtils;

import com.zaltenex.android.hqdns.CacheImpl;
import com.zaltenex.android.hqdns.ICache;
import com.zaltenex.android.hqdns.IHostResolver;
import com.zaltenex.android.hqdns.IHttpDns;
import com.zaltenex.android.hqdns.internal.HostResolverImpl;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

public class HttpDnsImpl implements IHttpDns {
    private ICache cache;
    private IHostResolver hostResolver;
    /**
     * One pinned IP per host. An entry is removed or overwritten when it expires or through
     * removeResolveHost.
     */
    private Map<String, ResolveHost> resolvedHosts = new HashMap<>(0);
    /**
     * Milliseconds an IP stays pinned. It starts at 0, so until it is set every pin expires as
     * soon as the clock ticks past the moment it was made.
     */
    private long ipUseExpiredTime;

    public HttpDnsImpl(Context context, OkHttpClient httpClient, String version, String appId) {
        this.cache = new CacheImpl(context);
        // The 3 caps how many server attempts HostResolverImpl makes before giving up.
        this.hostResolver = new HostResolverImpl(context, httpClient, version, appId, 3, this.cache);
    }

    private long computeExpiredTime() {
        // For example, with ipUseExpiredTime 60000 and a pin made at time 1000, the entry expires
        // once the clock passes 61000.
        return ipUseExpiredTime + System.currentTimeMillis();
    }

    @Override
    public void addResolveHost(String host) {
        // If the host is not cached yet, only a background query starts and nothing is pinned;
        // when that query finishes it fills the cache.
        if (!this.cache.contain(host)) {
            this.hostResolver.resolveHostAsync(host);
        } else {
            List<String> ips = this.cache.getIPs(host);
            if (ips != null && ips.size() > 0) {
                String ip = ips.remove(0);
                // Writing back the shortened list means each pin uses up one cached IP.
                this.cache.saveIP(host, ips);
                this.resolvedHosts.put(host, HttpDnsImpl.ResolveHost.create(host, ip, this.computeExpiredTime()));
            }
        }
    }

    @Override
    public String changeResolveIp(String host) {
        this.removeResolveHost(host);
        // Dropping the pin makes getIpByHost take the next cached IP, or query the server once the
        // list is empty.
        return this.getIpByHost(host);
    }

    @Override
    public String getIpByHost(String host) {
        String ip = null;
        if (TextUtils.isEmpty(host)) {
            return null;
        } else {
            ResolveHost resolveHost = this.resolvedHosts.get(host);
            if (resolveHost != null) {
                if (!resolveHost.isExpired()) {
                    return resolveHost.ip;
                }

                this.resolvedHosts.remove(host);
            }

            List<String> ips = this.cache.getIPs(host);
            if (ips == null || ips.isEmpty()) {
                // Blocking fallback. The server's list is not cached by the resolver, so it
                // reaches the cache only through the saveIP below.
                ips = this.hostResolver.resolveHost(host);
            }

            if (ips != null && ips.size() > 0) {
                // For example, the server returns [a, b, c]: a is returned and pinned, and [b, c]
                // is cached for later calls.
                ip = ips.remove(0);
                this.cache.saveIP(host, ips);
                this.resolvedHosts.put(host, HttpDnsImpl.ResolveHost.create(host, ip, this.computeExpiredTime()));
            }

            return ip;
        }
    }

    @Override
    public String getIpByHostAsync(String host) {
        ResolveHost resolveHost = this.resolvedHosts.get(host);
        if (resolveHost != null) {
            if (!resolveHost.isExpired()) {
                return resolveHost.ip;
            }

            this.resolvedHosts.remove(host);
        }

        List<String> ips = this.cache.getIPs(host);
        if (ips != null && ips.size() > 0) {
            String ip = ips.remove(0);
            this.cache.saveIP(host, ips);
            this.resolvedHosts.put(host, HttpDnsImpl.ResolveHost.create(host, ip, this.computeExpiredTime()));
            return ip;
        } else {
            // Returns null right away; the answer shows up on a later call once the callback has
            // saved the IPs to the cache.
            this.hostResolver.resolveHostAsync(host);
            return null;
        }
    }

    @Override
    public List<String> getIpsByHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return null;
        } else {
            List<String> ips = this.cache.getIPs(host);
            // Returns the whole list without pinning or using up an IP. An empty cache leads to a
            // blocking server query.
            return ips != null && ips.size() > 0?ips:this.hostResolver.resolveHost(host);
        }
    }

    @Override
    public List<String> getIpsByHostAsync(String host) {
        List<String> ips = this.cache.getIPs(host);
        if (ips != null && ips.size() > 0) {
            return ips;
        } else {
            this.hostResolver.resolveHostAsync(host);
            return null;
        }
    }

    /**
     * Never triggers a network query. An expired pin is simply replaced by the next cached IP, or
     * null is returned when the cache holds nothing.
     */
    @Override
    public String getUseIpByHost(String host) {
        ResolveHost resolveHost = this.resolvedHosts.get(host);
        if (resolveHost != null && !resolveHost.isExpired()) {
            return resolveHost.ip;
        } else {
            List<String>  ips = this.cache.getIPs(host);
            if (ips != null && ips.size() > 0) {
                String ip = ips.remove(0);
                this.cache.saveIP(host, ips);
                this.resolvedHosts.put(host, HttpDnsImpl.ResolveHost.create(host, ip, this.computeExpiredTime()));
                return ip;
            } else {
                return null;
            }
        }
    }

    @Override
    public void removeResolveHost(String host) {
        this.resolvedHosts.remove(host);
    }

    @Override
    public void setIpUseExpiredTime(long time) {
        // Applies only to pins made afterwards; existing entries keep the expiry they were created
        // with.
        this.ipUseExpiredTime = time;
    }

    @Override
    public void setPreResolveHosts(List<String> hosts) {
        if (hosts != null) {
            Iterator<String> iterator = hosts.iterator();

            while(iterator.hasNext()) {
                String host = iterator.next();
                this.addResolveHost(host);
            }

        }
    }

    /**
     * A pinned host-to-IP entry with an absolute expiry time in epoch milliseconds.
     */
    public static class ResolveHost {
        String host;
        String ip;
        long expiredTime;

        public ResolveHost() {
        }

        public static ResolveHost create(String host, String ip, long expiredTime) {
            return new ResolveHost(host, ip, expiredTime);
        }

        @Override
        public String toString() {
            return "ResolveHost{host='" + this.host + '\'' + ", ip='" + this.ip + '\'' + ", expiredTime=" + this.expiredTime + '}';
        }

        public ResolveHost(String host, String ip, long expiredTime) {
            this.host = host;
            this.ip = ip;
            this.expiredTime = expiredTime;
        }

        public boolean isExpired() {
            // Strict comparison: the entry is still valid at exactly expiredTime and expired a
            // millisecond later.
            return System.currentTimeMillis() > this.expiredTime;
        }
    }
}
