/*
 * Response whose data holds a pay URL and a merchant string; only merchant has a getter, while
 * payUrl is read as a public field.
 */
package com.velrono.data.server.response;

public class PayUrlRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public PayUrlBean data;

    public static class PayUrlBean implements java.io.Serializable {
        public java.lang.String payUrl;
        public java.lang.String merchant;

        public java.lang.String getMerchant() {
            return merchant;
        }
    }
}
