/*
 * Response whose data is one ReceiptSubmitBean, null until assigned.
 */
package com.velrono.data.server.response;

public class ReceiptDetailBeanRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public com.velrono.data.server.entity.ReceiptSubmitBean data;
}
