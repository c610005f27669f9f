/*
 * Holds shared HTTP constants: an empty header set, the form-encoded media type, a list of integer
 * codes, and a user-agent string built when the class loads from the device's Android release and
 * build ID.
 */
package com.lorlanex.android.tiku.net;

import android.os.Build;
import android.os.Environment;

import java.io.File;

import okhttp3.Headers;
import okhttp3.MediaType;

public class HttpConfig {

    static {
        new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/StudyApp/cache");
    }

    public static final Headers EMPTY_HEADERS = new Headers.Builder().build();

    public static final MediaType FORM_MEDIA_TYPE = MediaType.parse("application/x-www-form-urlencoded");

    static {
        MediaType.parse("text/x-markdown; charset=utf-8");
    }

    /**
     * 30001 is also the code that HttpUtils.loadParallel maps to DATA_EMPTY.
     */
    public static final Integer[] ERROR_CODES = new Integer[]{30001, 40004, -1};

    /**
     * Not final, so any caller can replace it at runtime.
     */
    public static String USER_AGENT = "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE
            + "; Build/" + Build.ID + ";)";
}
