/*
 * Gathers unrelated helpers. It reads the app's version name, strips a user agent down to
 * header-safe characters, works out day bounds in the default time zone, and signs an object-store
 * request. The day helpers share startOfDay, which zeroes the time fields of a calendar in place.
 */
package com.lorlanex.android.platform.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Small helpers: the app's version, a header-safe user agent, day bounds, and the signature of
 * an upload to the object store.
 */
public class Utils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string, never null, when the package manager doesn't know the package.
            return "";
        }
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    /** Drops the characters that may not stand in an HTTP header (outside printable ASCII). */
    public static String formatUserAgent(String userAgent) {
        if (userAgent == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < userAgent.length(); i++) {
            char c = userAgent.charAt(i);
            // Keeps the characters 0x20 to 0x7E: "ab\tc é" becomes "abc ", the tab and the
            // accented letter dropped.
            if (c > '\u001f' && c < '\u007f') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** The start, in milliseconds, of the day dayOffset days from today (0 is today). */
    public static long getDayStartTime(int dayOffset) {
        Calendar calendar = Calendar.getInstance();
        // Adding to DAY_OF_MONTH carries over the ends of months and years.
        calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
        return startOfDay(calendar);
    }

    /** The end, in milliseconds, of the day dayOffset days from today (0 is today). */
    public static long getDayEndTime(int dayOffset) {
        // Taken as one millisecond before the next day's start, so a day made longer or shorter by
        // a clock change still ends at the right time.
        return getDayStartTime(dayOffset + 1) - 1;
    }

    /** The start, in milliseconds, of a day given as yyyy-MM-dd; 0 if it doesn't parse. */
    public static long getDateStartTime(String date) {
        try {
            Calendar calendar = Calendar.getInstance();
            // Parses in the default time zone; a null date throws a NullPointerException, which is
            // caught below.
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
            return startOfDay(calendar);
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** The end, in milliseconds, of a day given as yyyy-MM-dd; 0 if it doesn't parse. */
    public static long getDateEndTime(String date) {
        long start = getDateStartTime(date);
        // A failed parse stays 0 rather than becoming 86399999; otherwise the end is the start
        // plus 86,399,999 ms.
        return start == 0 ? 0 : start + 24L * 60 * 60 * 1000 - 1;
    }

    /**
     * Changes the calendar it is given; every caller passes one it has just made.
     */
    private static long startOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * The Authorization header of a request to the object store: the access key and the
     * Base64 HMAC-SHA1, under the secret key, of the method, bucket, object key and expiry.
     */
    public static String createAuthorization(String method, String objectKey, String expires, String accessKey,
                                             String secretKey, String bucket) throws InvalidKeyException, NoSuchAlgorithmException {
        // Four fields, each ended by a newline, in this order; any change of order or separator
        // changes the signature.
        String text = method + "\n" + bucket + "\n" + objectKey + "\n" + expires + "\n";
        byte[] sign = HmacSha1.hmacSha1(text.getBytes(StandardCharsets.UTF_8), secretKey.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the Base64 on one line, as a header value needs; the result reads
        // accessKey:signature:expires.
        return accessKey + ":" + Base64.encodeToString(sign, Base64.NO_WRAP) + ":" + expires;
    }
}
