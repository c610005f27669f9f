/*
 * Sends HTTP requests through OkHttp and either returns the response body as a string or decodes
 * it as JSON into a Class or a Type. Every public overload comes down to one of three private
 * builders: executeGet and executePut add params to the query string, executePost sends them as a
 * form body, and executePut also sends the caller's raw data. Each builder adds the caller's
 * headers and the optional userAgent, then runs the call synchronously. The Response then goes to
 * bodyOf, which throws HqHttpException on a non-2xx status before the shared Gson decodes the
 * body. Because execute() blocks, these methods must not run on a thread that cannot wait for
 * network I/O.
 */
package com.zaltenex.android.hqdns.impl;

import android.text.TextUtils;

import com.zaltenex.android.hqdns.IHqHttp;
import com.zaltenex.android.hqdns.exception.HqHttpException;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Enumeration;
import java.util.Hashtable;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HqHttpOkClient3Impl implements IHqHttp {
    private OkHttpClient client;
    private Gson gson;
    /**
     * Added to every request only when non-empty; otherwise no User-Agent is set here and OkHttp
     * applies its own default.
     */
    private String userAgent;

    public HqHttpOkClient3Impl(OkHttpClient client, String userAgent){
        this.client = client;
        this.gson = new Gson();
        this.userAgent = userAgent;
    }

    /**
     * Params are added with HttpUrl.Builder, which percent-encodes them. Query parameters already
     * in the url stay, and a name that is already present ends up twice. The order of added params
     * follows Hashtable enumeration, not insertion order.
     */
    private Response executeGet(String url, Hashtable<String, String> headers, Hashtable<String, String> params) throws Exception {
        // append query params
        HttpUrl parsedUrl = HttpUrl.get(url);
        if (params != null) {
            HttpUrl.Builder builder = parsedUrl.newBuilder();
            Enumeration<String> enu = params.keys();
            while(enu.hasMoreElements()){
                String key = enu.nextElement();
                String val = params.get(key);
                builder.addQueryParameter(key, val);
            }
            parsedUrl = builder.build();
        }

        // header
        Request.Builder reqBuilder = new Request.Builder();
        reqBuilder.url(parsedUrl);
        if (headers != null) {
            Enumeration<String> enu = headers.keys();
            while(enu.hasMoreElements()){
                String key = enu.nextElement();
                String val = headers.get(key);
                // addHeader appends rather than replaces, so if headers already holds a
                // User-Agent, both it and userAgent are sent.
                reqBuilder.addHeader(key, val);
            }
        }
        if (!TextUtils.isEmpty(userAgent)) {
            reqBuilder.addHeader("User-Agent", userAgent);
        }

        Request req = reqBuilder.build();
        // Blocks until the response headers arrive; the open body is left for bodyOf to read or
        // close.
        return client.newCall(req).execute();
    }

    /**
     * Unlike executeGet, params become an application/x-www-form-urlencoded body and the url is
     * used exactly as given.
     */
    private Response executePost(String url, Hashtable<String, String> headers, Hashtable<String, String> params) throws Exception {
        // parse url
        HttpUrl parsedUrl = HttpUrl.get(url);
        // form body
        RequestBody requestBody = null;
        if (params != null) {
            FormBody.Builder formBuilder = new FormBody.Builder();
            Enumeration<String> enu = params.keys();
            while(enu.hasMoreElements()){
                String key = enu.nextElement();
                String val = params.get(key);
                formBuilder.add(key, val);
            }
            requestBody = formBuilder.build();
        }

        // header
        Request.Builder reqBuilder = new Request.Builder();
        reqBuilder.url(parsedUrl);
        // OkHttp refuses a POST without a body, so an empty form body is sent when params is null.
        if (requestBody == null) {
            requestBody = new FormBody.Builder().build();
        }
        reqBuilder.post(requestBody);
        if (headers != null) {
            Enumeration<String> enu = headers.keys();
            while(enu.hasMoreElements()){
                String key = enu.nextElement();
                String val = headers.get(key);
                reqBuilder.addHeader(key, val);
            }
        }
        if (!TextUtils.isEmpty(userAgent)) {
            reqBuilder.addHeader("User-Agent", userAgent);
        }

        Request req = reqBuilder.build();
        return client.newCall(req).execute();
    }

    @Override
    public <T> T get(String url, Hashtable<String, String> params, Class<T> clazz) throws Exception {
        // The three-argument overloads pass null headers, so only userAgent, if set, is added.
        return get(url, null, params, clazz);
    }

    @Override
    public <T> T post(String url, Hashtable<String, String> params, Class<T> clazz) throws Exception {
        return post(url, null, params, clazz);
    }

    @Override
    public <T> T put(String url, String data, String mediaType, Class<T> clazz) throws Exception {
        return put(url, null, null, data, mediaType, clazz);
    }

    @Override
    public <T> T get(String url, Hashtable<String, String> headers, Hashtable<String, String> params, Class<T> clazz) throws Exception {
        // Gson returns null for an empty body, so T can be null even on a 2xx response.
        return gson.fromJson(bodyOf(executeGet(url, headers, params)), clazz);
    }

    @Override
    public <T> T post(String url, Hashtable<String, String> headers, Hashtable<String, String> params, Class<T> clazz) throws Exception {
        return gson.fromJson(bodyOf(executePost(url, headers, params)), clazz);
    }

    @Override
    public <T> T put(String url, Hashtable<String, String> headers, String data, String mediaType, Class<T> clazz) throws Exception {
        // Passing null params leaves the url's query string unchanged.
        return put(url, headers, null, data, mediaType, clazz);
    }

    @Override
    public <T> T put(String url, Hashtable<String, String> headers, Hashtable<String, String> params, String data, String mediaType, Class<T> clazz) throws Exception {
        return gson.fromJson(bodyOf(executePut(url, headers, params, data, mediaType)), clazz);
    }

    @Override
    public <T> T get(String url, Hashtable<String, String> params, Type type) throws Exception {
        return get(url, null, params, type);
    }

    @Override
    public <T> T post(String url, Hashtable<String, String> params, Type type) throws Exception {
        return post(url, null, params, type);
    }

    @Override
    public <T> T get(String url, Hashtable<String, String> headers, Hashtable<String, String> params, Type type) throws Exception {
        return gson.fromJson(bodyOf(executeGet(url, headers, params)), type);
    }

    @Override
    public <T> T post(String url, Hashtable<String, String> headers, Hashtable<String, String> params, Type type) throws Exception {
        return gson.fromJson(bodyOf(executePost(url, headers, params)), type);
    }

    @Override
    public <T> T put(String url, String data, String mediaType, Type type) throws Exception {
        return put(url, null, null, data, mediaType, type);
    }

    @Override
    public <T> T put(String url, Hashtable<String, String> headers, String data, String mediaType, Type type) throws Exception {
        return put(url, headers, null, data, mediaType, type);
    }

    @Override
    public <T> T put(String url, Hashtable<String, String> headers, Hashtable<String, String> params, String data, String mediaType, Type type) throws Exception {
        return gson.fromJson(bodyOf(executePut(url, headers, params, data, mediaType)), type);
    }

    @Override
    public String get(String url, Hashtable<String, String> headers, Hashtable<String, String> params) throws Exception {
        // Skips Gson entirely and returns the raw text, for callers that parse the body
        // themselves.
        return bodyOf(executeGet(url, headers, params));
    }

    @Override
    public String post(String url, Hashtable<String, String> headers, Hashtable<String, String> params) throws Exception {
        return bodyOf(executePost(url, headers, params));
    }

    /**
     * The body of a successful response; any other response is closed and thrown as an
     * HqHttpException with its status code and message.
     */
    private String bodyOf(Response res) throws Exception {
        // isSuccessful covers codes 200–299. A 404, for example, becomes HqHttpException(404,
        // message); code and message come from the status line, so they are still readable after
        // close.
        if (!res.isSuccessful()) {
            res.close();
            throw new HqHttpException(res.code(), res.message());
        }
        // string() reads the whole body into memory and closes it, which releases the connection.
        return res.body().string();
    }

    /**
     * data is sent as-is with the parsed mediaType. If MediaType.parse cannot read the string it
     * returns null, and OkHttp then encodes data as UTF-8 and sends no Content-Type.
     */
    private Response executePut(String url, Hashtable<String, String> headers, Hashtable<String, String> params, String data, String mediaType) throws Exception {
        // append query params
        HttpUrl parsedUrl = HttpUrl.get(url);
        if (params != null) {
            HttpUrl.Builder builder = parsedUrl.newBuilder();
            Enumeration<String> enu = params.keys();
            while(enu.hasMoreElements()){
                String key = enu.nextElement();
                String val = params.get(key);
                builder.addQueryParameter(key, val);
            }
            parsedUrl = builder.build();
        }

        // body
        RequestBody requestBody = RequestBody.create(MediaType.parse(mediaType), data);

        // header
        Request.Builder reqBuilder = new Request.Builder();
        reqBuilder.url(parsedUrl);
        // The body is attached before headers are added; a Content-Type in headers is added as an
        // explicit header next to the one OkHttp derives from the body.
        reqBuilder.put(requestBody);
        if (headers != null) {
            Enumeration<String> enu = headers.keys();
            while(enu.hasMoreElements()){
                String key = enu.nextElement();
                String val = headers.get(key);
                reqBuilder.addHeader(key, val);
            }
        }
        if (!TextUtils.isEmpty(userAgent)) {
            reqBuilder.addHeader("User-Agent", userAgent);
        }

        Request req = reqBuilder.build();
        return client.newCall(req).execute();
    }
}
