/*
 * Serializable response type with an empty body, built on BaseRes.
 */
package com.velrono.data.server.integration.response;

public class IntegrationGoodsMultiSpecRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
}
