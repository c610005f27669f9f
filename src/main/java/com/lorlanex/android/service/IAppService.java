/*
 * Declares the app-level services that other modules call through ServiceFactory under the key
 * "app": redirects, app and WeChat ids, video playback settings, preference listeners, auto-login
 * results and consult entry points. Only getSharedPreferences has a body, so an implementer gets
 * the app's default preferences unless it overrides it.
 */
package com.lorlanex.android.service;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.lorlanex.android.platform.app.AbsApp;

import java.util.Set;

public interface IAppService {

    /*
     * --------------------------------
     * For APP
     */

    void redirect(Context context, String uri);

    void redirect(Context context, String uri, String jumpFrom, String sourceBanner, String layoutStyle);

    String getUserWeChatDetailInfo();

    /**
     * The app's own preferences, where modules keep small caches (a page's sale code).
     */
    default SharedPreferences getSharedPreferences() {
        // AbsApp.getInstance must already be set. Every call returns the same default preferences
        // file, so values written here can be seen by any code that reads the app's default
        // preferences.
        return PreferenceManager.getDefaultSharedPreferences(AbsApp.getInstance());
    }

    String getAppId();

    void handleDownloadApk(Activity activity, String url, String authority);

    int getWebID();

    int getOrgId();

    @Deprecated
    int getShareTumbResId();

    String getWeChatAppId(Context context);

    String getWeChatXCodeNickName();

    String getWeChatAppSecret(Context context);

    String getWeChatMallMiniProgramID(Context context);

    String getWeChatLiveMiniProgramID();

    String getKJAPIRelamName();

    String getMZhanRelamName();

    void setLiveExamId(int examId);

    void openQQGroup(Context context, String key);

    int getVideoDefinition();

    String getCategoryName(int categoryId);

    boolean isAutoPlayListVideo();

    void setVideoDefinition(int videoDefinition);

    boolean isAllowMobileNetPlayVideo(Context context);

    void setIsAllowMobileNetPlayVideo(Context context, boolean isAllow);

    /**
     * Pair each register with an unregister of the same listener instance.
     */
    void registerPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener changeListener);

    void unregisterPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener changeListener);

    Set<String> getIntentIds(Context context);

    String getIntentIdString(Context context);

    String getLiveSignKey();

    String getLiveAPPIMKEY();

    String getWbChatPayAppId(Context context);

    String getShareLivePrefixPath();

    void onAutoLoginSuccess(Context context, long uid);

    void onAutoLoginFailure(Context context, Throwable e);

    /**
     * zaId is an int here but a String in startAfterSaleConsult, so callers must convert between
     * the two.
     */
    void startPreSaleConsult(View v, Context context, String displayType, String source, int zaId,
                             String pageId, String pageName, String courseId, String courseName);

    void startAfterSaleConsult(View v, Context context, String displayType, String source, String zaId,
                               String pageId, String pageName, String courseId, String courseName);
}
