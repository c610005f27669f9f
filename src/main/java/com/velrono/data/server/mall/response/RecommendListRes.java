/*
 * Response whose data is a list of entries, each with an id string, an int type and a name. Unlike
 * most beans here, DataBean also has setters, so entries can be changed after they are read. Each
 * setter stores its value as given, with no checks, and getData hands out the live list rather
 * than a copy.
 */
package com.velrono.data.server.mall.response;

public class RecommendListRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public java.util.List<com.velrono.data.server.mall.response.RecommendListRes.DataBean> data;

    public java.util.List<com.velrono.data.server.mall.response.RecommendListRes.DataBean> getData() {
        return data;
    }

    public static class DataBean implements java.io.Serializable {
        public String id;
        public int type;
        public String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
