package com.zaltenex.metrics;

/**
 * 信息上报需要获取的信息的回调
 */

public interface MetricsListener {

    /**
     * 获取当前系统状态，供上报使用
     */
    String getSystemStatus();

    /**
     * 告警回调
     */
    void onWarnning();
}
