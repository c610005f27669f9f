/*
 * Tells whether the device has a connected active network and sorts that connection into Wi-Fi,
 * 2G, 3G or no network. Both public methods ask ConnectivityManager for the active NetworkInfo and
 * treat a null one, or one whose state is not CONNECTED, as offline. getNetworkType then hands a
 * connected one to toType, which maps Wi-Fi by connection type and everything else by radio
 * subtype.
 */
package com.lorsato.phone;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class Network {

    /**
     * Each constant carries a display text in label; for WIFI and NO_NET it equals the constant
     * name.
     */
    public enum Type {
        G2("2G"),
        G3("3G"),
        WIFI("WIFI"),
        NO_NET("NO_NET");

        public String label;

        private Type(String label) {
            this.label = label;
        }
    }

    /**
     * 获取ConnectivityManager
     */
    private static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * 当前网络是否已连接
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo activeNetworkInfo = getConnectivityManager(context).getActiveNetworkInfo();
        // The null test comes first because getActiveNetworkInfo returns null when no network is
        // active.
        return activeNetworkInfo != null && activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED;
    }

    /**
     * 获取网络类型
     *
     * @param context 上下文
     * @return 网络类型
     */
    public static Type getNetworkType(Context context) {
        NetworkInfo activeNetworkInfo = getConnectivityManager(context).getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
            return toType(activeNetworkInfo);
        } else {
            return Type.NO_NET;
        }
    }

    /**
     * Expects a non-null, connected NetworkInfo; the subtype is read for every connection that is
     * not Wi-Fi.
     */
    private static Type toType(NetworkInfo activeNetworkInfo) {
        Type type = Type.NO_NET;
        if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            type = Type.WIFI;
        } else {
            switch (activeNetworkInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:// 2g
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    type = Type.G2;
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:// 3g
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    type = Type.G3;
                    break;
                // A connected network with an unknown subtype still reports NO_NET.
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:// unknown
                    type = Type.NO_NET;
                    break;
                // Subtypes not listed, such as LTE, fall through here and count as 3G.
                default:
                    type = Type.G3;
                    break;
            }
        }
        return type;
    }
}
