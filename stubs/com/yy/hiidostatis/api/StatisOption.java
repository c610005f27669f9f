package com.yy.hiidostatis.api;

/**
 * Stand-in for the Hiido statistics SDK's options (the SDK is not served): the app id (a), app
 * key (b), channel (c) and version (d) that a StatisAPI reports under.
 */
public class StatisOption {
    private String appId;
    private String appKey;
    private String from;
    private String ver;

    public void a(String appId) {
        this.appId = appId;
    }

    public void b(String appKey) {
        this.appKey = appKey;
    }

    public void c(String from) {
        this.from = from;
    }

    public void d(String ver) {
        this.ver = ver;
    }

    public String getAppKey() {
        return appKey;
    }
}
