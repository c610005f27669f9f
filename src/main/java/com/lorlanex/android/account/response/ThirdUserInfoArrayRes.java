/*
 * Wraps the server reply whose data field holds the third-party accounts as a
 * ThirdUserInfoArrayBean.
 */
package com.lorlanex.android.account.response;

import com.sylera.user.response.UserBaseRes;

import com.lorlanex.android.account.entity.ThirdUserInfoArrayBean;

/**
 * The third-party accounts bound to the user.
 */
public class ThirdUserInfoArrayRes extends UserBaseRes {
    public ThirdUserInfoArrayBean data;
}
