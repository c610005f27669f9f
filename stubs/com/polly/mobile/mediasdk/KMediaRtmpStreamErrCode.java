package com.polly.mobile.mediasdk;

/**
 * Stand-in for the Bigo audio/video engine (not served, not rebuilt): a state type of the engine's stream push events; no stream is pushed.
 */
public enum KMediaRtmpStreamErrCode {
    NONE
}
