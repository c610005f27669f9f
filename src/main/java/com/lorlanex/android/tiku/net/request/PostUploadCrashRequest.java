/*
 * Uploads a crash report as a prebuilt OkHttp RequestBody POSTed to a fixed feedback address. It
 * overrides getBody rather than getParams, so the caller decides the body's content and media
 * type.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import okhttp3.RequestBody;

public class PostUploadCrashRequest extends BaseEduRequest {

    private final RequestBody body;

    public PostUploadCrashRequest(RequestBody body) {
        this.body = body;
    }

    @Override
    protected RequestBody getBody() {
        return body;
    }

    @Override
    public String getUrl() {
        return "http://fb.example/feedback.php";
    }

    @Override
    public String getMethod() {
        return "POST";
    }
}
