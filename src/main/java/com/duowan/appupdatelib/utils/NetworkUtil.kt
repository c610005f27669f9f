/*
 * Maps the active network to a NetworkType, whose value is the number the statistics record.
 */
package com.duowan.appupdatelib.utils

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager

/**
 * The kind of network the device is on, as the statistics number it (HiStat.netKey).
 */
object NetworkUtil {

    enum class NetworkType(val value: Int) {
        NONE(0), WIFI(1), MOBILE_2G(2), MOBILE_3G(3), MOBILE_4G(4), UNKNOWN(5)
    }

    fun getNetWorkType(context: Context): NetworkType {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val info = manager?.activeNetworkInfo
        // No active network, or one that is not yet connected, counts as NONE.
        if (info == null || !info.isConnected) return NetworkType.NONE
        if (info.type == ConnectivityManager.TYPE_WIFI) return NetworkType.WIFI
        // Any other transport, such as ethernet or Bluetooth, is UNKNOWN.
        if (info.type != ConnectivityManager.TYPE_MOBILE) return NetworkType.UNKNOWN
        return when (info.subtype) {
            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE,
            TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT -> NetworkType.MOBILE_2G
            TelephonyManager.NETWORK_TYPE_LTE -> NetworkType.MOBILE_4G
            else -> NetworkType.MOBILE_3G
        }
    }
}
