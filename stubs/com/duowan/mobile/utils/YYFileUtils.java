package com.duowan.mobile.utils;

import java.io.File;

/** Stand-in for the media SDK's file helper (not served): the one call the config loader makes. */
public class YYFileUtils {
    public static boolean isFileExisted(String path) {
        return path != null && new File(path).exists();
    }
}
