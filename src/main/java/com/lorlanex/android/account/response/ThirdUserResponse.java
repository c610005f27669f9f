package com.lorlanex.android.account.response;

/**
 * The reply to a third-party bind.
 */
public class ThirdUserResponse extends UserBaseRes {
    public ThirdUserResBean data;

    public static class ThirdUserResBean {
        public long thirdid;
    }
}
