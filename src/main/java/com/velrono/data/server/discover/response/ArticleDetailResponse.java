/*
 * Puts one ArticleInfo in its data field, on top of what BaseRes holds.
 */
package com.velrono.data.server.discover.response;

public class ArticleDetailResponse extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    /** The article, with its video's addresses where it is a video. */
    public com.velrono.data.server.discover.entity.ArticleInfo data;
}
