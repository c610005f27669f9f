/*
 * Response that adds a data object holding one long field, thirdid.
 */
package com.sylera.user.response;

public class ThirdUserResponse extends UserBaseRes {


    public ThirdUserResBean data;

    static class ThirdUserResBean {
        public long thirdid;
    }
}
