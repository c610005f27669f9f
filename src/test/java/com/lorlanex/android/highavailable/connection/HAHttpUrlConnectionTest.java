/*
 * Checks that a connection which fails to reach a host name records that name in DirtyHost, and
 * that the next connection to the same name goes to its resolved address instead. The test frees a
 * port so that the first connect is refused. It then starts a real HTTP server on that same port
 * and expects the second connection to succeed, with its URL host rewritten to the address.
 */
package com.lorlanex.android.highavailable.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lorlanex.android.highavailable.HighAvailable;
import com.lorlanex.android.highavailable.dns.DirtyHost;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class HAHttpUrlConnectionTest {

    @Test
    public void aFailedHostIsReachedThroughItsResolvedAddressNext() throws Exception {
        HighAvailable.init(RuntimeEnvironment.getApplication());
        // Binding to port 0 lets the system pick a free port. Closing the socket at once leaves
        // that port with nothing listening, so the first connect is refused.
        ServerSocket probe = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        int port = probe.getLocalPort();
        probe.close();

        HAHttpUrlConnection first = new HAHttpUrlConnection("http://localhost:" + port + "/ping");
        try {
            first.connect();
            fail("nothing listens yet");
        } catch (ConnectException expected) {
            // The refusal must have marked "localhost" as dirty, because the second connection's
            // rerouting depends on this entry.
            assertTrue(DirtyHost.contains("localhost"));
        }

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/ping", exchange -> {
            // A length of -1 with 204 sends no body, so the response code is all there is to read.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            HAHttpUrlConnection second = new HAHttpUrlConnection("http://localhost:" + port + "/ping");
            assertEquals(204, second.getResponseCode());
            assertEquals("127.0.0.1", second.getURL().getHost());
        } finally {
            server.stop(0);
        }
    }
}
