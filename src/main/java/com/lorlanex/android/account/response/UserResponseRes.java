/*
 * Adds to UserBaseRes a data block with the user's identity, tokens and flags, filled from the
 * reply. RegisterRes reuses it unchanged, and callers read the public fields directly.
 */
package com.lorlanex.android.account.response;

import com.lorlanex.android.account.entity.MsgInfo;
import com.sylera.user.response.UserBaseRes;

/**
 * A reply that carries the user: login, verification and update calls.
 */
public class UserResponseRes extends UserBaseRes {

    public UserResponseData data;

    /**
     * Only the value 1 counts as verified; false when data is absent.
     */
    public boolean isMobileVerified() {
        return data != null && data.isMobileVerified == 1;
    }

    public static class UserResponseData {
        public long uid;
        public String uName;
        public String nickName;
        public String phone;
        public String faceUrl;
        public String email;
        public String token;
        public String devToken;
        public String secInfo;
        public String secToken;
        /**
         * Kept as an int; the outer isMobileVerified turns it into a boolean by testing for 1, so
         * 0 or any other value reads as unverified.
         */
        public int isMobileVerified;
        public int userRole;
        public int doKick;
        /**
         * True when this login also registered the user.
         */
        public boolean loginReg;
        public MsgInfo msginfo;
    }
}
