package com.lorlanex.android.account.entity;

/**
 * One third-party identity; the same bean as the user module's.
 */
public class ThirdOpenIdBean extends com.sylera.user.entity.ThirdOpenIdBean {
}
