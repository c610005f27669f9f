/*
 * Serializable BaseRes subtype with no members of its own.
 */
package com.velrono.data.server.response;

public class CSWeiKeKnowledgeCollectionListRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
}
