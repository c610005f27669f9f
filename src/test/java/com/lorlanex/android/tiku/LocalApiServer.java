/*
 * A JUnit rule that starts a MockWebServer on a free loopback port before each test and writes its
 * base URL, without the trailing slash, into DomainConfig.apiDomain. It then clears WebUrl's
 * static instance through reflection. after shuts the server down and clears the instance again,
 * so a later test can't keep a URL to a closed port.
 */
package com.lorlanex.android.tiku;

import com.lorlanex.android.tiku.net.DomainConfig;
import com.lorlanex.android.tiku.net.WebUrl;

import java.lang.reflect.Field;
import java.net.InetAddress;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.rules.ExternalResource;

/**
 * A server on this machine that the app's api domain points at for one test. WebUrl keeps the
 * first domain it reads, so it is made to read again before and after.
 */
public class LocalApiServer extends ExternalResource {

    /**
     * Public so tests can enqueue answers, set a dispatcher or take recorded requests.
     */
    public final MockWebServer server = new MockWebServer();

    @Override
    protected void before() throws Throwable {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        String base = server.url("/").toString();
        DomainConfig.getInstance().apiDomain = base.substring(0, base.length() - 1);
        forgetDomain();
    }

    @Override
    protected void after() {
        try {
            server.shutdown();
            forgetDomain();
        } catch (Exception e) {
            // after() can't throw checked exceptions, so failures are wrapped and the test fails
            // with the cause attached.
            throw new IllegalStateException(e);
        }
    }

    private static void forgetDomain() throws Exception {
        Field instance = WebUrl.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A null receiver sets the static field, leaving WebUrl with no kept instance.
        instance.set(null, null);
    }
}
