package com.lorlanex.android.tiku.data.mynote;

public class ThumbUpRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public com.lorlanex.android.tiku.data.mynote.ThumbUpRes.DataBean data;

    public com.lorlanex.android.tiku.data.mynote.ThumbUpRes.DataBean getData() {
        return data;
    }

    public static class DataBean implements java.io.Serializable {
        public int status;
        public java.lang.String msg;

        public int getStatus() {
            return status;
        }

        public java.lang.String getMsg() {
            return msg;
        }
    }
}
