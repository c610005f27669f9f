/*
 * Checks the manufacturer for ROMs that need their own handling.
 */
package com.lorlanex.android.platform.utils.statusbar;

import android.os.Build;

/**
 * Tells the phone makers whose ROMs need their own handling.
 */
public class RomUtils {

    /**
     * Huawei's and Honor's ROMs, whose system crop screen takes a 1:1 ratio for a round crop.
     */
    public static boolean isSpecialRom() {
        // The case-insensitive match accepts either manufacturer string in any mix of case.
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
