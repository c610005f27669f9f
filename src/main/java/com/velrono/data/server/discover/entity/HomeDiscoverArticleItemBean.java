/*
 * Declares no fields or methods; it serves only as a serializable type.
 */
package com.velrono.data.server.discover.entity;

public class HomeDiscoverArticleItemBean implements java.io.Serializable {
}
