/*
 * Gson reads the reply's data object and its openid key into these fields. The open id is a string
 * and stays null when the key is absent.
 */
package com.lorlanex.android.tiku.ui.material.data;

import com.google.gson.annotations.SerializedName;
import com.lorlanex.android.platform.server.BaseRes;

/**
 * Server response holding the user's WeChat mini program open id.
 */
public class WxAppOpenIdRes extends BaseRes {
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("openid")
        private String openid;

        public String getOpenid() {
            return openid;
        }
    }
}
