/*
 * Response wrapper carrying a countdown value and a URL inside its data bean.
 */
package com.velrono.data.server.response;

import com.google.gson.annotations.SerializedName;
import com.lorlanex.android.platform.server.BaseRes;

public class CountDownRes
        extends BaseRes {
    private CountDownDataBean data;

    public CountDownDataBean getData() {
        return data;
    }

    public void setData(CountDownDataBean data) {
        this.data = data;
    }

    public static class CountDownDataBean {
        /**
         * Gson accepts either the "countdown" or the "countDown" key. When neither key is present,
         * the field keeps its initial -1, which marks that no value arrived.
         */
        @SerializedName(value = "countdown", alternate = "countDown")
        private Integer countDown = -1;
        private String url;

        public Integer getCountDown() {
            return countDown;
        }

        public String getUrl() {
            return url;
        }

        public void setCountDown(Integer countDown) {
            this.countDown = countDown;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
