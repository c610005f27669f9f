package com.yy.yycwpack;

/**
 * Stand-in for the courseware pack's lecture entry (the pack SDK is not served): the lecture text
 * (content, its first contentLength bytes) shown from second {@code time} of a packed video.
 */
public class WarePara {
    public long time;
    public byte[] content;
    public int contentLength;
}
