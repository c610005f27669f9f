/*
 * Stand-in for the Umeng share SDK's platform list (com.umeng.socialize, not served by any
 * registry): the platforms the app shares to.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    WXWORK,
    QQ,
    QZONE,
    SINA,
    DINGTALK
}
