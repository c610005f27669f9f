/*
 * getChannel returns the compile-time BuildConfig.CHANNEL and ignores its context, while getChid
 * reads the installed package's meta-data on every call.
 */
package com.lorlanex.android.tiku.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.lorlanex.android.tiku.BuildConfig;

/**
 * The channel the app was published through: its name (the build's channel) and its numeric id,
 * which the manifest's meta-data "CHID" may give (0 when it does not).
 */
public class ChannelUtils {

    public static String getChannel(Context context) {
        return BuildConfig.CHANNEL;
    }

    public static int getChid(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // Bundle.getInt returns 0 for a missing key and also for a value stored as another
            // type, such as a string.
            return meta == null ? 0 : meta.getInt("CHID", 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The same 0 as a missing id, so callers see one value for every case without a
            // number.
            return 0;
        }
    }
}
