/*
 * Builds one shared OkHttpClient whose interceptor points each request at an IP looked up through
 * HQDns and retries failed tries; getClient returns null until init has run. On each try the
 * interceptor starts from the original request, fills a missing Host header from the URL host,
 * swaps the URL host for the looked-up IP, and proceeds. Codes outside 200..399 and most IO
 * failures lead to another try, and after a failure HQDns is asked to resolve the host again.
 */
package com.zaltenex.android.hqdns;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import com.zaltenex.android.hqdns.utils.DnsUtils;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class OkHttpHelper {

    private static OkHttpClient client;

    public static void init(int maxTries, Context context) {
        // Only the first call builds the client; a later maxTries or context is ignored.
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(new DnsInterceptor(maxTries, context));//域名解析重拦截器
            client = builder.build();
        }
    }

    public static OkHttpClient getClient() {
        return client;
    }

    private static class DnsInterceptor implements Interceptor {

        private int maxTries; //尝试次数
        private Context context;

        DnsInterceptor(int maxTries, Context context) {
            this.maxTries = maxTries;
            this.context = context;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            int count = 0;
            Response response = null;
            // count is 1 on the first try, so maxTries 3 allows tries 1, 2 and 3.
            while (count++ < maxTries) {
                // Each pass starts again from the unchanged request, so a rewrite made on an
                // earlier try does not carry over.
                Request request = chain.request();
                String host = request.header("Host");
                if (TextUtils.isEmpty(host)) {
                    host = request.url().host();
                    if (!TextUtils.isEmpty(host)) {
                        Request.Builder requestBuilder = request.newBuilder();
                        // The Host header keeps the name after the URL host is replaced by an IP.
                        requestBuilder.header("Host", host);
                        request = requestBuilder.build();
                    }
                }

                if (!TextUtils.isEmpty(host)) {
                    // Null when the host is excluded or HQDns has no resolver yet.
                    String ip = HQDns.getInstance().getUseIp(host);

                    DnsLog.info("http-host-ip: " + host + " - " + ip);

                    if (!TextUtils.isEmpty(ip)) {
                        //用解析到的IP替换HOST
                        request = replaceHost(request, ip);
                    } else if (isIpHost(request)){
                        // With no IP found but an IP-like URL, the URL host is set back to the
                        // Host header's name.
                        request = replaceHost(request, host);//替换IP域名
                    }
                }

                try {
                    DnsLog.info("http-url: " + request.url().toString());
                    DnsLog.info("http-try: " + count);
                    DnsLog.info("http-host: " + host);

                    response = chain.proceed(request);
                    int code = response.code();

                    DnsLog.info("http-code: " + code);

                    // Codes outside 200..399 are retried, and after the last try that response is
                    // returned as it is. A response that a retry follows is closed first.
                    if (code < 200 || code > 399) {
                        if (count < maxTries) {
                            response.close();
                        }
                        continue;
                    }

                    // Codes 200..399 end the loop with this response.
                    break;
                } catch (UnknownHostException e) {
                    DnsLog.error(e);
                    // Unknown hosts are retried without checking network availability, unlike the
                    // two catches below.
                    if (TextUtils.isEmpty(host) || count >= maxTries) {
                        throw e;
                    } else {
                        HQDns.getInstance().preResolveHost(host);
                    }
                } catch (SocketTimeoutException e) {
                    // SocketTimeoutException extends InterruptedIOException, so this catch must
                    // come before the generic one, where other interrupted IO is rethrown at once.
                    if (TextUtils.isEmpty(host) || count >= maxTries || !DnsUtils.isNetworkAvailable(context)) {
                        throw e;
                    } else {
                        DnsLog.error(e);
                        HQDns.getInstance().preResolveHost(host);
                    }
                } catch (IOException e) {
                    if (e instanceof InterruptedIOException) {
                        throw e;
                    }
                    if (TextUtils.isEmpty(host) || count >= maxTries || !DnsUtils.isNetworkAvailable(context)) {
                        throw e;
                    } else {
                        DnsLog.error(e);
                        HQDns.getInstance().preResolveHost(host);
                    }
                }
            }

            // Holds either the successful response or, after the last try, the final one with a
            // code outside 200..399.
            return response;
        }

        private boolean isIpHost(Request request) {
            String host = request.url().toString();
            // The pattern is searched across the whole URL text, so an IP-like path or query also
            // counts.
            return Patterns.IP_ADDRESS.matcher(host).find();//判断是否包含ip
        }

        /**
         * Only the URL host changes; scheme, port, path, query and headers, including Host, are
         * kept.
         */
        private static Request replaceHost(Request request, String ip) {
            HttpUrl.Builder builder = request.url().newBuilder();

            builder.host(ip);
            HttpUrl httpUrl = builder.build();

            Request.Builder requestBuilder = request.newBuilder();
            requestBuilder.url(httpUrl);
            return requestBuilder.build();
        }

    }
}
