/*
 * Keeps process-wide state for connection failover: the application context, an on/off switch, a
 * fixed set of hostnames, a HostnameChecker and a NetworkStateMonitor. init must run before
 * getContext, which the TLS socket factory calls, or getContext throws an IllegalStateException.
 * The one-time block in init fills the hostnames and registers a listener. Whenever the network
 * becomes available, that listener calls clear on DirtyAddress and CacheAddress and then runs the
 * checker over every stored hostname.
 */
package com.lorlanex.android.highavailable;

import android.content.Context;

import com.lorlanex.android.highavailable.dns.CacheAddress;
import com.lorlanex.android.highavailable.dns.DirtyAddress;
import com.lorlanex.android.highavailable.dns.HostnameChecker;
import com.lorlanex.android.highavailable.log.HALog;
import com.lorlanex.android.highavailable.util.NetworkStateMonitor;

import java.util.HashSet;
import java.util.Set;

public class HighAvailable {

    private static Context appContext;
    /**
     * Defaults to true; HAHttpUrlConnection reads it in its constructor, so a change affects only
     * connections created afterwards.
     */
    private static boolean enabled = true;
    private static NetworkStateMonitor networkMonitor;
    private static Set<String> hostnames = new HashSet<>();
    private static HostnameChecker hostnameChecker = new HostnameChecker();

    private static boolean initialized;

    public static Context getContext() {
        if (appContext == null) {
            throw new IllegalStateException("HighAvailable not set yet!");
        }
        return appContext;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        HighAvailable.enabled = enabled;
    }

    public static void setLogEnabled(boolean enabled) {
        HALog.setEnabled(enabled);
    }

    public static void init(Context ctx) {
        // Assigned outside the lock on every call, so a later init replaces the context even
        // though the block below runs only once.
        appContext = ctx.getApplicationContext();
        synchronized (HighAvailable.class) {
            if (!initialized) {
                // hosts
                hostnames.add("im.primary.example");
                hostnames.add("fb.primary.example");
                hostnames.add("uagent.primary.example");

                hostnames.add("kjapi.primary.example");
                hostnames.add("mapp.primary.example");
                hostnames.add("kjapi.secondary.example");
                hostnames.add("mapp.secondary.example");
                hostnames.add("kjapi.tertiary.example");
                hostnames.add("mapp.tertiary.example");

                // cdn hosts
                hostnames.add("assets.cdn.primary.example");
                hostnames.add("media.cdn.primary.example");

                hostnameChecker = new HostnameChecker();

                if (networkMonitor == null) {
                    networkMonitor = new NetworkStateMonitor();
                    networkMonitor.setListener(new NetworkStateMonitor.Listener() {
                        @Override
                        public void onAvailable() {
                            HALog.info("HighAvailable", "network available");
                            // Both stores are cleared before the checker runs, so the check on a
                            // new network starts without marks left from the previous one.
                            DirtyAddress.clear();
                            CacheAddress.clear();
                            // Reads the static field when the callback fires, so it uses the
                            // checker created in init rather than the one from the field
                            // initializer.
                            hostnameChecker.check(hostnames);
                        }

                        @Override
                        public void onLost() {
                            HALog.info("HighAvailable", "network lost");
                        }
                    });
                    networkMonitor.register(appContext);
                }

                // Set only after the listener is registered; if an earlier step throws, the next
                // init repeats the block, and the set absorbs the repeated hostnames.
                initialized = true;
            }
        }
    }
}
