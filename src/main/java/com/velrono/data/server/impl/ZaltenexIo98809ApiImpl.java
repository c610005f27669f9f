/*
 * Hand-written implementation of IZaltenexIo98809Api that sends requests through the client
 * inherited from AbsBaseApi. The constructor passes the client, app id and ts unchanged to that
 * base class. Each implemented call follows the same order: getUrl builds the full address,
 * newParams supplies the base table, the method adds its query values as decimal strings, and
 * httpClient.get returns the typed response. The path strings repeat the ones in the interface
 * annotations, so changing a path in one place means changing it in the other.
 */
package com.velrono.data.server.impl;

import com.velrono.data.server.AbsBaseApi;
import com.velrono.data.server.response.ActivityRes;
import com.velrono.data.server.response.ExamTimeRes;
import com.velrono.data.server.response.HomeBannerRes;
import com.velrono.data.server.response.IndexRes;
import com.velrono.data.server.response.TrivalRes;
import com.zaltenex.android.hqdns.IHqHttp;

import java.util.Hashtable;

import retrofit2.http.Query;

public class ZaltenexIo98809ApiImpl extends AbsBaseApi implements IZaltenexIo98809Api {

    public ZaltenexIo98809ApiImpl(IHqHttp client, String apiAppId, String ts) {
        super(client, apiAppId, ts);
    }

    /**
     * Prefixes a fixed host, so paths passed in must start with "/".
     */
    @Override
    public String getUrl(String path) {
        return "http://zaltenex-io.98809.com" + path;
    }

    /**
     * Every request built here starts from this table, so each one carries org_id "2" alongside
     * whatever the base class adds.
     */
    @Override
    public Hashtable<String, String> newParams() {
        Hashtable<String, String> params = super.newParams();
        params.put("org_id", String.valueOf(2));
        return params;
    }

    @Override
    public TrivalRes getTrival(@Query("categoryId") int categoryId, @Query("examId") int examId, @Query("page") int page) {
        return null;
    }

    @Override
    public IndexRes getIndex() {
        return null;
    }

    @Override
    public ActivityRes getActivity() throws Exception {
        // Sends only the base parameters from newParams, with no call-specific values.
        String url = getUrl("/mobile/v2/activity/gets");
        Hashtable<String, String> params = newParams();
        return httpClient.get(url, params, ActivityRes.class);
    }

    /**
     * GET /mobile/v1/exam/time?id=1
     */
    @Override
    public ExamTimeRes getExamTime(@Query("id") int id) throws Exception {
        String url = getUrl("/mobile/v1/exam/time");
        Hashtable<String, String> params = newParams();
        params.put("id", String.valueOf(id));
        return httpClient.get(url, params, ExamTimeRes.class);
    }

    @Override
    public HomeBannerRes getHomeBanner(@Query("examid") int examid, @Query("limit") int limit, @Query("pos") int pos) throws Exception {
        // Sends all three values as strings, e.g. examid 3, limit 5 and pos 1 become "3", "5" and
        // "1".
        String url = getUrl("/mobile/v2/banner/gets");
        Hashtable<String, String> params = newParams();
        params.put("examid", String.valueOf(examid));
        params.put("limit", String.valueOf(limit));
        params.put("pos", String.valueOf(pos));
        return httpClient.get(url, params, HomeBannerRes.class);
    }

    @Override
    public IndexRes getIndex(@Query("examid") int examid) throws Exception {
        String url = getUrl("/mobile/v2/index/gets");
        Hashtable<String, String> params = newParams();
        params.put("examid", String.valueOf(examid));
        return httpClient.get(url, params, IndexRes.class);
    }
}
