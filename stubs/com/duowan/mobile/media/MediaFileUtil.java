package com.duowan.mobile.media;

/**
 * Stand-in for the media SDK's recording helper (not served): it stamped the length into the
 * native recorder's file header; that recorder is not shipped, so there is no header to stamp.
 */
public class MediaFileUtil {
    public static void writeLength(String fileName, int duration) {
    }
}
