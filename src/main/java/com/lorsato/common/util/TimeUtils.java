/*
 * Parses with a new SimpleDateFormat on each call, using the device's default locale and time
 * zone. The same text therefore gives different milliseconds on devices set to different zones.
 */
package com.lorsato.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Time helpers for the server's "yyyy-MM-dd HH:mm:ss" date texts.
 */
public class TimeUtils {

    /** The time of a "yyyy-MM-dd HH:mm:ss" text in milliseconds; 0 for a null or unreadable text. */
    public static long parseTime(String time) {
        if (time == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
