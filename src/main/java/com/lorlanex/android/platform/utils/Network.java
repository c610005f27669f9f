/*
 * Classifies the active connection as Wi-Fi, 2G, 3G, 4G or none. getNetworkType asks
 * ConnectivityManager for the active network and hands a connected one to resolveNetworkType,
 * which looks at the connection type first and then at the mobile subtype.
 */
package com.lorlanex.android.platform.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class Network {

    public enum Type {

        G2("2G"),
        G3("3G"),
        G4("4G"),
        WIFI("WIFI"),
        NO_NET("NO_NET");


        /**
         * Display text for the type, such as "2G" for G2.
         */
        public String label;

        Type(String label) {
            this.label = label;
        }

    }

    private static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static Type getNetworkType(Context context) {
        ConnectivityManager connectivityManager = getConnectivityManager(context);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no active network; a network that is
        // available but not connected also counts as NO_NET.
        if (activeNetInfo != null && activeNetInfo.isAvailable() && activeNetInfo.isConnected()) {
            return resolveNetworkType(activeNetInfo);
        }
        return Type.NO_NET;
    }

    private static Type resolveNetworkType(NetworkInfo activeNetInfo) {

        Type rv = Type.NO_NET;
        //判断是否正在使用WIFI网络
        if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            rv = Type.WIFI;
        } else {
            //判断移动网络类型
            switch (activeNetInfo.getSubtype()) {
                // An unknown subtype gives NO_NET even though a network is connected.
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    rv = Type.NO_NET;
                    break;

                case TelephonyManager.NETWORK_TYPE_GPRS:      // ~ 100 kbps  2G
                case TelephonyManager.NETWORK_TYPE_IDEN: // ~ 25 kbps
                case TelephonyManager.NETWORK_TYPE_EDGE:    // ~ 50-100 kbps ~ 120 kbps
                    rv = Type.G2;
                    break;

                case TelephonyManager.NETWORK_TYPE_CDMA:      // ~ 14-64 kbps
                case TelephonyManager.NETWORK_TYPE_1xRTT:     // ~ 50-100 kbps
                case TelephonyManager.NETWORK_TYPE_UMTS:      // ~ 400-7000 kbps  3G
                case TelephonyManager.NETWORK_TYPE_EVDO_0:    // ~ 400-1700 kbps
                case TelephonyManager.NETWORK_TYPE_EVDO_A:    // ~ 600-1400 kbps
                case TelephonyManager.NETWORK_TYPE_HSDPA:     // ~ 2000-14000 kbps
                case TelephonyManager.NETWORK_TYPE_HSPA:      // ~ 700-1700 kbps
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:     // ~ 1-23 Mbps
                    rv = Type.G3;
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:      // ~ 10+ Mbps  4G
                    rv = Type.G4;
                    break;
                default:
                    // Any subtype not listed, including ones newer than LTE, is reported as 3G.
                    rv = Type.G3;
                    break;
            }
        }
        return rv;
    }
}
