/*
 * Keeps the signed-in User in a static cache, backed by one JSON string in private preferences.
 * getUser fills the cache lazily from the preferences, and saveUser and logout change the cache
 * and the preferences together. Every other reader goes through getUser, so all of them see the
 * same object. The overloads without a context use TikuApp's instance. A user counts as signed in
 * only with a non-empty passport, which is what isLogined checks.
 */
package com.lorlanex.android.tiku.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.model.User;
import com.sylera.user.response.UserResponseRes;

/**
 * The signed-in user, kept as JSON in the app's preferences: saved on login, read by every request
 * that needs the user's id or passport, removed on logout.
 */
public class UserHelper {

    private static final String PREF_NAME = "tiku_user";
    private static final String KEY_USER = "user";

    /**
     * Null before the first load and after logout. getUser returns this same instance to every
     * caller, so changes to its fields are seen by all of them until the next save.
     */
    private static User cachedUser;

    private static SharedPreferences prefs(Context context) {
        // Using the application context keeps every caller on the same preference file, whatever
        // context it passes.
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized void saveUser(Context context, User user) {
        cachedUser = user;
        // Saving a null user stores a null string, which removes the key. apply writes
        // asynchronously, while the cache changes at once.
        prefs(context).edit().putString(KEY_USER, user == null ? null : new Gson().toJson(user)).apply();
    }

    public static synchronized User getUser(Context context) {
        // A missing or empty entry leaves the cache null, so the preferences are read again on
        // each call until a user is saved.
        if (cachedUser == null) {
            String json = prefs(context).getString(KEY_USER, null);
            if (!TextUtils.isEmpty(json)) {
                cachedUser = new Gson().fromJson(json, User.class);
            }
        }
        return cachedUser;
    }

    public static User getUser() {
        return getUser(TikuApp.getInstance());
    }

    /**
     * Signs the user out of the app and of the account screens' store, which a login fills too.
     */
    public static synchronized void logout(Context context) {
        cachedUser = null;
        prefs(context).edit().remove(KEY_USER).apply();
        // The account module's store is cleared in the same call, after the local copy.
        UserStore.getInstance().clearUser(context.getApplicationContext());
    }

    public static boolean isLogined(Context context) {
        User user = getUser(context);
        // A user saved without a passport counts as signed out.
        return user != null && !TextUtils.isEmpty(user.Passport);
    }

    public static boolean isLogined() {
        return isLogined(TikuApp.getInstance());
    }

    /**
     * The user's id, 0 when no one is signed in.
     */
    public static Integer getUserId(Context context) {
        User user = getUser(context);
        // A stored user with a null Id also gives 0, so the boxed result is never null.
        return user == null || user.Id == null ? 0 : user.Id;
    }

    public static Integer getUserId() {
        return getUserId(TikuApp.getInstance());
    }

    /**
     * The passport (token) that requests carry, "" when no one is signed in.
     */
    public static String getUserPassport(Context context) {
        User user = getUser(context);
        // Never null: having no user, or a user with a null passport, gives "".
        return user == null || user.Passport == null ? "" : user.Passport;
    }

    public static String getAuthorization() {
        return getUserPassport(TikuApp.getInstance());
    }

    public static String getNickname() {
        User user = getUser();
        if (user == null) {
            return "";
        }
        // Falls back to Name when nickName is null or empty, and that Name may itself be null.
        return TextUtils.isEmpty(user.nickName) ? user.Name : user.nickName;
    }

    public static String getUserSecInfo() {
        User user = getUser();
        // Gives null when no one is signed in, unlike the passport getters, which give "".
        return user == null ? null : user.secInfo;
    }

    public static String getUserSecToken() {
        User user = getUser();
        return user == null ? null : user.secToken;
    }

    /**
     * The user that a login or register answer describes; its token becomes the passport.
     */
    public static User convertUserResponseToUser(UserResponseRes.UserResponseData data) {
        if (data == null) {
            return null;
        }
        // An isMobileVerified of 1 maps to true and any other value to false. The phone goes into
        // the constructor and into TelPhone, and secToken is set after construction.
        User user = new User(data.uid, data.uName, data.token, data.userRole, data.faceUrl, null,
                false, null, data.isMobileVerified == 1, data.phone, data.nickName, data.secInfo);
        user.TelPhone = data.phone;
        user.secToken = data.secToken;
        return user;
    }

    /**
     * The user that the account screens' login answer describes; its token becomes the passport.
     */
    public static User convertUserResponseToUser(
            com.lorlanex.android.account.response.UserResponseRes.UserResponseData data) {
        if (data == null) {
            return null;
        }
        // The uid is cast to int before it goes into the User; otherwise the mapping matches the
        // other converter's.
        User user = new User((int) data.uid, data.uName, data.token, data.userRole, data.faceUrl, null,
                false, null, data.isMobileVerified == 1, data.phone, data.nickName, data.secInfo);
        user.TelPhone = data.phone;
        user.secToken = data.secToken;
        return user;
    }
}
