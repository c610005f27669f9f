/*
 * Response type with no members of its own, extending BaseRes.
 */
package com.velrono.data.server.msgcenter;

public class MessageGongGaoRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
}
