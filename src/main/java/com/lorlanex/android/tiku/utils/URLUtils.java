/*
 * Static link helpers. The two query readers turn any missing, empty or unparsable value into 0.
 * addTokenVersionOSAppId appends the user and app values, and the gift helpers build on it or on
 * any link. All of them append through Uri.Builder, so values are encoded and existing query
 * parameters stay.
 */
package com.lorlanex.android.tiku.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.lorlanex.android.tiku.BuildConfig;
import com.lorlanex.android.tiku.TikuApp;

/**
 * Reads numbers from a link's query, and adds to an H5 page's link what the page needs to know the
 * user and the app: the token, the app's version, the system (1 is Android) and the app's id.
 */
public class URLUtils {

    /**
     * Surrounding spaces are trimmed, so "?page= 3 " gives 3. "?page=abc" gives 0, and so does a
     * value beyond int range. A null uri also gives 0, because its NullPointerException is caught.
     */
    public static int getIntQueryParameter(Uri uri, String key) {
        try {
            String value = uri.getQueryParameter(key);
            return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Applies the same rules as getIntQueryParameter to long values.
     */
    public static long getLongQueryParameter(Uri uri, String key) {
        try {
            String value = uri.getQueryParameter(key);
            return TextUtils.isEmpty(value) ? 0L : Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    /**
     * An empty link comes back unchanged. Otherwise the token is added only for a signed-in user,
     * while _v, _os and _appid are always appended.
     */
    public static String addTokenVersionOSAppId(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        String token = UserHelper.getUserPassport(TikuApp.getInstance());
        if (!TextUtils.isEmpty(token)) {
            builder.appendQueryParameter("token", token);
        }
        return builder.appendQueryParameter("_v", BuildConfig.VERSION_NAME)
                .appendQueryParameter("_os", "1")
                .appendQueryParameter("_appid", TikuApp.appId)
                .build().toString();
    }

    /**
     * The new-user gift page's link, with the signed-in user's id beside the token and app values.
     */
    public static String addNewGiftParameterS(Context context, String url) {
        String withApp = addTokenVersionOSAppId(url);
        // The uid is added after the token and app values, and only when someone is signed in.
        if (TextUtils.isEmpty(withApp) || !UserHelper.isLogined(context)) {
            return withApp;
        }
        return Uri.parse(withApp).buildUpon()
                .appendQueryParameter("uid", String.valueOf(UserHelper.getUserId(context)))
                .build().toString();
    }

    /**
     * The gift page's link with where the user came from: "1" when the home's gift window opened
     * it, "0" otherwise.
     */
    public static String addNewGiftSourceTypeParameter(String url, boolean fromPopup) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // A link ending in "?a=1" with fromPopup true gets "&sourceType=1".
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("sourceType", fromPopup ? "1" : "0")
                .build().toString();
    }
}
