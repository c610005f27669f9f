package com.yy.gslbsdk;

import android.content.Context;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Stand-in for the GSLB HTTP DNS SDK (not served): resolves a host through the system resolver;
 * b(host) gives the result (DnsResultInfo: the host's addresses, none when it can't be
 * resolved). a(...) starts the service, which b() then gives (null before).
 */
public class HttpDnsService {
    private static final HttpDnsService INSTANCE = new HttpDnsService();
    private static boolean started;

    public static HttpDnsService getService() {
        return INSTANCE;
    }

    public static synchronized HttpDnsService a(Context context, String appId, Object listener, String accountId,
                                                String region) {
        started = true;
        return INSTANCE;
    }

    public static synchronized HttpDnsService b() {
        return started ? INSTANCE : null;
    }

    public DnsResultInfo b(String host) {
        DnsResultInfo info = new DnsResultInfo();
        try {
            InetAddress[] addresses = InetAddress.getAllByName(host);
            info.mIps = new String[addresses.length];
            for (int i = 0; i < addresses.length; i++) {
                info.mIps[i] = addresses[i].getHostAddress();
            }
        } catch (UnknownHostException e) {
            info.mIps = new String[0];
        }
        info.c = info.mIps;
        return info;
    }
}
