/*
 * Holds the identity and delivery settings that PushClient reads in bindContext and unbindContext.
 * The constructor sets every string to empty, the user ID to 0, the platform to Android and the
 * push way to EDU. A fresh context therefore fails PushClient's argument check until an app ID, a
 * secret and a token or positive user ID are set. Setters store values as given, so a null string
 * makes PushClient's isEmpty checks throw.
 */
package com.edu.push;

public class PushContext {
    private String token;
    private String account;
    private String appId;
    private String secret;
    private String reserved;
    /**
     * Sent in the timestamp field of both the connect packet and the logout packet, and a positive
     * value can stand in for a missing token.
     */
    private long userId;
    private IPushClient.KPUSH_PLATFORM platform;
    private IPushClient.KPUSH_WAY pushWay;

    public PushContext() {
        token = "";
        account = "";
        appId = "";
        secret = "";
        reserved = "";
        userId = 0;
        platform = IPushClient.KPUSH_PLATFORM.KPUSH_PLATFORM_ANDROID;
        pushWay = IPushClient.KPUSH_WAY.KPUSH_WAY_EDU;
    }

    public void setAppId(String szAppId) {
        appId = szAppId;
    }
    public void setSecret(String szScret) {secret = szScret;}
    public void setToken(String szToken) {
        token = szToken;
    }
    public void setAccount(String szAccount) {
        account = szAccount;
    }

    public IPushClient.KPUSH_PLATFORM getPlatform() {
        return platform;
    }

    public IPushClient.KPUSH_WAY getPushWay() {
        return pushWay;
    }

    public long getUserId() {
        return userId;
    }

    public String getAppId() {
        return appId;
    }
    public String getSecret() {return secret;}
    public String getToken() {
        return token;
    }
    public String getAccount() {
        return account;
    }

    public void setUserId(long nUserId) {
        userId = nUserId;
    }

    public void setPlatform(IPushClient.KPUSH_PLATFORM ePlatform) {
        platform = ePlatform;
    }

    public void setPushWay(IPushClient.KPUSH_WAY ePushWay) {
        pushWay = ePushWay;
    }
}
