package com.lorlanex.android.tiku.data.response;

public class HomeConfigurationRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public com.lorlanex.android.tiku.data.response.HomeConfigurationRes.DataBean data;

    public static class DataBean implements java.io.Serializable {
        public int status;
        public String bg_url;
        public String answer_num;
    }
}
