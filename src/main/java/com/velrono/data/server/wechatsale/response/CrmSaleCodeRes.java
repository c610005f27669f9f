/*
 * Response whose data is one CrmSaleCodeBean, readable through getData and replaceable through
 * setData.
 */
package com.velrono.data.server.wechatsale.response;

public class CrmSaleCodeRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public com.velrono.data.server.wechatsale.entity.CrmSaleCodeBean data;

    public com.velrono.data.server.wechatsale.entity.CrmSaleCodeBean getData() {
        return data;
    }

    public void setData(com.velrono.data.server.wechatsale.entity.CrmSaleCodeBean data) {
        this.data = data;
    }
}
