/*
 * Compares Build.MANUFACTURER case-insensitively against the two maker names; any other maker
 * answers false.
 */
package com.zaltenex.ghost.utils;

import android.os.Build;

/**
 * Phone maker quirks: on Huawei and Honor phones a just-granted overlay permission is only seen a
 * moment later, so its check is put off.
 */
public class RomUtils {

    public static boolean needDelayForPermission() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
