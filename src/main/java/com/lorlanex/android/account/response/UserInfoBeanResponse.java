/*
 * Wraps a server reply whose data field carries the profile as a UserInfoResBean.
 */
package com.lorlanex.android.account.response;

import com.sylera.user.response.UserBaseRes;

import com.lorlanex.android.account.entity.UserInfoResBean;

/**
 * The user's profile.
 */
public class UserInfoBeanResponse extends UserBaseRes {
    public UserInfoResBean data;
}
