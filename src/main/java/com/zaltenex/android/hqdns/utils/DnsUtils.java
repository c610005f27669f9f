/*
 * isNetworkAvailable gives false for a missing context, service or active network, and true only
 * when the active network reports it is connected. isIpAddress checks against the platform's IPv4
 * pattern.
 */
package com.zaltenex.android.hqdns.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;

public final class DnsUtils {

    private DnsUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Whether the whole string is an IPv4 address, such as a DNS server given by address. */
    public static boolean isIpAddress(String host) {
        return host != null && Patterns.IP_ADDRESS.matcher(host).matches();
    }
}
