package com.lorlanex.android.account.entity;

/**
 * Profile data taken from a third-party account; the same bean as the user module's.
 */
public class ThirdAddInfoBean extends com.sylera.user.entity.ThirdAddInfoBean {
}
