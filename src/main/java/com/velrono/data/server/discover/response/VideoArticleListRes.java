/*
 * Carries one page of video articles: data holds a DataBean with that page's records and the
 * overall total.
 */
package com.velrono.data.server.discover.response;

public class VideoArticleListRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public com.velrono.data.server.discover.response.VideoArticleListRes.DataBean data;

    public com.velrono.data.server.discover.response.VideoArticleListRes.DataBean getData() {
        return data;
    }

    public static class DataBean implements java.io.Serializable {
        /** The count of all the videos that the query finds, over every page. */
        public int total;

        /**
         * Only the articles of the returned page, so its size can be below total while more pages
         * remain.
         */
        public java.util.List<com.velrono.data.server.discover.entity.ArticleInfo> records;

        public java.util.List<com.velrono.data.server.discover.entity.ArticleInfo> getRecords() {
            return records;
        }
    }
}
