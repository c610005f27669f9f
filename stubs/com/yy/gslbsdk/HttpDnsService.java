package com.yy.gslbsdk;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Stand-in for the GSLB HTTP DNS SDK (not served): resolves a host through the system resolver;
 * b(host) gives the result, whose mIps are the host's addresses (none when it can't be resolved).
 */
public class HttpDnsService {
    private static final HttpDnsService INSTANCE = new HttpDnsService();

    public static HttpDnsService getService() {
        return INSTANCE;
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
        return info;
    }

    public static class DnsResultInfo {
        public String[] mIps = new String[0];
    }
}
