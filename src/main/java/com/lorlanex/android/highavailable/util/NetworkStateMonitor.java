/*
 * register hooks a callback into the system's default-network tracking. The callback forwards each
 * change to whatever listener is set at that moment.
 */
package com.lorlanex.android.highavailable.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

/**
 * Tells its listener when the device's default network comes up or goes away.
 */
public class NetworkStateMonitor {

    public interface Listener {
        void onAvailable();

        void onLost();
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void register(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            // Without the connectivity service, nothing is registered and the listener never hears
            // anything.
            return;
        }
        manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // Read into a local so that a setListener call in between cannot leave a null to
                // call. A listener set after register still receives later changes.
                Listener l = listener;
                if (l != null) {
                    l.onAvailable();
                }
            }

            @Override
            public void onLost(Network network) {
                Listener l = listener;
                if (l != null) {
                    l.onLost();
                }
            }
        });
    }
}
