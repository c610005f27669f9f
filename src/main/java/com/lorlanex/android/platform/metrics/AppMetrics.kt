package com.lorlanex.android.platform.metrics

import android.util.Log

/**
 * The app's metrics reporter: it stamps each event with the current user and hands it on. The
 * metrics server isn't part of this tree, so events are written to the log, one line each.
 */
class AppMetrics private constructor() {

    var uid: Long = 0
        private set
    var isGuest = true
        private set

    fun enterAsGuest(guestId: Long) {
        uid = guestId
        isGuest = true
    }

    fun post(eventType: Int, eventName: String, params: Map<String, Any>) {
        Log.i(TAG, "event type=$eventType name=$eventName uid=$uid guest=$isGuest params=$params")
    }

    companion object {
        private const val TAG = "AppMetrics"
        private val instance = AppMetrics()

        @JvmStatic
        fun getInstance(): AppMetrics = instance
    }
}
