package com.lorlanex.android.platform.metrics;

/**
 * The identity that the app's metrics go out under: the signed-in user, or a guest id once the
 * user is signed out. The metrics service itself is outside the app; nothing is sent from here.
 */
public class AppMetrics {
    private static final AppMetrics INSTANCE = new AppMetrics();

    private volatile String uid = "";

    public static AppMetrics getInstance() {
        return INSTANCE;
    }

    /** Metrics go out under the guest id from now on. */
    public void enterAsGuest(String guestId) {
        uid = guestId;
    }
}
