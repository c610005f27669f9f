package com.duowan.mobile.media;

/** Stand-in for the media SDK's pool of hardware decoders (not served): it holds none. */
public class HardDecoderPool {
    public static void Release() {
    }
}
