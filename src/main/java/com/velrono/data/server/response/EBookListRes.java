package com.velrono.data.server.response;

public class EBookListRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public java.util.List<com.velrono.data.server.response.EBookListRes.EBookList> data;

    public static class EBookList implements java.io.Serializable {
        public java.util.List<com.velrono.data.server.response.EBookListRes.EBookResource> resources;
        public String name;
        public String type;
        public String firstCategory;
        public String secondCategory;
        public String categoryId;
        public String schId;
        public String startTime;
        public String endTime;
    }

    public static class EBookResource implements java.io.Serializable {
        public String id;
        public String name;
        public String productId;
        public String frontCover;
        public String publishTime;
        public String isTry;
        public String resourceVideoUrl;
        public String sort;
    }
}
