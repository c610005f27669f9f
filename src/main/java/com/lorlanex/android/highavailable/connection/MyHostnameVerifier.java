/*
 * Checks a TLS session against the hostname fixed at construction rather than the name the
 * connection passes in, which is the substituted address when the URL was rewritten; the check
 * itself is done by the platform default verifier.
 */
package com.lorlanex.android.highavailable.connection;

import com.lorlanex.android.highavailable.log.HALog;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class MyHostnameVerifier implements HostnameVerifier {

    public String host;

    public MyHostnameVerifier(String host) {
        this.host = host;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        HALog.debug("MyHostnameVerifier", "verify " + hostname);
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
    }

    /**
     * Two verifiers are equal when they are bound to the same host, including when both hosts are
     * null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (MyHostnameVerifier.class != o.getClass()) {
            return false;
        }

        MyHostnameVerifier that = (MyHostnameVerifier)o;
        if (host != null) {
            return host.equals(that.host);
        } else if (that.host != null) {
            return false;
        }
        return true;
    }
}
