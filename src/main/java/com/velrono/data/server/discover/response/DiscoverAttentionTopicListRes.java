/*
 * Declares no fields; only the BaseRes members are present.
 */
package com.velrono.data.server.discover.response;

public class DiscoverAttentionTopicListRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
}
