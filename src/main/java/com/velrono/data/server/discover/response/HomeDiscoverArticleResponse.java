/*
 * Declares no members; it is a bare serializable BaseRes subclass.
 */
package com.velrono.data.server.discover.response;

public class HomeDiscoverArticleResponse extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
}
