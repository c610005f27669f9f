/*
 * Response whose data is a list of SecondCategoryWindowBean, read directly as a public field.
 */
package com.velrono.data.server.liveinfo.response;

public class LiveCategoryListRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public java.util.List<com.velrono.data.server.entity.SecondCategoryWindowBean> data;
}
