/*
 * Keeps the account settings in one shared instance reached through getInstance. Every field
 * starts with a built-in default, and only the server URL can change at run time, through
 * setServerUrl. UserApiImpl reads this object on each request, so a new server URL applies from
 * the next call on.
 */
package com.lorlanex.android.account;

/**
 * Settings of the account screens and of the account server they call.
 */
public class AccountConfig {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final AccountConfig INSTANCE = new AccountConfig();

    /**
     * UserApiImpl appends each request path to this on every post, so a change made through
     * setServerUrl reaches the next request.
     */
    private String serverUrl = "https://uagent.example";
    private String appId = "tiku";
    private long orgId = 2;
    private String appVer = "1.0";
    private String signKey = "";
    private String signSecret = "";
    private String srvName = "tiku";
    private String weChatAppId = "";
    private String weChatAppSecret = "";
    private String userAgreementUrl = "https://uagent.example/agreement.html";
    private String privacyPolicyUrl = "https://uagent.example/privacy.html";
    /**
     * Stays false, since no setter exists.
     */
    private boolean phoneLoginDisabled;

    public static AccountConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The scheme and host (and port) that account requests go to, without a trailing slash.
     */
    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getAppId() {
        return appId;
    }

    public long getOrgId() {
        return orgId;
    }

    public String getAppVer() {
        return appVer;
    }

    public String getSignKey() {
        return signKey;
    }

    public String getSignSecret() {
        return signSecret;
    }

    /**
     * The name under which the app's own open id is bound.
     */
    public String getSrvName() {
        return srvName;
    }

    public String getWeChatAppId() {
        return weChatAppId;
    }

    public String getWeChatAppSecret() {
        return weChatAppSecret;
    }

    public String getUserAgreementUrl() {
        return userAgreementUrl;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    /**
     * When true, a failed one-key login does not fall back to the phone login screen.
     */
    public boolean isPhoneLoginDisabled() {
        return phoneLoginDisabled;
    }
}
