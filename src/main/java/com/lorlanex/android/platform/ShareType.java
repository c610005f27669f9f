/*
 * Lists the share targets as plain constants with no fields or behavior.
 */
package com.lorlanex.android.platform;

public enum ShareType {
    SINA,
    QZONE,
    QQ,
    WEIXIN,
    WEXIN_FRIEND
}
