package com.polly.mobile.videosdk;

/**
 * Stand-in for the Bigo audio/video engine (not served, not rebuilt): the orientation of the local video.
 */
public enum LorleliaOrientation {
    ORIENTATION_0, ORIENTATION_90, ORIENTATION_180, ORIENTATION_270
}
