/*
 * Process-wide singleton that forwards host lookups to one IHttpDns created by init.
 * preResolveHost and getUseIp skip hosts added through addExcludedHost, matched by exact string;
 * before init they and changeResolveIp do nothing or return null.
 */
package com.zaltenex.android.hqdns;

import android.content.Context;

import com.zaltenex.android.hqdns.impl.HttpDnsImpl;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

public class HQDns {
    private IHttpDns httpDns;

    private static HQDns instance = new HQDns();
    private List<String> excludedHosts = new ArrayList<>(2);;

    private HQDns() {}

    public static HQDns getInstance() {
        return instance;
    }

    public void preResolveHost(String host) {
        if (httpDns != null && !excludedHosts.contains(host)) {
            httpDns.addResolveHost(host);
        }
    }

    public synchronized String changeResolveIp(String host) {
        if (httpDns == null) {
            return null;
        }
        return httpDns.changeResolveIp(host);
    }

    public String getUseIp(String host){
        if (httpDns != null && !excludedHosts.contains(host)) {
            return httpDns.getUseIpByHost(host);
        }

        return null;
    }

    public void init(Context context, OkHttpClient client, String accountId, String secret) {
        // Only the first call builds the resolver; later calls are ignored even with other
        // arguments.
        if (httpDns == null) {
            httpDns = new HttpDnsImpl(context, client, accountId, secret);
            // Passes 10 * 60 * 1000 = 600,000 ms, ten minutes, as the IP use expiry.
            httpDns.setIpUseExpiredTime(10 * 60 * 1000L);
        }
    }

    /**
     * 添加不使用HttpDns解析的host
     * @param host 需要排除的host
     */
    public void addExcludedHost(String host) {
        excludedHosts.add(host);
    }
}
