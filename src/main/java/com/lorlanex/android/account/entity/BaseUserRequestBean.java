package com.lorlanex.android.account.entity;

/**
 * Common fields of every account request; the same bean as the user module's.
 */
public class BaseUserRequestBean extends com.sylera.user.entity.BaseUserRequestBean {
}
