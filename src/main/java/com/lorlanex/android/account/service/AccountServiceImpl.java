/*
 * Exposes the signed-in user to other modules through IAccountService, registered with the router
 * as a single shared instance. Every getter reads the user from UserStore at call time, so after
 * autoLogin or logout the next call already sees the new state; nothing is cached here. Login
 * listeners live in a list guarded by this object's lock, and the notify methods call them on a
 * copy of it.
 */
package com.lorlanex.android.account.service;

import android.content.Context;
import android.text.TextUtils;

import com.lorlanex.android.account.entity.User;
import com.lorlanex.android.account.util.AccountPrefUtils;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.service.account.IAccountService;
import com.sankuai.waimai.router.annotation.RouterService;

import java.util.ArrayList;
import java.util.List;

/**
 * The account service that other modules reach through ServiceFactory: the signed-in user as
 * UserStore holds it, and the listeners that wait for a login.
 */
@RouterService(interfaces = IAccountService.class, key = "account", singleton = true)
public class AccountServiceImpl implements IAccountService {
    /**
     * Guarded by this; ArrayList keeps duplicates, so a listener registered twice is told twice,
     * and one unregister removes only one entry.
     */
    private final List<LoginInterceptorListener> listeners = new ArrayList<>();

    private User user() {
        return UserStore.getInstance().getUser();
    }

    @Override
    public boolean isLogin() {
        // A user counts as logged in only when the id is above zero, so an id of 0 or less reads
        // as logged out.
        return user().getId() > 0;
    }

    @Override
    public long getUid() {
        return user().getId();
    }

    @Override
    public String getPhone() {
        return user().getMob();
    }

    @Override
    public String getAvatarUrl() {
        return user().getFace();
    }

    @Override
    public String getNickName() {
        return user().getNickName();
    }

    @Override
    public String getName() {
        return user().getName();
    }

    @Override
    public String getHqToken() {
        return user().getPassport();
    }

    @Override
    public String getSecInfo() {
        return user().getSecInfo();
    }

    @Override
    public String getSecToken() {
        return user().getSecToken();
    }

    @Override
    public boolean isMobileVerified() {
        return user().isMobileVerified();
    }

    /**
     * True when the user holds a login token that can sign in again.
     */
    @Override
    public boolean canAutoLogin() {
        return !TextUtils.isEmpty(user().getPassport());
    }

    @Override
    public void autoLogin(Context context) {
        // When nothing is saved, UserStore keeps whatever user it already held.
        User saved = AccountPrefUtils.getUser(context);
        if (saved != null) {
            UserStore.getInstance().setUser(saved);
        }
    }

    @Override
    public synchronized void registerLoginListener(LoginInterceptorListener listener) {
        listeners.add(listener);
    }

    @Override
    public void notifyLoginSuccess() {
        // Iterating a copy lets a listener unregister itself inside its callback without breaking
        // the loop, and the callbacks run outside the lock.
        for (LoginInterceptorListener listener : copyListeners()) {
            listener.onLoginSuccess();
        }
    }

    @Override
    public void notifyLoginCancel() {
        for (LoginInterceptorListener listener : copyListeners()) {
            listener.onLoginCancel();
        }
    }

    @Override
    public synchronized void unregisterLoginListener(LoginInterceptorListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void logout(Context appContext) {
        UserStore.getInstance().clearUser(appContext);
    }

    private synchronized List<LoginInterceptorListener> copyListeners() {
        return new ArrayList<>(listeners);
    }
}
