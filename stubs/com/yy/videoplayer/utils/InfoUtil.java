package com.yy.videoplayer.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.duowan.mobile.YYApp;

/**
 * Stand-in for the YY video player's app info helper (the player SDK, not served): the app's
 * version name (from the app context the media SDK keeps), empty when not known.
 */
public final class InfoUtil {
    private InfoUtil() {
    }

    public static String getVersionName() {
        Context context = YYApp.gContext;
        if (context == null) {
            return "";
        }
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
