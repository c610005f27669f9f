/*
 * Extends the platform's Manifest with the names the question bank calls. Every method hands off
 * to the platform or to its meta-data reader, and both app-id methods return the same app code.
 */
package com.lorlanex.android.tiku.utils;

import android.content.Context;

/**
 * The app's manifest values as the question bank's classes read them; the platform's Manifest
 * holds the rest.
 */
public class Manifest extends com.lorlanex.android.platform.base.Manifest {

    /** The app's id on the server: its app code. */
    public static String getAppId(Context context) {
        return getAppCode(context);
    }

    /**
     * Returns the same value as getAppId.
     */
    public static String getStringAppId(Context context) {
        return getAppCode(context);
    }

    /** The app's web id (the WEB_ID meta-data) that links opened from the app carry. */
    public static String getWebId(Context context) {
        return MetaData.getMetaDataValue(context, "WEB_ID");
    }

    /** The last part of the package name, which tells the app apart. */
    public static String getPackageUniqueName(Context context) {
        return getAppFlavor(context);
    }
}
