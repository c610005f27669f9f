package com.zaltenex.liveclass.service.auth;

/**
 * Stand-in (see AuthService): what the class's sign-in reports.
 */
public interface AuthListener {
    void onAuthSuccess(String yyAccount, String yyInfo, String yySid, String businessName);

    void onAuthFailed(int err, String code, String message, String cause);
}
