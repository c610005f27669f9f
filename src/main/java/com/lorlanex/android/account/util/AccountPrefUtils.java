/*
 * Keeps the signed-in account in one private preferences file. saveUser stores the user as Gson
 * JSON and sets the login flag, and getUser reads the user back. removeUser clears the user
 * together with the token, the role and the two per-uid third-party entries. The uid is part of
 * each third-party key, so callers must pass the same uid to save, read and remove that JSON.
 */
package com.lorlanex.android.account.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lorlanex.android.account.entity.User;

/**
 * The account's preferences: the saved user, its device token and role, and the cached
 * third-party binding, each per user id where the callers pass one.
 */
public class AccountPrefUtils {
    private static final String PREF_NAME = "account_pref";
    private static final String KEY_USER = "user";
    private static final String KEY_LOGIN_RECORD = "login_record";

    /**
     * Going through the application context means every caller reads and writes the same file,
     * whatever Context it holds.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Writes the user and the login flag in one edit, so one apply commits both; apply updates
     * memory at once and writes the file in the background.
     */
    public static void saveUser(Context context, User user) {
        prefs(context).edit()
                .putString(KEY_USER, new Gson().toJson(user))
                .putBoolean(KEY_LOGIN_RECORD, true)
                .apply();
    }

    /**
     * The user that the last login saved, or null.
     */
    public static User getUser(Context context) {
        String json = prefs(context).getString(KEY_USER, null);
        // A missing key yields null. Gson throws if the stored text is not valid JSON for User.
        return json == null ? null : new Gson().fromJson(json, User.class);
    }

    /**
     * Clears everything tied to the user except the login flag, which is why hasLoginRecord stays
     * true afterwards. With uid 42, the third-party keys removed are third_user_info_42 and
     * third_add_info_42.
     */
    public static void removeUser(Context context, long uid) {
        prefs(context).edit()
                .remove(KEY_USER)
                .remove("dev_token")
                .remove("user_role")
                .remove("third_user_info_" + uid)
                .remove("third_add_info_" + uid)
                .apply();
    }

    /**
     * True once a user has signed in on this device, even after a logout.
     */
    public static boolean hasLoginRecord(Context context) {
        return prefs(context).getBoolean(KEY_LOGIN_RECORD, false);
    }

    public static void saveDevToken(Context context, String devToken) {
        prefs(context).edit().putString("dev_token", devToken).apply();
    }

    /**
     * Saves the role of the user that UserStore holds.
     */
    public static void saveUserRole(Context context) {
        // Reads the role from UserStore at call time, so the user must already be set there before
        // this runs.
        prefs(context).edit().putInt("user_role", UserStore.getInstance().getUser().getUserRole()).apply();
    }

    public static void saveThirdUserInfo(Context context, String json, long uid) {
        prefs(context).edit().putString("third_user_info_" + uid, json).apply();
    }

    public static String getThirdUserInfo(Context context, long uid) {
        return prefs(context).getString("third_user_info_" + uid, null);
    }

    public static void saveThirdAddInfo(Context context, String json, long uid) {
        prefs(context).edit().putString("third_add_info_" + uid, json).apply();
    }

    public static String getThirdAddInfo(Context context, long uid) {
        return prefs(context).getString("third_add_info_" + uid, null);
    }

    public static boolean isOneKeyLoginDisabled(Context context) {
        return prefs(context).getBoolean("one_key_login_disabled", false);
    }

    public static boolean isAgreementChecked(Context context) {
        return prefs(context).getBoolean("agreement_checked", false);
    }
}
