/*
 * Declares nothing beyond BaseRes; the type alone tells this response apart.
 */
package com.velrono.data.server.discover.response;

public class ArticleAuthorInfoResponse extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
}
