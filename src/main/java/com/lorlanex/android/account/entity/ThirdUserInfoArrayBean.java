/*
 * Plain holder with public fields; the nested class describes one bound account by uid, openId,
 * source and srvName.
 */
package com.lorlanex.android.account.entity;

import java.util.List;

/**
 * The third-party accounts bound to a user.
 */
public class ThirdUserInfoArrayBean {

    public List<ThirdUserInfoBean> userInfoArr;

    public static class ThirdUserInfoBean {
        public long uid;
        public String openId;
        public int source;
        public String srvName;
    }
}
