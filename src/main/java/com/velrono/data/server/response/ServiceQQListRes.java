/*
 * A BaseRes subtype that adds no payload field, only inherited state.
 */
package com.velrono.data.server.response;

public class ServiceQQListRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
}
