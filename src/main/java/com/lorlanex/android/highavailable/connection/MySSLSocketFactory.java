/*
 * Builds TLS sockets that present and verify a fixed hostname, while the underlying connection
 * goes to whatever address the caller dialed. Only the layered createSocket does this. It wraps
 * the given socket, sets the SNI name, keeps only TLS protocols, lets the handshake run and checks
 * the certificate against the host. Its SNIConfigException and SSLPeerUnverifiedException are the
 * failures that HAHttpUrlConnection turns into disabling alternates and marking the address dirty.
 */
package com.lorlanex.android.highavailable.connection;

import android.net.SSLCertificateSocketFactory;
import android.net.SSLSessionCache;
import android.os.Build;

import com.lorlanex.android.highavailable.HighAvailable;
import com.lorlanex.android.highavailable.log.HALog;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class MySSLSocketFactory extends SSLSocketFactory {

    private String host;

    public MySSLSocketFactory(String host) {
        this.host = host;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return new String[0];
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return new String[0];
    }

    /**
     * remoteHost, the address taken from the URL, is only logged; the socket is layered and
     * checked using host instead.
     */
    @Override
    public Socket createSocket(Socket s, String remoteHost, int port, boolean autoClose) throws IOException {
        HALog.debug("MySSLSocketFactory", "createSocket " + remoteHost + ", " + port + ", " + autoClose);
        // A handshake timeout of 0 means none; the session cache needs the context, so
        // HighAvailable.init must have run first.
        SSLCertificateSocketFactory sslFactory = (SSLCertificateSocketFactory)SSLCertificateSocketFactory.getDefault(0, 
                new SSLSessionCache(HighAvailable.getContext()));
        final SSLSocket ssl = (SSLSocket)sslFactory.createSocket(s, host, port, autoClose);
        
        // API 17 added setHostname on this factory; on older releases the method is looked up by
        // reflection on the socket's own class.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            sslFactory.setHostname(ssl, host);
        } else {
            try {
                Method setHostname = ssl.getClass().getMethod("setHostname", String.class);
                setHostname.invoke(ssl, host);
            } catch (Exception e) {
                HALog.warn("MySSLSocketFactory", "Cannot set hostname: " + host);
                // Thrown instead of going on without SNI; the connection wrapper reacts by turning
                // off alternate addresses.
                throw new SNIConfigException("Cannot set hostname: " + host, e);
            }
        }

        // Turns on every TLS protocol the socket supports, not just the default set.
        ssl.setEnabledProtocols(tlsOnly(ssl.getSupportedProtocols()));
        // verify hostname
        final SSLSession session = ssl.getSession();
        // getSession above starts the handshake if it has not happened yet, so the peer
        // certificate is available for this check against host.
        if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session)) {
            HALog.warn("MySSLSocketFactory", "Cannot verify hostname: " + host);
            throw new SSLPeerUnverifiedException("Cannot verify hostname: " + host);
        }
        return ssl;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        // Only the layered overload above produces a socket; these overloads return null.
        return null;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException, UnknownHostException {
        return null;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return null;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (MySSLSocketFactory.class != o.getClass()) {
            return false;
        }

        MySSLSocketFactory that = (MySSLSocketFactory)o;
        if (host != null) {
            return host.equals(that.host);
        } else if (that.host != null) {
            return false;
        }
        return true;
    }

    /**
     * Keeps the names that start with "TLS", in input order: for SSLv3, TLSv1 and TLSv1.2 the
     * result is TLSv1 and TLSv1.2, and an input without any such name yields an empty array.
     */
    private static String[] tlsOnly(String[] protocols) {
        List<String> result = new ArrayList<String>();
        for (String p : protocols) {
            if (p.startsWith("TLS")) {
                result.add(p);
            }
        }
        return result.toArray(new String[result.size()]);
    }
}
