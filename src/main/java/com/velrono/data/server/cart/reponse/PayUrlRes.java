/*
 * Server response whose data is a nested bean holding one payUrl string; both types are
 * Serializable.
 */
package com.velrono.data.server.cart.reponse;

public class PayUrlRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public com.velrono.data.server.cart.reponse.PayUrlRes.PayUrlBean data;

    public static class PayUrlBean implements java.io.Serializable {
        public java.lang.String payUrl;
    }
}
