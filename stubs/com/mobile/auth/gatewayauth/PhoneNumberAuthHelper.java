package com.mobile.auth.gatewayauth;

import android.content.Context;

/**
 * Stand-in for the operator sign-in SDK, which the vendor ships as a local AAR only. It answers
 * that one-key sign-in is not available on this device: the environment check fails and a token
 * request fails with that reason.
 */
public class PhoneNumberAuthHelper {
    public static final String REASON_UNAVAILABLE = "one-key sign-in is not available";

    private final TokenResultListener listener;

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        this.listener = listener;
    }

    /**
     * Each call builds a new helper around the given listener, while the real SDK's getInstance
     * hands back one shared instance.
     */
    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        return new PhoneNumberAuthHelper(listener);
    }

    public boolean checkEnvAvailable() {
        return false;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void getLoginToken(Context context, int timeoutMillis) {
        listener.onTokenFailed(REASON_UNAVAILABLE);
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }
}
