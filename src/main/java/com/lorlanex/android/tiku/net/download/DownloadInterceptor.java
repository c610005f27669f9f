/*
 * Passes the network response through unchanged except for its body. The body is wrapped in a
 * ProgressResponseBody that reports to the given Download, so reading it sends byte counts to
 * Download.onProgressChange.
 */
package com.lorlanex.android.tiku.net.download;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadInterceptor implements Interceptor {

    Download download;

    public DownloadInterceptor(Download download) {
        this.download = download;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response originalResponse = chain.proceed(request);
        Response.Builder originBuilder = originalResponse.newBuilder();
        originBuilder.body(new ProgressResponseBody(originalResponse.body(), download));
        return originBuilder.build();
    }
}
