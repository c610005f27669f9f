/*
 * Response whose data carries the user's account, token, security and profile fields. It keeps the
 * base success rule and adds a mobile-verification check that also copes with a missing data
 * object.
 */
package com.sylera.user.response;

import com.sylera.user.entity.MsgInfo;

public class UserResponseRes extends UserBaseRes {

    public UserResponseData data;

    @Override
    public boolean isSuccessful() {
        return rCode >= 1 && rCode <= 100;
    }

    /**
     * True only when data is present and isMobileVerified is exactly 1, so a null data object or a
     * flag of 0 or 2 gives false.
     */
    public boolean isMobileVerified() {
        return data != null && data.isMobileVerified == 1;
    }

    public static class UserResponseData {
        /**
         * 用户ID
         */
        public int uid;
        public String uName;
        public String nickName;
        public String phone;
        public String faceUrl;
        public String token;
        public String devToken;
        public long tokenETime;
        public String sec;
        public String secInfo;
        public String secToken;
        /**
         * 是否已通过短信验证
         *
         */
        public int isMobileVerified;
        public int userRole;
        public int orgId;
        public int sex;
        public int topOrg;
        public int doKick;
        public MsgInfo msginfo;
    }
}
