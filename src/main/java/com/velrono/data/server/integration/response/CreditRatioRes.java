/*
 * Response whose data holds a single double ratio. data has no getter and is read as a field.
 * getRatio returns 0.0 when the ratio was never set.
 */
package com.velrono.data.server.integration.response;

public class CreditRatioRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public com.velrono.data.server.integration.response.CreditRatioRes.DataBean data;

    public static class DataBean implements java.io.Serializable {
        public double ratio;

        public double getRatio() {
            return ratio;
        }
    }
}
