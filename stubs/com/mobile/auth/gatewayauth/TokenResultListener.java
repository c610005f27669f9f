package com.mobile.auth.gatewayauth;

/**
 * Stand-in for the operator sign-in SDK's result callback: a token for the number of this phone,
 * or the reason that none came.
 */
public interface TokenResultListener {
    void onTokenSuccess(String token);

    void onTokenFailed(String reason);
}
