/*
 * Every field is read once in the constructor from android.os.Build, with null turned into an
 * empty string, so only macAddress is ever null; the context argument is not read there.
 */
package com.lorlanex.android.tiku.utils;

import android.content.Context;
import android.os.Build;

import com.lorlanex.android.platform.utils.DeviceUtils;

/**
 * The phone's make and system, as DeviceInfo reports them. The MAC address is not given to apps
 * (Android 6 and later), so it stays null.
 */
public class Device {

    public final String brand;
    public final String cpuAbi;
    public final String sysVersion;
    public final String macAddress;

    public Device(Context context) {
        brand = Build.BRAND == null ? "" : Build.BRAND;
        // SUPPORTED_ABIS is ordered by preference, so the first entry is the primary ABI; an empty
        // array gives an empty string.
        cpuAbi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        sysVersion = Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
        macAddress = null;
    }

    /** The app's id of this device, kept across starts. */
    public String getUniqueId(Context context) {
        return DeviceUtils.getDeviceId2(context);
    }
}
