/*
 * check copies the hostnames on the caller's thread and queues one task that probes them in order
 * on a single background thread. Each probe is a plain TCP connect to port 443 that updates
 * DirtyHost.
 */
package com.lorlanex.android.highavailable.dns;

import com.lorlanex.android.highavailable.log.HALog;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Tries to reach each host by name, off the calling thread: a host that can't be reached is
 * marked dirty, so connections to it use an alternate address; one that can is clean again.
 */
public class HostnameChecker {
    private static final int PORT = 443;
    private static final int TIMEOUT_MS = 5000;

    /**
     * One thread, so probes from successive check calls never overlap and run in the order they
     * were queued.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void check(Collection<String> hostnames) {
        final List<String> hosts = new ArrayList<>(hostnames);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (String host : hosts) {
                    checkHost(host);
                }
            }
        });
    }

    void checkHost(String host) {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, PORT), TIMEOUT_MS);
            DirtyHost.remove(host);
        } catch (Exception e) {
            HALog.info("HostnameChecker", host + " unreachable: " + e.getMessage());
            DirtyHost.add(host);
        } finally {
            try {
                socket.close();
            } catch (Exception ignored) {
            }
        }
    }
}
