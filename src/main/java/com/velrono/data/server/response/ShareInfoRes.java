/*
 * Response adding one ShareInfo.ListBean data field to BaseRes, null until assigned.
 */
package com.velrono.data.server.response;

public class ShareInfoRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    /** The class that the share key shares. */
    public com.velrono.data.server.entity.ShareInfo.ListBean data;
}
