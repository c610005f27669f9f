package com.yy.platform.baseservice.statis;

import android.util.Log;

import com.yy.platform.baseservice.IChannelListener;

import java.util.Map;

/**
 * Stand-in for the Hiido metrics reporter of the YY service SDK (an analytics service, not
 * served): it logs each event, counter and return code instead of sending it.
 */
public class HiidoMetricsReporter implements IChannelListener.IServiceHiidoMetricsStatisApi {
    private static final String TAG = "HiidoMetrics";
    private final String appKey;

    public HiidoMetricsReporter(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public void reportStatisticContentTemporary(String act, Map<String, Integer> intFields,
                                                Map<String, Long> longFields, Map<String, String> stringFields) {
        Log.d(TAG, appKey + " " + act + " " + intFields + " " + longFields + " " + stringFields);
    }

    @Override
    public void reportCount(int scode, String uri, String name, long count) {
        Log.d(TAG, appKey + " count " + scode + " " + uri + " " + name + "=" + count);
    }

    @Override
    public void reportReturnCode(int scode, String uri, long timeConsumption, String code) {
        reportReturnCodeAt(System.currentTimeMillis() / 1000, scode, uri, timeConsumption, code);
    }

    public void reportReturnCodeAt(long timeSecond, int scode, String uri, long timeConsumption, String code) {
        Log.d(TAG, appKey + " code " + timeSecond + " " + scode + " " + uri + " " + timeConsumption + "ms " + code);
    }
}
