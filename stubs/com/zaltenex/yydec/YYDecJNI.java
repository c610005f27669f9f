package com.zaltenex.yydec;

/**
 * Stand-in for the native courseware decoder (libyydec, not served and not rebuilt): it decodes
 * nothing, so every chunk fails (-1) and a pak's header is never read.
 */
public class YYDecJNI {
    public int decryChunkToBytes(byte[] in, byte[] out) {
        return -1;
    }
}
