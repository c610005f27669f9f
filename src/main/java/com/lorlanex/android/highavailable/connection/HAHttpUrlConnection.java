/*
 * Wraps a platform HttpURLConnection so that a host which failed before can be reached through an
 * alternate address. When HighAvailable is enabled and SNI has not failed, the constructor checks
 * DirtyHost and may ask DnsManager for an address. It then rewrites the URL with that address and
 * binds the Host header, hostname verifier and TLS socket factory to the original name. Every
 * override forwards to the delegate, and those that can throw IOException pass the failure to
 * handleException first. That method records it in DirtyHost or DirtyAddress or sets sniFailed, so
 * later instances choose differently.
 */
package com.lorlanex.android.highavailable.connection;

import android.text.TextUtils;

import com.lorlanex.android.highavailable.HighAvailable;
import com.lorlanex.android.highavailable.dns.DirtyAddress;
import com.lorlanex.android.highavailable.dns.DirtyHost;
import com.lorlanex.android.highavailable.dns.DnsManager;
import com.lorlanex.android.highavailable.log.HALog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.Permission;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * HttpUrlConnection with High Availability
 */
public class HAHttpUrlConnection extends HttpURLConnection {

    /**
     * The connection that does the real work; the overrides below forward here rather than to the
     * superclass state set up by super(...).
     */
    private HttpURLConnection delegate;
    private String host;
    /**
     * Null when no alternate address was substituted; markDirty uses this to decide which store to
     * update.
     */
    private String resolvedHost;

    public HAHttpUrlConnection(String url) throws IOException {
        super(new URL(url));

        // Taken from the caller's URL before any rewriting; used for the Host header, the TLS
        // checks and the dirty marks.
        host = new URL(url).getHost();

        // 获取备选地址
        String resolvedHost = null;
        // The local declared above shadows the field, which is set only when the lookup returns a
        // non-empty value. A host gets a lookup only after an earlier failed direct connection put
        // it in DirtyHost.
        if (HighAvailable.isEnabled() && !sniFailed && DirtyHost.contains(host)) {
            resolvedHost = DnsManager.getAddress(host);
        }

        if (!TextUtils.isEmpty(resolvedHost)) {
            this.resolvedHost = resolvedHost;
            url = url.replaceFirst(host, this.resolvedHost);
            HALog.debug("HAHttpUrlConnection", "new url: " + url);
        }

        delegate = (HttpURLConnection)new URL(url).openConnection();
        // The server still needs the original name in the Host header, since the URL now carries
        // only the address.
        if (!TextUtils.isEmpty(resolvedHost)) {
            // set Host in the header
            delegate.setRequestProperty("Host", host);
            if (delegate instanceof HttpsURLConnection) {
                HttpsURLConnection https = (HttpsURLConnection)delegate;
                // Both are bound to the original host, so certificate checks and SNI use the name
                // rather than the address in the URL; plain HTTP gets only the Host header.
                https.setHostnameVerifier(new MyHostnameVerifier(host));
                https.setSSLSocketFactory(new MySSLSocketFactory(host));
            }
        }
    }

    /**
     * Without an alternate, the host itself is marked, which makes the next constructor try
     * DnsManager; with one, only that host and address pair is recorded.
     */
    private void markDirty() {
        if (TextUtils.isEmpty(resolvedHost)) {
            DirtyHost.add(host);
        } else {
            DirtyAddress.add(host, resolvedHost);
        }
    }

    /**
     * Four exception types count as a reachability failure and mark the target dirty, while
     * SNIConfigException instead turns alternates off; any other IOException leaves all shared
     * state unchanged.
     */
    private void handleException(IOException e) {
        if (e instanceof UnknownHostException) {
            HALog.warn("HAHttpUrlConnection", host + ", " + resolvedHost + ",UnknownHostException " + e.getMessage());

            markDirty();
        } else if (e instanceof ConnectException) {
            HALog.warn("HAHttpUrlConnection", host + ", " + resolvedHost + ",ConnectException " + e.getMessage());

            markDirty();
        } else if (e instanceof SocketTimeoutException) {
            HALog.warn("HAHttpUrlConnection", host + ", " + resolvedHost + ",SocketTimeoutException " + e.getMessage());

            markDirty();
        } else if (e instanceof SSLPeerUnverifiedException) {
            HALog.warn("HAHttpUrlConnection", host + ", " + resolvedHost + ",SSLPeerUnverifiedException " + e.getMessage());

            markDirty();
        } else if (e instanceof SNIConfigException) {
            HALog.warn("HAHttpUrlConnection", host + ", " + resolvedHost + ",SNIConfigException " + e.getMessage());

            // sniFailed is static, so one failure affects every later instance in the process, and
            // no shown code resets it.
            sniFailed = true;
        }
    }

    // once SNI could not be configured, alternate addresses are no longer used
    private static boolean sniFailed;

    @Override
    public void addRequestProperty(String field, String newValue) {
        delegate.addRequestProperty(field, newValue);
    }

    @Override
    public void connect() throws IOException {
        // Records the failure before rethrowing, so callers still see the original exception.
        try {
            delegate.connect();
        } catch (IOException e) {
            handleException(e);
            throw e;
        }
    }

    @Override
    public void disconnect() {
        delegate.disconnect();
    }

    @Override
    public boolean getAllowUserInteraction() {
        return delegate.getAllowUserInteraction();
    }

    @Override
    public int getConnectTimeout() {
        return delegate.getConnectTimeout();
    }

    @Override
    public Object getContent() throws IOException {
        try {
            return delegate.getContent();
        } catch (IOException e) {
            handleException(e);
            throw e;
        }
    }

    @Override
    public Object getContent(Class[] classes) throws IOException {
        try {
            return delegate.getContent(classes);
        } catch (IOException e) {
            handleException(e);
            throw e;
        }
    }

    @Override
    public String getContentEncoding() {
        return delegate.getContentEncoding();
    }

    @Override
    public int getContentLength() {
        return delegate.getContentLength();
    }

    @Override
    public String getContentType() {
        return delegate.getContentType();
    }

    @Override
    public long getDate() {
        return delegate.getDate();
    }

    @Override
    public boolean getDefaultUseCaches() {
        return delegate.getDefaultUseCaches();
    }

    @Override
    public boolean getDoInput() {
        return delegate.getDoInput();
    }

    @Override
    public boolean getDoOutput() {
        return delegate.getDoOutput();
    }

    @Override
    public InputStream getErrorStream() {
        return delegate.getErrorStream();
    }

    @Override
    public long getExpiration() {
        return delegate.getExpiration();
    }

    @Override
    public String getHeaderField(int pos) {
        return delegate.getHeaderField(pos);
    }

    @Override
    public String getHeaderField(String key) {
        return delegate.getHeaderField(key);
    }

    @Override
    public long getHeaderFieldDate(String field, long defaultValue) {
        return delegate.getHeaderFieldDate(field, defaultValue);
    }

    @Override
    public int getHeaderFieldInt(String field, int defaultValue) {
        return delegate.getHeaderFieldInt(field, defaultValue);
    }

    @Override
    public String getHeaderFieldKey(int posn) {
        return delegate.getHeaderFieldKey(posn);
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        return delegate.getHeaderFields();
    }

    @Override
    public long getIfModifiedSince() {
        return delegate.getIfModifiedSince();
    }

    /**
     * Also where connection failures surface when the caller skipped connect, since the delegate
     * connects implicitly here.
     */
    @Override
    public InputStream getInputStream() throws IOException {
        try {
            return delegate.getInputStream();
        } catch (IOException e) {
            handleException(e);
            throw e;
        }
    }

    @Override
    public boolean getInstanceFollowRedirects() {
        return delegate.getInstanceFollowRedirects();
    }

    @Override
    public long getLastModified() {
        return delegate.getLastModified();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        try {
            return delegate.getOutputStream();
        } catch (IOException e) {
            handleException(e);
            throw e;
        }
    }

    @Override
    public Permission getPermission() throws IOException {
        try {
            return delegate.getPermission();
        } catch (IOException e) {
            handleException(e);
            throw e;
        }
    }

    @Override
    public int getReadTimeout() {
        return delegate.getReadTimeout();
    }

    @Override
    public String getRequestMethod() {
        return delegate.getRequestMethod();
    }

    @Override
    public Map<String, List<String>> getRequestProperties() {
        // Includes the Host entry the constructor set when an address was substituted.
        return delegate.getRequestProperties();
    }

    @Override
    public String getRequestProperty(String field) {
        return delegate.getRequestProperty(field);
    }

    /**
     * Same pattern: an error during the implicit connect is recorded, then rethrown unchanged.
     */
    @Override
    public int getResponseCode() throws IOException {
        try {
            return delegate.getResponseCode();
        } catch (IOException e) {
            handleException(e);
            throw e;
        }
    }

    @Override
    public String getResponseMessage() throws IOException {
        try {
            return delegate.getResponseMessage();
        } catch (IOException e) {
            handleException(e);
            throw e;
        }
    }

    @Override
    public URL getURL() {
        // Returns the delegate's URL, which carries the substituted address rather than the
        // caller's host when an alternate was used.
        return delegate.getURL();
    }

    @Override
    public boolean getUseCaches() {
        return delegate.getUseCaches();
    }

    @Override
    public void setAllowUserInteraction(boolean newValue) {
        delegate.setAllowUserInteraction(newValue);
    }

    @Override
    public void setChunkedStreamingMode(int chunkLength) {
        delegate.setChunkedStreamingMode(chunkLength);
    }

    @Override
    public void setConnectTimeout(int timeoutMillis) {
        delegate.setConnectTimeout(timeoutMillis);
    }

    @Override
    public void setDefaultUseCaches(boolean newValue) {
        delegate.setDefaultUseCaches(newValue);
    }

    @Override
    public void setDoInput(boolean newValue) {
        delegate.setDoInput(newValue);
    }

    @Override
    public void setDoOutput(boolean newValue) {
        delegate.setDoOutput(newValue);
    }

    @Override
    public void setFixedLengthStreamingMode(int contentLength) {
        delegate.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public void setFixedLengthStreamingMode(long contentLength) {
        delegate.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public void setIfModifiedSince(long newValue) {
        delegate.setIfModifiedSince(newValue);
    }

    @Override
    public void setInstanceFollowRedirects(boolean followRedirects) {
        delegate.setInstanceFollowRedirects(followRedirects);
    }

    @Override
    public void setReadTimeout(int timeoutMillis) {
        delegate.setReadTimeout(timeoutMillis);
    }

    @Override
    public void setRequestMethod(String method) throws ProtocolException {
        delegate.setRequestMethod(method);
    }

    @Override
    public void setRequestProperty(String field, String newValue) {
        // A caller passing "Host" here replaces the value the constructor set.
        delegate.setRequestProperty(field, newValue);
    }

    @Override
    public void setUseCaches(boolean newValue) {
        delegate.setUseCaches(newValue);
    }

    @Override
    public String toString() {
        // Describes the delegate, so the text shows the URL actually opened.
        return delegate.toString();
    }

    @Override
    public boolean usingProxy() {
        return delegate.usingProxy();
    }
}
