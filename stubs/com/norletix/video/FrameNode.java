package com.norletix.video;

/** Stand-in for the media SDK's encoded frame (not served): the bytes and layout the session pushes. */
public class FrameNode {
    public byte[] data;
    public int from;
    public int len;
    public int width;
    public int pps;
    public int size;

    public void release() {
        data = null;
    }
}
