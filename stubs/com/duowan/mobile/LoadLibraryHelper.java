package com.duowan.mobile;

/**
 * Stand-in for the media SDK's library loader (not served): loads the named native library as the
 * system does. The media engine's libraries are not shipped, so the load fails and the media
 * module stays off.
 */
public class LoadLibraryHelper {
    public static void loadLibrary(String name) {
        System.loadLibrary(name);
    }
}
