/*
 * Holds fixed strings and a debug flag shared across the app, several of them under more than one
 * name for the same value, plus getGuestId, which gives signed-out users the device id from HqDid.
 */
package com.lorlanex.android.tiku;

import android.content.Context;

import com.lorlanex.android.did.HqDid;

/**
 * The app's fixed values: its accounts with outside services (placeholders, as in the platform's
 * BaseConstant), the domains that the router's app service hands out, and the names of its
 * properties files in the assets.
 */
public class Constants {

    /**
     * Follows the build type: true only in debug builds.
     */
    public static final boolean isDebug = BuildConfig.DEBUG;

    /** WeChat's app id and secret of this app. */
    public static final String WECHAT_APP_ID = "YOUR_WX_APP_ID";
    /**
     * An alias of the field above, so changing the first value changes both.
     */
    public static final String WX_APP_ID = WECHAT_APP_ID;
    public static final String WECHAT_APP_SECRET = "YOUR_WX_APP_SECRET";

    /** The live classroom's app id and IM key. */
    public static final String LIVE_APP_ID = "YOUR_LIVE_APP_ID";
    public static final String LIVE_APP_IM_KEY = "YOUR_LIVE_APP_IM_KEY";

    public static final String KJ_API_REALM_NAME = "https://api.example";
    public static final String M_ZHAN_REALM_NAME = "https://mapp.example";

    /** The app's settings in the assets: the exam categories and whether exercises ask a number. */
    public static final String PROPERTIES_FILE = "config.properties";
    /**
     * Three names for the same file name.
     */
    public static final String PROPERTIES_FILE_NAME = PROPERTIES_FILE;
    public static final String CONFIG_PROPERTIES_NAME = PROPERTIES_FILE;

    /** The terminal type that goods queries and payments name: the app. */
    public static final String GOODS_GROUP_CARD_PARAM = "app";
    public static final String GOODS_PLATFORM_TYPE = GOODS_GROUP_CARD_PARAM;
    public static final String PAY_SOURCE = GOODS_GROUP_CARD_PARAM;

    /** The id that a signed-out user goes under: this device's id. */
    public static String getGuestId(Context context) {
        // Asks HqDid on every call; nothing is cached here.
        return HqDid.getInstance().getDid(context);
    }
}
