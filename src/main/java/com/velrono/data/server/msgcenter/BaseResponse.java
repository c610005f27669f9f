/*
 * Serializable BaseRes subclass for message-center responses; it adds no fields.
 */
package com.velrono.data.server.msgcenter;

public class BaseResponse extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
}
