/*
 * Keeps one engine per process in a static field: createEngine builds it on the first call, using
 * only the handler and ignoring context, app id and scene id, and returns that same engine until
 * destroyEngine clears the field.
 */
package com.thunder.livesdk;

import android.content.Context;

/**
 * Stand-in for the live audio/video engine (its native SDK is not served): it is created and
 * takes every call, answering 0 (done), but captures, sends and plays nothing and reports no
 * events to its handler.
 */
public class ThunderEngine {
    private static ThunderEngine sEngine;
    private static String sLogFilePath;
    private final ThunderEventHandler mHandler;

    private ThunderEngine(ThunderEventHandler handler) {
        mHandler = handler;
    }

    public static synchronized ThunderEngine createEngine(Context context, String appId, long sceneId,
                                                          ThunderEventHandler handler) {
        if (sEngine == null) {
            sEngine = new ThunderEngine(handler);
        }
        return sEngine;
    }

    public static synchronized void destroyEngine() {
        sEngine = null;
    }

    public static void setLogFilePath(String path) {
        sLogFilePath = path;
    }

    public int enableCaptureVolumeIndication(int interval, int moreThanThd, int lessThanThd, int smooth) {
        return 0;
    }

    public int joinRoom(byte[] token, String roomName, String uid) {
        return 0;
    }

    public int leaveRoom() {
        return 0;
    }

    public int setArea(int area) {
        return 0;
    }

    public int setAudioVolumeIndication(int interval, int moreThanThd, int lessThanThd, int smooth) {
        return 0;
    }

    public int setLocalCanvasScaleMode(int mode) {
        return 0;
    }

    public int setLocalVideoCanvas(ThunderVideoCanvas canvas) {
        return 0;
    }

    public int setMediaMode(int mode) {
        return 0;
    }

    public int setRemoteCanvasScaleMode(String uid, int mode) {
        return 0;
    }

    public int setRemoteVideoCanvas(ThunderVideoCanvas canvas) {
        return 0;
    }

    public int setRoomMode(int mode) {
        return 0;
    }

    public int setVideoCaptureOrientation(int orientation) {
        return 0;
    }

    public int setVideoEncoderConfig(ThunderVideoEncoderConfiguration config) {
        return 0;
    }

    public int startVideoPreview() {
        return 0;
    }

    public int stopLocalAudioStream(boolean stop) {
        return 0;
    }

    public int stopLocalVideoStream(boolean stop) {
        return 0;
    }

    public int stopRemoteAudioStream(String uid, boolean stop) {
        return 0;
    }

    public int stopRemoteVideoStream(String uid, boolean stop) {
        return 0;
    }

    public int stopVideoPreview() {
        return 0;
    }

    public int switchFrontCamera(boolean front) {
        return 0;
    }

    public int updateToken(byte[] token) {
        return 0;
    }
}
