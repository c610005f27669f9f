/*
 * Answers connectivity questions from the type that Network.getNetworkType reports; several names
 * lead to the same availability check.
 */
package com.lorlanex.android.platform.utils;

import android.content.Context;

/**
 * Tells whether the device has a network connection, and of which kind.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        // Any type other than NO_NET counts as available.
        return Network.getNetworkType(context) != Network.Type.NO_NET;
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /** True on a mobile (2G, 3G or 4G) connection, false on Wi-Fi or with no network. */
    public static boolean isMobileNetwork(Context context) {
        Network.Type type = Network.getNetworkType(context);
        // Every type besides NO_NET and WIFI counts as mobile, whatever its generation.
        return type != Network.Type.NO_NET && type != Network.Type.WIFI;
    }
}
