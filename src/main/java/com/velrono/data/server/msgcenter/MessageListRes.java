/*
 * Response whose data is the list of HQMessage entries, read as a public field.
 */
package com.velrono.data.server.msgcenter;

public class MessageListRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public java.util.List<com.velrono.data.server.msgcenter.HQMessage> data;
}
