/*
 * Adds nothing to BaseRes besides implementing Serializable.
 */
package com.velrono.data.server.discover.response;

public class DiscoverAttentionNewRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
}
