/*
 * Turns each OkHttp reply into one of two hooks: onResponseSuccessful for HTTP 2xx, or
 * onResponseFailure with the status code and reason phrase; every hook is empty by default, so
 * subclasses override only what they need.
 */
package com.lorlanex.android.tiku.net.callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Splits OkHttp's answer into a successful response (HTTP 2xx) and a failed one.
 */
public abstract class BaseCallback implements Callback {

    /**
     * Network failures (no reply at all) are dropped by default; they never reach
     * onResponseFailure.
     */
    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            onResponseSuccessful(response);
        } else {
            // For a reply of 404, this gets statusCode 404 and the reason phrase from the status
            // line.
            onResponseFailure(response, response.code(), response.message());
        }
    }

    public void onResponseSuccessful(Response response) {
    }

    public void onResponseFailure(Response response, int statusCode, String string) {
    }
}
