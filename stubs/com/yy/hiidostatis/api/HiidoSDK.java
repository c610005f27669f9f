package com.yy.hiidostatis.api;

import com.yy.hiidostatis.defs.StatisAPI;

/**
 * Stand-in for the Hiido statistics SDK's entry point (the SDK is not served): l() is the SDK,
 * a() makes a reporter.
 */
public class HiidoSDK {
    private static final HiidoSDK INSTANCE = new HiidoSDK();

    public static HiidoSDK l() {
        return INSTANCE;
    }

    public StatisAPI a() {
        return new StatisAPI();
    }
}
