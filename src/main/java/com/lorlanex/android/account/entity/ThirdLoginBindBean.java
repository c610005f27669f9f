package com.lorlanex.android.account.entity;

/**
 * The WeChat identity used for binding; the same bean as the user module's.
 */
public class ThirdLoginBindBean extends com.sylera.user.entity.ThirdLoginBindBean {
}
