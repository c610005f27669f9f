/*
 * Response whose data carries a CrmSaleCodeBean and a successful flag; CrmSaleCodeRes uses the
 * same bean type.
 */
package com.velrono.data.server.wechatsale.response;

public class WechatSaleEntranceRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public com.velrono.data.server.wechatsale.response.WechatSaleEntranceRes.DataBean data;

    public com.velrono.data.server.wechatsale.response.WechatSaleEntranceRes.DataBean getData() {
        return data;
    }

    public static class DataBean implements java.io.Serializable {
        public com.velrono.data.server.wechatsale.entity.CrmSaleCodeBean microMarketingWechat;
        /**
         * A flag inside data, read through isSuccessful; it defaults to false when never set.
         */
        public boolean successful;

        public com.velrono.data.server.wechatsale.entity.CrmSaleCodeBean getMicroMarketingWechat() {
            return microMarketingWechat;
        }

        public boolean isSuccessful() {
            return successful;
        }
    }
}
