/*
 * Asks the system connectivity service for the active network and maps its type to NetworkType. No
 * service, no active network, or a network that isn't connected all give NONE, and any type other
 * than wifi, mobile or ethernet gives OTHER.
 */
package com.zaltenex.im;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The kind of network the device is on now, for the class's device report.
 */
public class NetworkUtils {

    public enum NetworkType {
        NONE,
        WIFI,
        MOBILE,
        ETHERNET,
        OTHER
    }

    public static NetworkType getActiveNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service leaves info null, so the method returns NONE instead of failing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.MOBILE;
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkType.ETHERNET;
            default:
                return NetworkType.OTHER;
        }
    }
}
