/*
 * Fetches live-class data synchronously: it joins a fixed host with the path, puts examId into a
 * string parameter table, and hands the URL, the table and the response class to the injected
 * client.
 */
package com.velrono.data.server.impl;

import com.velrono.data.server.response.ArticleLiveClassRes;
import com.zaltenex.android.hqdns.IHqHttp;

import java.util.Hashtable;

import retrofit2.http.Query;

public class ArticleApiImpl implements IServerArticleApi {
    private IHqHttp http;

    public ArticleApiImpl(IHqHttp http) {
        this.http = http;
    }

    /**
     * Plain concatenation, so a path must begin with "/" to form a valid URL.
     */
    private String buildUrl(String path) {
        return "http://www.lorlanex.com" + path;
    }

    /**
     * examId request parameter
     *
     * @return ArticleLiveClassRes
     */
    @Override
    public ArticleLiveClassRes getArticleLiveClassRes(@Query("examId") int examId) throws Exception {
        String url = buildUrl("/zhibo/api/live_class");
        Hashtable<String, String> params = newParams();
        putParam(params, "examId", examId);
        return http.get(url, params, ArticleLiveClassRes.class);
    }

    private Hashtable<String, String> newParams() {
        return new Hashtable<>();
    }

    /**
     * A null value adds no entry, which matters because Hashtable.put rejects null values.
     */
    private void putParam(Hashtable<String, String> params, String key, Object value) {
        if (value == null) {
            return;
        }
        params.put(key, String.valueOf(value));
    }
}
