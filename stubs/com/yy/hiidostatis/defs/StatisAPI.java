package com.yy.hiidostatis.defs;

import android.content.Context;
import android.util.Log;

import com.yy.hiidostatis.api.StatisContent;
import com.yy.hiidostatis.api.StatisOption;

/**
 * Stand-in for the Hiido statistics reporter (an analytics service, not served and not rebuilt):
 * it takes its options and test endpoint and logs each event instead of sending it.
 */
public class StatisAPI {
    private StatisOption option;
    private String testServer;

    public void a(Context context, StatisOption option) {
        this.option = option;
    }

    public void b(String testServer) {
        this.testServer = testServer;
    }

    public void a(String act, StatisContent content, boolean ignored, boolean now) {
        Log.i("StatisAPI", act + " " + content);
    }
}
