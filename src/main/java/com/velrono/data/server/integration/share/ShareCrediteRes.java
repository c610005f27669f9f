/*
 * Response whose data carries credit as a String, not a number. Callers that add up or compare
 * credits must parse it first and handle text that is not numeric.
 */
package com.velrono.data.server.integration.share;

public class ShareCrediteRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public com.velrono.data.server.integration.share.ShareCrediteRes.DataBean data;

    public com.velrono.data.server.integration.share.ShareCrediteRes.DataBean getData() {
        return data;
    }

    public static class DataBean implements java.io.Serializable {
        public String credit;

        public String getCredit() {
            return credit;
        }
    }
}
