/*
 * A shared instance holds the current uid. post formats the event type, the name, the uid and the
 * parameter map's string form into one info line.
 */
package com.lorlanex.android.platform.metrics;

import android.util.Log;

import java.util.Map;

/**
 * The identity that the app's metrics go out under: the signed-in user, or a guest id once the
 * user is signed out. The metrics service itself is outside the app: each event MetricsReport
 * posts is written, with this identity, to the log.
 */
public class AppMetrics {
    private static final AppMetrics INSTANCE = new AppMetrics();

    /**
     * Volatile, so a uid set by enterAsGuest on one thread is what the next post logs on any
     * thread.
     */
    private volatile String uid = "";

    public static AppMetrics getInstance() {
        return INSTANCE;
    }

    /** Metrics go out under the guest id from now on. */
    public void enterAsGuest(String guestId) {
        uid = guestId;
    }

    public void post(int eventType, String eventName, Map<String, Object> params) {
        Log.i("AppMetrics", "event type=" + eventType + " name=" + eventName + " uid=" + uid + " params=" + params);
    }
}
