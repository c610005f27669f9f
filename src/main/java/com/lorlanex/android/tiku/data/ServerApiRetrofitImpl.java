/*
 * Builds GET requests for one API host and hands each to the injected IHqHttp client, which
 * returns the reply parsed into the given response class. Each endpoint method joins the fixed
 * host with its path through getUrl, starts from newParams for the shared query fields, adds its
 * own fields through addParams, then calls mHttp.get. The version name and app id given to the
 * constructor go out on every call except getCategory, which passes a null parameter table. Any
 * exception from the client is passed on to the caller.
 */
package com.lorlanex.android.tiku.data;

import android.support.annotation.NonNull;

import com.zaltenex.android.hqdns.IHqHttp;
import com.lorlanex.android.tiku.data.response.CategoryRes;
import com.lorlanex.android.tiku.data.response.ChapterListRes;
import com.lorlanex.android.tiku.data.response.CheckAuthorityRes;
import com.lorlanex.android.tiku.data.response.HomeConfigurationRes;
import com.lorlanex.android.tiku.data.response.KnowledgeListRes;
import com.lorlanex.android.tiku.data.response.ShareInfoRes;

import java.util.Hashtable;

public class ServerApiRetrofitImpl implements IServerApiRetrofit {

    /**
     * Shared by all endpoint methods; every request goes through its get call.
     */
    private IHqHttp mHttp;
    private String mAppVersionName;
    private String mAppId;

    public ServerApiRetrofitImpl(IHqHttp hqHttp, String appVersion, String appId) {
        mHttp = hqHttp;
        mAppVersionName = appVersion;
        mAppId = appId;
    }

    private String getUrl(@NonNull String path) {
        return "https://tikuapi.exam-school.example" + path;
    }

    /**
     * Builds a fresh table per request so fields never carry over between calls. _t is the current
     * time in milliseconds, so two calls differ in that field even with equal arguments. Hashtable
     * rejects null values, so a null version name or app id makes put throw NullPointerException.
     */
    private Hashtable<String, String> newParams() {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("_os", "1");
        params.put("_t", String.valueOf(System.currentTimeMillis()));
        params.put("_v", mAppVersionName);
        params.put("_appid", mAppId);
        return params;
    }

    /**
     * Skips null values, which Hashtable cannot hold, and turns the rest into text with
     * String.valueOf, so an int 5 becomes "5" and a long 12L becomes "12". Primitive arguments are
     * boxed and so are never skipped.
     */
    private void addParams(Hashtable<String, String> params, String key, Object value) {
        if (value == null) {
            return;
        }
        params.put(key, String.valueOf(value));
    }

    /**
     * 获取分享配置
     */
    @Override
    public ShareInfoRes getShareInfo(String shareKey) throws Exception {
        String url = getUrl("/live/live/get_share_info");
        Hashtable<String, String> params = newParams();
        addParams(params, "shareKey", shareKey);
        return mHttp.get(url, params, ShareInfoRes.class);
    }

    /**
     * 查看权限
     */
    @Override
    public CheckAuthorityRes checkAuthority(int classId, String zaltenexToken) throws Exception {
        String url = getUrl("/live/live/check_authority");
        Hashtable<String, String> params = newParams();
        addParams(params, "class_id", classId);
        addParams(params, "zaltenex_token", zaltenexToken);
        return mHttp.get(url, params, CheckAuthorityRes.class);
    }


    @Override
    public HomeConfigurationRes getHomeConfiguration(long secondCategory) throws Exception {
        String url = getUrl("/qbox_api/v1/act/get_home_page_config");
        Hashtable<String, String> params = newParams();
        addParams(params, "second_category", secondCategory);
        return mHttp.get(url, params, HomeConfigurationRes.class);
    }

    @Override
    public KnowledgeListRes getKnowledgesByChapterIds(long chapterId, long boxId, long tech_id, String zaltenex_token) throws Exception {
        String url = getUrl("/qbox_api/v1/pratice/get_knowledge_by_chapter_id");
        Hashtable<String, String> params = newParams();
        addParams(params, "chapter_id", chapterId);
        addParams(params, "box_id", boxId);
        addParams(params, "tech_id", tech_id);
        // org_id is always sent as "1" for this request, whatever the caller passes.
        addParams(params, "org_id", 1);
        addParams(params, "zaltenex_token", zaltenex_token);
        return mHttp.get(url, params, KnowledgeListRes.class);
    }

    @Override
    public ChapterListRes getChapterList(long boxId, long techId, long mode, String pass_port) throws Exception {
        String url = getUrl("/qbox_api/v1/pratice/get_chapter_list");
        Hashtable<String, String> params = newParams();
        addParams(params, "box_id", boxId);
        addParams(params, "tech_id", techId);
        addParams(params, "mode", mode);
        // The pass_port argument is sent under the same token key that the other practice calls
        // use.
        addParams(params, "zaltenex_token", pass_port);
        return mHttp.get(url, params, ChapterListRes.class);
    }

    @Override
    public KnowledgeListRes getKonwledgeByChapterIds(long boxId, long techId, long mode, String pass_port, String chapter_id) throws Exception {
        // Uses the same path as getKnowledgesByChapterIds but adds a mode field and sends no
        // org_id. chapter_id arrives as a string and is left out when null.
        String url = getUrl("/qbox_api/v1/pratice/get_knowledge_by_chapter_id");
        Hashtable<String, String> params = newParams();
        addParams(params, "box_id", boxId);
        addParams(params, "tech_id", techId);
        addParams(params, "mode", mode);
        addParams(params, "zaltenex_token", pass_port);
        addParams(params, "chapter_id", chapter_id);
        return mHttp.get(url, params, KnowledgeListRes.class);
    }

    @Override
    public CategoryRes getCategory() throws Exception {
        String url = getUrl("/mobile/v2/categories/all_lists");
        // No shared fields are sent here; the client receives a null table rather than an empty
        // one.
        Hashtable<String, String> params = null;
        return mHttp.get(url, params, CategoryRes.class);
    }

}
