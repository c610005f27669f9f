/*
 * Response holding a list of EBookList groups, each pairing a set of EBookResource entries with a
 * name, a type, category and school ids, and a start and end time.
 */
package com.velrono.data.server.response;

public class EBookListRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public java.util.List<com.velrono.data.server.response.EBookListRes.EBookList> data;

    public static class EBookList implements java.io.Serializable {
        public java.util.List<com.velrono.data.server.response.EBookListRes.EBookResource> resources;
        public java.lang.String name;
        public int type;
        public int firstCategory;
        public int secondCategory;
        public int categoryId;
        public int schId;
        /**
         * Both times are longs; this class fixes neither their unit nor their time base.
         */
        public long startTime;
        public long endTime;
    }

    public static class EBookResource implements java.io.Serializable {
        public int id;
        public java.lang.String name;
        public int productId;
        public java.lang.String frontCover;
        public long publishTime;
        /**
         * An int rather than a boolean, so callers compare it against numbers.
         */
        public int isTry;
        public java.lang.String resourceVideoUrl;
        /**
         * A plain int; nothing here orders resources by it.
         */
        public int sort;
    }
}
