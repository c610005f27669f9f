/*
 * Response model for a phone-number lookup, built on the shared user response base; the number
 * sits in a nested data object that getMobile unwraps.
 */
package com.lorlanex.android.account.response;

import com.sylera.user.response.UserBaseRes;

public class GetMobileRes extends UserBaseRes {

    private GetMobileData data;

    public GetMobileData getData() {
        return data;
    }

    /**
     * Returns null when no data object was set, rather than throwing.
     */
    public String getMobile() {
        if (data != null) {
            return data.getPhoneNumber();
        }
        return null;
    }

    public void setData(GetMobileData data) {
        this.data = data;
    }

    public static class GetMobileData{
        private String phoneNumber;

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }
    }
}
