/*
 * Base for API classes: holds the IHqHttp given at construction and builds the common parameters
 * that each request starts from.
 */
package com.lorlanex.android.platform.base;

import com.zaltenex.android.hqdns.IHqHttp;
import com.lorlanex.android.platform.app.AbsApp;

import java.util.Hashtable;

public abstract class AbsBaseApi {
    protected IHqHttp mHttp;

    public AbsBaseApi(IHqHttp mHttp) {
        this.mHttp = mHttp;
    }

    /**
     * 创建请求参数
     */
    public Hashtable<String, String> newParams() {
        Hashtable<String, String> params = new Hashtable<String, String>();

        params.put("_os", "1");
        // Hashtable rejects null values, so put throws NullPointerException when the package
        // flavor has no app code.
        params.put("_appid", Manifest.getAppCode(AbsApp.getInstance()));

        params.put("_t", String.valueOf(System.currentTimeMillis()));

        params.put("_v", Manifest.getVersionName(AbsApp.getInstance()));

        return params;
    }
}
