/*
 * Java front for a native metrics engine, kept as one process-wide instance. A static block loads
 * the native library, and init creates the engine and stores its handle in mContext. Every later
 * call (room entry and exit, global labels, event posts) forwards that handle to the matching
 * native method. Call init before the others and uninit last. An optional MetricsListener supplies
 * a system-status string and receives warnings.
 */
package com.zaltenex.metrics;

import android.util.Log;

import java.util.Map;

public class MetricsService {

    private static final String TAG = "MetricsService";

    private static MetricsService instance;
    private MetricsListener metricsListener;

    public boolean isInit = false;

    static {
        // Runs once, when the class is first used. A missing library is only logged, so the class
        // still loads and the failure shows up later as UnsatisfiedLinkError when a native method
        // is called.
        try {
            System.loadLibrary("hqwxmetrics");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Native engine handle returned by nativeInit. It stays 0, the long default, until init runs,
     * and calls made before init pass that 0.
     */
    private long mContext;

    public static MetricsService getInstance() {
        if (instance == null) {
            instance = new MetricsService();
        }
        return instance;
    }

    /**
     * Falls back to an empty string when no listener has been set.
     */
    private String onSystemStatus() {
        if (metricsListener != null) {
            return metricsListener.getSystemStatus();
        }
        return "";
    }

    private void onWarnning() {
        if (metricsListener != null) {
            metricsListener.onWarnning();
        }
    }



    public void enterRoom(long roomid, String channel_key, long acccess_id, long app_id, long app_id2, long appid3, String url, boolean isPlaying, String token, String module, String app_version, int video_packege_size, float below) {
        nativeEnterRoom(mContext, roomid, channel_key, acccess_id, app_id, app_id2, appid3, url, isPlaying, token, module, app_version, video_packege_size, below);
    }

    /**
     * Guarded by isInit, so repeated calls keep the first engine and ignore their arguments.
     * isInit is set before the native call runs.
     */
    public void init(String appName, String appVersion, String SDKVersion, String logFilePath, String protocolPath) {
        if (!isInit) {
            isInit = true;
            mContext = nativeInit(appName, appVersion, SDKVersion, logFilePath, protocolPath);
        }

    }

    public void leaveRoom() {
        nativeLeaveRoom(mContext);
    }

    /**
     * eventType 取值见 MetricsService.EventType
     */
    public void postEvent(String eventName, int eventType, Map<String, String> mapLabels) {
        // An empty name posts nothing, and a null name throws NullPointerException here. eventType
        // is passed into the native parameter declared as postCount.
        if (eventName.isEmpty() || eventName.length() == 0) {

        } else {
            nativePostEvent(mContext, eventName, eventType, mapLabels);
        }
    }

    /**
     * classid reaches the native method in the slot its declaration names globalLabel, after the
     * per-event map.
     */
    public void postEventLable(String eventName, int postcount, Map<String, String> mapLabels, Map<String, String> classid) {
        nativePostEventLabel(mContext, eventName, postcount, mapLabels, classid);
    }

    public void setGlobalLabel(Map<String, String> mapLabels) {
        nativeSetGlobalLabel(mContext, mapLabels);
    }

    /**
     * 设置上报回调监听
     *
     * @param metricsListener
     */
    public void setMetricsListener(MetricsListener metricsListener) {
        this.metricsListener = metricsListener;
    }

    /**
     * 释放，并销毁实例
     */
    public void uninit() {
        // The listener and the static reference are cleared before the native engine is released.
        // A getInstance call afterwards therefore builds a new object with isInit false and
        // mContext 0.
        metricsListener = null;
        instance = null;
        nativeUninit(mContext);
        isInit = false;
    }

    private native long nativeInit(String appName, String appVersion, String SDKVersion, String logFilePath, String protocolPath);

    private native void nativeUninit(long metricsEngine);

    private native void nativeEnterRoom(long mContext, long roomid, String channel_key, long acccess_id, long app_id, long app_id2, long appid3, String url, boolean isplaying, String token, String module, String appversion, int video_size, float below);

    private native void nativeLeaveRoom(long metricsEngine);


    private native void nativeSetGlobalLabel(long metricsEngine, Map<String, String> globalLabel);

    private native void nativePostEvent(long metricsEngine, String eventName, int postCount, Map<String, String> label);

    private native void nativePostEventLabel(long metricsEngine, String eventName, int postCount, Map<String, String> tag, Map<String, String> globalLabel);

    public interface EventType {

    }
}
