/*
 * Implements IHqHttp on a caller-supplied OkHttpClient, decoding JSON response bodies with one
 * shared Gson. GET and PUT append params to the URL as query parameters, while POST sends them as
 * a form body. Headers are set with header(), so each key from the table ends up with a single
 * value. Every request blocks the calling thread in execute(). A non-success status closes the
 * response and throws HqHttpException carrying the status code and message.
 */
package com.lorlanex.android.tiku.data;

import com.zaltenex.android.hqdns.IHqHttp;
import com.zaltenex.android.hqdns.exception.HqHttpException;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Hashtable;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 使用Request接口， 请求数据的方法
 */
public class HttpOkClickentImpl implements IHqHttp {
    /**
     * Every request runs through this one client, so its pools, timeouts and interceptors apply to
     * all calls.
     */
    private OkHttpClient mClient;
    private Gson mGson;

    public HttpOkClickentImpl(OkHttpClient client){
        mClient = client;
        mGson = new Gson();
    }

    /**
     * get方法
     * @param url 请求url
     * @param clazz 请求返回类
     * @param params 请求url添加的参数
     */
    @Override
    public <T> T get(String url, Hashtable<String, String> params, Class<T> clazz) throws Exception {
        // Delegates with null headers, so only the client's own defaults and the query parameters
        // are sent.
        return get(url, null, params, clazz);
    }

    public <T> T get(String url, Hashtable<String, String> headers, Hashtable<String, String> params, Class<T> clazz) throws Exception{
        // HttpUrl.get throws IllegalArgumentException when the string is not a well-formed http or
        // https URL, before any request is made.
        HttpUrl httpUrl = HttpUrl.get(url);
        if (params != null){
            HttpUrl.Builder builder = httpUrl.newBuilder();
            Set<String> keys = params.keySet();
            for(String key : keys){
               builder.addQueryParameter(key, params.get(key));
            }
            httpUrl = builder.build();
        }

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(httpUrl);

        if (headers != null){
            Set<String> keys = headers.keySet();
            for(String key : keys){
                requestBuilder.header(key, headers.get(key));
            }
        }
        Request request = requestBuilder.build();
        // Blocks until the response headers arrive. An IOException from the network propagates to
        // the caller unchanged.
        Response response = mClient.newCall(request).execute();

        if (response.isSuccessful()){
            // string() reads the whole body into memory and closes it, which also releases the
            // connection. Gson returns null for an empty body rather than throwing.
            String responseBody = response.body().string();
            return mGson.fromJson(responseBody, clazz);
        }else {
            // Closes before throwing so the connection is released. The code and message stay
            // readable afterwards because they are already in memory.
            response.close();
            throw new HqHttpException(response.code(), response.message());
        }
    }

    /**
     * post数据方法
     * @param url 请求url
     * @param clazz 请求返回类
     * @param params 请求表单提交的参数
     */
    @Override
    public <T> T post(String url, Hashtable<String, String> params, Class<T> clazz) throws Exception{
        // Delegates with null headers.
        return post(url, null, params, clazz);
    }

    /**
     * The params go in a form body rather than the URL. When params is null, an empty form body is sent.
     */
    public <T> T post(String url, Hashtable<String, String> headers, Hashtable<String, String> params, Class<T> clazz) throws Exception{
        HttpUrl httpUrl = HttpUrl.get(url);
        // FormBody encodes the fields as application/x-www-form-urlencoded. With no params it
        // still sends a POST with a zero-length form.
        FormBody.Builder builder = new  FormBody.Builder();
        if (params != null){
            Set<String> keys = params.keySet();

            for (String key : keys){
                builder.add(key, params.get(key));
            }
        }

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(httpUrl);
        requestBuilder.post(builder.build());
        if (headers != null){
            Set<String> keys = headers.keySet();
            for(String key : keys){
                requestBuilder.header(key, headers.get(key));
            }
        }
        Request request = requestBuilder.build();
        Response response = mClient.newCall(request).execute();

        if (response.isSuccessful()){
            String responseBody = response.body().string();
            return mGson.fromJson(responseBody, clazz);
        }else {
            response.close();
            throw new HqHttpException(response.code(), response.message());
        }
    }

    /**
     * Delegates with null params, so the URL is used exactly as given.
     */
    public <T> T put(String url, Hashtable<String, String> headers, String body, String bodyType, Class<T> clazz) throws Exception{
        return put(url, headers, null, body, bodyType, clazz);
    }

    public <T> T put(String url, Hashtable<String, String> headers, Hashtable<String, String> params, String body,
                     String bodyType,Class<T> clazz) throws Exception{
        HttpUrl httpUrl = HttpUrl.get(url);

        if (params != null){
            HttpUrl.Builder builder = httpUrl.newBuilder();
            Set<String> keys = params.keySet();
            for(String key : keys){
                builder.addQueryParameter(key, params.get(key));
            }
            httpUrl = builder.build();
        }

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(httpUrl);
        // If bodyType has no charset, OkHttp appends UTF-8, so "application/json" goes out as
        // "application/json; charset=utf-8". An unparsable bodyType yields a null media type, and
        // the body is sent without a Content-Type.
        RequestBody requestBody = RequestBody.create(MediaType.parse(bodyType), body);
        requestBuilder.put(requestBody);

        if (headers != null){
            Set<String> keys = headers.keySet();
            for(String key : keys){
                requestBuilder.header(key, headers.get(key));
            }
        }
        Request request = requestBuilder.build();
        Response response = mClient.newCall(request).execute();

        // Same success and error handling as get and post: the body is decoded as JSON, and a
        // failed status becomes HqHttpException.
        if (response.isSuccessful()){
            String responseBody = response.body().string();
            return mGson.fromJson(responseBody, clazz);
        }else {
            response.close();
            throw new HqHttpException(response.code(), response.message());
        }
    }

    public <T> T get(String url, Hashtable<String, String> headers, Type type) throws Exception {
        return null;
    }

    public <T> T get(String url, Hashtable<String, String> headers, Hashtable<String, String> params, Type type) throws Exception {
        return null;
    }

    public String get(String url, Hashtable<String, String> headers, Hashtable<String, String> params) throws Exception {
        return null;
    }

    public <T> T post(String url, Hashtable<String, String> headers, Type type) throws Exception {
        return null;
    }

    public <T> T post(String url, Hashtable<String, String> headers, Hashtable<String, String> params, Type type) throws Exception {
        return null;
    }

    public String post(String url, Hashtable<String, String> headers, Hashtable<String, String> params) throws Exception {
        return null;
    }

    public <T> T put(String url, String body, String bodyType, Class<T> clazz) throws Exception {
        return null;
    }

    public <T> T put(String url, String body, String bodyType, Type type) throws Exception {
        return null;
    }

    public <T> T put(String url, Hashtable<String, String> headers, String body, String bodyType, Type type) throws Exception {
        return null;
    }

    public <T> T put(String url, Hashtable<String, String> headers, Hashtable<String, String> params, String body, String bodyType, Type type) throws Exception {
        return null;
    }
}
