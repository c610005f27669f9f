/*
 * Data holder with no setter; getLivePath returns whatever livePath was filled with, or null.
 */
package com.zaltenex.edu.module.floatwindow;

/**
 * The live address server's answer for a room: the stream's host and path (without "rtmp://").
 */
public class LiveAddressBean {
    private String livePath;

    public String getLivePath() {
        return livePath;
    }
}
