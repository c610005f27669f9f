/*
 * Wraps the dictionary reply in a UserInfoDicListBean; data is private and has no setter, so
 * callers can only read it through getData.
 */
package com.lorlanex.android.account.response;

import com.sylera.user.response.UserBaseRes;

import com.lorlanex.android.account.entity.UserInfoDicListBean;

/**
 * The dictionaries that the profile's choice fields take their values from.
 */
public class UserInfoDicListRes extends UserBaseRes {
    private UserInfoDicListBean data;

    public UserInfoDicListBean getData() {
        return data;
    }
}
