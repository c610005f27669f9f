/*
 * Base for API classes that share one HTTP client, app id and version. newParams builds the common
 * query parameters that each request starts from.
 */
package com.velrono.data.server;

import com.zaltenex.android.hqdns.IHqHttp;
import com.lorlanex.android.platform.IBaseApi;

import java.util.Hashtable;

public abstract class AbsBaseApi implements IBaseApi {

    /**
     * These initial values are always overwritten, because the only constructor assigns all three
     * fields.
     */
    public String version = "1.0.0";
    protected String appId = "edu24olapp";
    protected IHqHttp httpClient;

    public AbsBaseApi(IHqHttp httpClient, String appId, String version) {
        this.httpClient = httpClient;
        this.appId = appId;
        this.version = version;
    }

    @Override
    public Hashtable<String, String> newParams() {
        Hashtable<String, String> params = new Hashtable<>();

        params.put("_os", "1"); // 系统类型 1=Android
        params.put("_appid", this.appId); // 应用ID
        long timeStamp = System.currentTimeMillis();
        params.put("_t", String.valueOf(timeStamp)); // 当前时间戳

        params.put("_v", this.version);
        params.put("org_id", "2");
        return params;
    }

}
