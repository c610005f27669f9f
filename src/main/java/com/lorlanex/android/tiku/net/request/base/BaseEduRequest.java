/*
 * Every request class extends this one and supplies an address, a method and a parameter list,
 * which buildRequest turns into an OkHttp Request. Subclasses call super.getParams() and append to
 * the list it returns, so the common parameters always come first.
 */
package com.lorlanex.android.tiku.net.request.base;

import com.lorlanex.android.tiku.BuildConfig;
import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.net.HttpConfig;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.RequestBody;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * A request to the question bank's server: its url, method and parameters, built into an OkHttp
 * request. GET sends the parameters in the query, POST as a form body.
 */
public abstract class BaseEduRequest {

    public abstract String getUrl();

    public abstract String getMethod();

    /**
     * The parameters sent with every request: system type (1 = Android), app id, time and version.
     * Subclasses add their own to the list.
     */
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("_os", "1"));
        params.add(new BasicNameValuePair("_appid", TikuApp.appId));
        // Each getParams call stamps the current time in milliseconds, so a request carries the
        // moment it is built, not the moment it was constructed.
        params.add(new BasicNameValuePair("_t", String.valueOf(System.currentTimeMillis())));
        params.add(new BasicNameValuePair("_v", BuildConfig.VERSION_NAME));
        return params;
    }

    /**
     * The body of a POST that sends more than its parameters; null (the default) sends the
     * parameters as a form.
     */
    protected RequestBody getBody() {
        return null;
    }

    public Request buildRequest(Object tag) {
        // The list is encoded once as UTF-8 name=value pairs joined by "&", and the same text
        // serves as either the query or the form body.
        String params = URLEncodedUtils.format(getParams(), "UTF-8");
        Request.Builder builder = new Request.Builder().tag(tag);
        // The comparison ignores case, and any method other than POST falls through to a GET.
        if ("POST".equalsIgnoreCase(getMethod())) {
            RequestBody body = getBody();
            return builder.url(getUrl()).post(body != null ? body : RequestBody.create(HttpConfig.FORM_MEDIA_TYPE, params)).build();
        }
        return builder.url(getUrl() + "?" + params).get().build();
    }
}
