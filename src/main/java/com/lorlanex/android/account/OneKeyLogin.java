/*
 * Wraps the phone-number auth helper. init creates the helper with a token callback, and every
 * other method passes straight through to it, so init must run first. startLogin asks for a token
 * with a five-second limit. The result arrives in the callback: a token goes to the view-click
 * listener and then to the login listener, while a failure goes to the login listener only.
 * Listeners are read when a callback fires, so they may be set before or after init.
 */
package com.lorlanex.android.account;

import android.app.Activity;
import android.content.Context;

import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;

/**
 * Sign-in with the number of this phone through the operator's sign-in SDK: the SDK shows its
 * page and hands back a token that the account server turns into a login.
 */
public class OneKeyLogin {
    /**
     * Passed to getLoginToken as the wait for a token, in milliseconds.
     */
    private static final int TOKEN_TIMEOUT_MILLIS = 5000;

    private PhoneNumberAuthHelper authHelper;
    private OneKeyLoginListener listener;
    private OneKeyLoginViewClickListener viewClickListener;

    public interface OneKeyLoginListener {
        void onCancel();

        void onShowAuthPageSuccess();

        void onGetTokenSuccess(String token);

        void onGetTokenFailure();

        void onShowAuthPageFailure();

        void onFailure();
    }

    public interface OneKeyLoginViewClickListener {
        void onLoginClicked(String token);

        void onSwitchLoginClicked();
    }

    public void init(Context context) {
        authHelper = PhoneNumberAuthHelper.getInstance(context, new TokenResultListener() {
            @Override
            public void onTokenSuccess(String token) {
                // Either listener may be null and is then skipped; the view-click listener always
                // hears of the token first.
                if (viewClickListener != null) {
                    viewClickListener.onLoginClicked(token);
                }
                if (listener != null) {
                    listener.onGetTokenSuccess(token);
                }
            }

            @Override
            public void onTokenFailed(String reason) {
                if (listener != null) {
                    listener.onGetTokenFailure();
                }
            }
        });
    }

    public boolean isEnvAvailable() {
        return authHelper.checkEnvAvailable();
    }

    public void setAuthUiConfig(AuthUIConfig config) {
        authHelper.setAuthUIConfig(config);
    }

    public void setListener(OneKeyLoginListener listener) {
        this.listener = listener;
    }

    public void setViewClickListener(OneKeyLoginViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }

    public void startLogin(Activity activity) {
        authHelper.getLoginToken(activity, TOKEN_TIMEOUT_MILLIS);
    }

    public void hideLoading() {
        authHelper.hideLoginLoading();
    }

    public void dismissLoginPage() {
        authHelper.quitLoginPage();
    }
}
