/*
 * Account state and login flow for other modules: login status, user fields, tokens, auto-login
 * and logout. LoginInterceptorListener lets a caller wait for a login outcome. LoginInterceptor
 * registers one before it opens the login page and removes it in either callback.
 */
package com.lorlanex.android.service.account;

import android.content.Context;

public interface IAccountService {

    interface LoginInterceptorListener {
        void onLoginSuccess();

        void onLoginCancel();
    }

    boolean isLogin();

    /**
     * @return uid
     */
    long getUid();

    String getPhone();

    String getAvatarUrl();

    String getNickName();

    String getName();

    String getHqToken();

    String getSecInfo();

    String getSecToken();

    boolean isMobileVerified();

    boolean canAutoLogin();

    void autoLogin(Context context);

    void registerLoginListener(LoginInterceptorListener listener);

    void notifyLoginSuccess();

    void notifyLoginCancel();

    void unregisterLoginListener(LoginInterceptorListener listener);

    void logout(Context appContext);

}
