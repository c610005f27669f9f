/*
 * Reports success only when the base result succeeds and data is true; isSuccessfulOnly checks the
 * base result alone.
 */
package com.lorlanex.android.account.response;

import com.lorlanex.android.platform.server.BaseRes;

/**
 * 用户是否能够注销的返回结果
 */
public class UserCanLogOffRes extends BaseRes {

    private boolean data;

    @Override
    public boolean isSuccessful() {
        return super.isSuccessful() && data;
    }

    public boolean isSuccessfulOnly() {
        return super.isSuccessful();
    }
}
