/*
 * Lazily created singleton holding the current login parameters. It starts with a fresh LoginInfo,
 * and setLoginInfo replaces the stored reference, so later getLoginInfo calls return the object
 * passed in.
 */
package com.bratevik.login;

import com.bratevik.outlet.SDKParam;

public class LoginAccountInfo {
    private static LoginAccountInfo instance = null;
    private SDKParam.LoginInfo mLoginInfo = null;

    private LoginAccountInfo() {
        mLoginInfo = new SDKParam.LoginInfo();
    }

    public static LoginAccountInfo getInstance() {
        if (instance == null) {
            instance = new LoginAccountInfo();
        }
        return instance;
    }

    public void setLoginInfo(SDKParam.LoginInfo loginInfo) {
        mLoginInfo = loginInfo;
    }

    public SDKParam.LoginInfo getLoginInfo() {
        return mLoginInfo;
    }
}
