package com.thunder.livesdk;

/**
 * Stand-in (engine not served): how the local video is published and played.
 */
public class ThunderVideoEncoderConfiguration {
    public int publishMode;
    public int playType;
}
