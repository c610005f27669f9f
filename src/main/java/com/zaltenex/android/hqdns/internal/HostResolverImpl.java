/*
 * Resolves a host to its IPs by calling the HTTP DNS endpoint "host2allip". Each request is signed
 * with the MD5 of the host and the current Unix second. queryIps blocks and returns the iplist of
 * the first host entry, retrying on another server after an HTTP or parse failure.
 * resolveHostAsync makes one background request and saves the result to the shared ICache.
 * attemptCount is shared by both paths and limits attempts across calls, and serverIndex is
 * advanced by nextServer and again on each failure. resolvingHosts keeps a host from having two
 * background requests in flight at once.
 */
package com.zaltenex.android.hqdns.internal;

import android.content.Context;

import com.zaltenex.android.hqdns.DnsLog;
import com.zaltenex.android.hqdns.ICache;
import com.zaltenex.android.hqdns.IHostResolver;
import com.zaltenex.android.hqdns.utils.DnsUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HostResolverImpl implements IHostResolver {
    /**
     * Used when hqdns.servers is unset: one host name followed by four addresses, chosen in turn
     * through serverIndex.
     */
    private static final String[] DNS_SERVERS = new String[]{"httpdns.example", "203.0.113.10", "203.0.113.11", "203.0.113.12", "203.0.113.13"};

    private OkHttpClient httpClient;
    private ICache cache;

    private String version;
    private String appId;

    private int maxAttempts;
    /**
     * Counts attempts since the last success; it is reset to 0 on success or when the cap is
     * reached.
     */
    private int attemptCount;
    private int serverIndex = 0;

    /**
     * Both key and value are the host, so the values-based contains() below gives the same answer
     * as a key lookup.
     */
    private ConcurrentHashMap<String, String> resolvingHosts = new ConcurrentHashMap<>();

    public HostResolverImpl(Context context, OkHttpClient httpClient, String version, String appId, int attempts, ICache cache) {
        this.version = version;
        this.appId = appId;
        // Values below 1 are raised to 1, so at least one attempt is always made.
        this.maxAttempts = Math.max(attempts, 1);
        this.httpClient = httpClient;
        this.cache = cache;
    }

    @Override
    public List<String> resolveHost(String host) {
        return this.queryIps(host);
    }

    @Override
    public void resolveHostAsync(final String host) {
        if (this.resolvingHosts.contains(host)) {
            return;
        }

        // This counter is shared with queryIps. A failed async request does not retry, but it does
        // count toward the cap, so after maxAttempts of them one call is skipped and the count
        // starts over.
        if (attemptCount++ >= maxAttempts) {
            attemptCount = 0;
            return;
        }
        resolvingHosts.put(host, host);
        String DNS_SERVER = nextServer();
        String time = String.valueOf((System.currentTimeMillis() / 1000));
        // request signature: md5 of host and timestamp
        String auth = md5(host + "|" + time);
        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://" + DNS_SERVER).newBuilder();
        // A server without an explicit port, including the host-name entry, is contacted on port
        // 8080.
        if (DNS_SERVER.indexOf(':') < 0) {
            urlBuilder.port(8080);
        }
        urlBuilder.addPathSegment("host2allip");
        urlBuilder.addQueryParameter("_v", version);
        urlBuilder.addQueryParameter("_t", time);
        urlBuilder.addQueryParameter("_appid", appId);
        urlBuilder.addQueryParameter("_p", host);
        urlBuilder.addQueryParameter("_auth", auth);
        HttpUrl url = urlBuilder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.get();
        Request request = requestBuilder.build();
        // The callbacks run on OkHttp's dispatcher threads, not on the thread that called this
        // method.
        httpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                resolvingHosts.remove(host);
                // Combined with nextServer's own increment, the next request skips one server.
                serverIndex = serverIndex + 1;
                DnsLog.info("get " + host + " ips from server error " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response resp) throws IOException {
                if (resp.isSuccessful()) {
                    DnsLog.info("get " + host + " ips from server successful");
                    Gson gson = new Gson();
                    String json = resp.body().string();
                    try {
                        HostIp hostIp = gson.fromJson(json, HostIp.class);
                        if (hostIp != null && hostIp.mHosts != null && hostIp.mHosts.size() > 0) {
                            attemptCount = 0;
                            // Only the first host entry's iplist is stored; any other entries are
                            // ignored.
                            HostResolverImpl.this.cache.saveIP(host, hostIp.mHosts.get(0).iplist);
                        }
                    } catch (Exception e) {
                        DnsLog.info("get " + host + " ips from server error: " + json);
                        DnsLog.error(e);
                        serverIndex = serverIndex + 1;
                    }
                } else {
                    DnsLog.info("get " + host + " ips from server error," + "code" + resp.code() + " msg:" +  resp.message());
                    serverIndex = serverIndex + 1;
                }
                // Always cleared after a response, so a later call can query this host again.
                resolvingHosts.remove(host);
            }
        });
    }

    private static String md5(String string) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // The string is encoded with the platform default charset before hashing.
            return toHex(md.digest(string.getBytes()));
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the signature is null.
            return null;
        }
    }

    private List<String> queryIps(String host) {
        // With maxAttempts 3, calls with attemptCount 0, 1 and 2 go out; the fourth finds 3 >= 3,
        // resets the count and returns null. At most three requests are made per sequence of
        // failures.
        if (attemptCount++ >= maxAttempts) {
            attemptCount = 0;
            return null;
        }

        String dnsServer = nextServer();
        String time = String.valueOf((System.currentTimeMillis() / 1000));
        String auth = md5(host + "|" + time);
        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://" + dnsServer).newBuilder();
        // Here 8080 is added only when DnsUtils.isIpAddress accepts the server string, so host
        // names keep the scheme's default port.
        if (DnsUtils.isIpAddress(dnsServer)) {
            urlBuilder.port(8080);
        }

        urlBuilder.addPathSegment("host2allip");
        urlBuilder.addQueryParameter("_v", version);
        urlBuilder.addQueryParameter("_t", time);
        urlBuilder.addQueryParameter("_appid", appId);
        urlBuilder.addQueryParameter("_p", host);
        urlBuilder.addQueryParameter("_auth", auth);
        HttpUrl url = urlBuilder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.get();
        Request request = requestBuilder.build();
        try {
            Response resp = this.httpClient.newCall(request).execute();
            if (resp.isSuccessful()) {
                DnsLog.info("get " + host + " ips from server successful");
                String json = resp.body().string();
                Gson gson = new Gson();
                HostIp hostIp = gson.fromJson(json, HostIp.class);
                if (hostIp != null && hostIp.mHosts != null && hostIp.mHosts.size() > 0) {
                    attemptCount = 0;
                    return hostIp.mHosts.get(0).iplist;
                }
                // A 2xx reply with no host entries returns null without retrying and without
                // resetting attemptCount.
                return null;
            }
            serverIndex += 1;
            // Retries by recursion. For example, if server 0 fails, serverIndex goes 0→1 in
            // nextServer and 1→2 here, so the retry uses server 2.
            return queryIps(host);
        } catch (Exception e) {
            DnsLog.info("get " + host + " ips from server error " + e.getMessage());
            DnsLog.error(e);
            serverIndex = serverIndex + 1;
            return queryIps(host);
        }
    }

    private String nextServer() {
        // A run points the resolver elsewhere with the setting hqdns.servers (host[:port], comma
        // separated); the app's own servers are the fixed ones.
        String setting = System.getProperty("hqdns.servers");
        String[] servers = setting == null || setting.isEmpty() ? DNS_SERVERS : setting.split(",");
        // The index wraps around the list: with five servers and serverIndex 7, servers[2] is used
        // and the index becomes 8.
        String server = servers[serverIndex % servers.length];
        serverIndex++;
        return server;
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();

        for (byte b : bytes) {
            // Masking turns a negative byte into 0–255. Values below 0x10 get a leading zero so
            // every byte gives two lowercase digits, for example 0x0a → "0a" and -1 → "ff".
            int value = b & 0xFF;
            if (value < 0x10) {
                builder.append("0");
            }
            builder.append(Integer.toHexString(value));
        }
        return builder.toString();
    }
}
