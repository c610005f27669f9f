/*
 * Response whose data is a list of TotalAuditoriumTypeLiveList groups, each one a category with
 * its lives.
 */
package com.velrono.data.server.liveinfo.response;

public class AllLiveListItemRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public java.util.List<com.velrono.data.server.liveinfo.entity.TotalAuditoriumTypeLiveList> data;
}
