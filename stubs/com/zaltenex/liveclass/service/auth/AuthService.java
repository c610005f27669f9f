package com.zaltenex.liveclass.service.auth;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in for the class's sign-in service, which trades the app's login for a media account
 * at the organisation's server; that server can't be had, so a token request is refused and the
 * listeners hear why.
 */
public class AuthService {
    public static final int ERROR_NO_SERVER = -1;

    private final CopyOnWriteArraySet<AuthListener> listeners = new CopyOnWriteArraySet<>();
    private int orgId;
    private long appUid;
    private String appToken;

    public void setLoginInfo(int orgId, long appUid, String appToken) {
        this.orgId = orgId;
        this.appUid = appUid;
        this.appToken = appToken;
    }

    public void addListener(AuthListener listener) {
        listeners.add(listener);
    }

    public void removeListener(AuthListener listener) {
        listeners.remove(listener);
    }

    public void clearListeners() {
        listeners.clear();
    }

    public void requestToken() {
        for (AuthListener listener : listeners) {
            listener.onAuthFailed(ERROR_NO_SERVER, String.valueOf(appUid), String.valueOf(orgId),
                    "no sign-in server");
        }
    }
}
