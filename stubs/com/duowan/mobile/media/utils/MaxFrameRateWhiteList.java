package com.duowan.mobile.media.utils;

/** Stand-in for the media SDK's device list (not served): no device is on it. */
public class MaxFrameRateWhiteList {
    public static boolean isBackCameraForceMaxFrameRateSupported() {
        return false;
    }

    public static boolean isFrontCameraForceMaxFrameRateSupported() {
        return false;
    }
}
