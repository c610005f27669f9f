/*
 * Response whose data holds a single int total, which is zero when never set.
 */
package com.velrono.data.server.msgcenter;

public class UnReadMsgRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public DataBean data;

    public static class DataBean implements java.io.Serializable {
        public int total;
    }
}
