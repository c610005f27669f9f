/*
 * Static helpers for link encoding, today checks, bitmap bytes and the bundled category list. Each
 * one hands off to a platform or library call and turns a checked failure into a plain fallback.
 */
package com.lorlanex.android.tiku.utils;

import com.lorlanex.android.platform.utils.TimeUtils;

/**
 * Small helpers of the question bank's screens.
 */
public class Utils {

    /** The text with each character that is not plain ASCII as UTF-8 percent escapes. */
    public static String encodeChinese(String text) {
        try {
            // If the encoding is unsupported, the text comes back unchanged.
            return GlobalUtils.encodeName(text);
        } catch (java.io.UnsupportedEncodingException e) {
            return text;
        }
    }

    /** Whether the time (milliseconds) falls on today, in the device's time zone. */
    public static boolean isToday(long millis) {
        return TimeUtils.isTodayMillis(millis);
    }

    /** The bitmap as PNG bytes; recycles it when needRecycle. */
    public static byte[] bmpToByteArray(android.graphics.Bitmap bmp, boolean needRecycle) {
        java.io.ByteArrayOutputStream output = new java.io.ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 is ignored.
        bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, output);
        // The bitmap is recycled only after compress has written the image into the stream, and it
        // must not be used after a recycling call.
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    /**
     * The exam categories that ship with the app (assets/intent_categories.json), for when the
     * server gives none; empty if the file can't be read.
     */
    public static java.util.List<com.lorlanex.android.tiku.model.IntentCourseCategory> getLocalCategoryJson(android.content.Context context) {
        // The reader is opened as UTF-8 and closed by try-with-resources.
        try (java.io.Reader reader = new java.io.InputStreamReader(context.getAssets().open("intent_categories.json"), "UTF-8")) {
            java.util.List<com.lorlanex.android.tiku.model.IntentCourseCategory> categories = new com.google.gson.Gson().fromJson(reader,
                    new com.google.gson.reflect.TypeToken<java.util.List<com.lorlanex.android.tiku.model.IntentCourseCategory>>() {
                    }.getType());
            // Gson reads the whole JSON array into IntentCourseCategory objects. A file holding
            // JSON null yields null, which is replaced with an empty list.
            return categories != null ? categories : new java.util.ArrayList<>();
        } catch (java.io.IOException e) {
            return new java.util.ArrayList<>();
        }
    }
}
