/*
 * Response whose data wraps a WechatSaleBean, a module string and an isFirst flag.
 */
package com.velrono.data.server.wechatsale.response;

public class BindWechatSaleRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    /**
     * Null until assigned, so getData can return null.
     */
    public com.velrono.data.server.wechatsale.response.BindWechatSaleRes.BindWechatSaleBean data;

    public com.velrono.data.server.wechatsale.response.BindWechatSaleRes.BindWechatSaleBean getData() {
        return data;
    }

    public static class BindWechatSaleBean implements java.io.Serializable {
        public java.lang.String wechatSaleModule;
        /**
         * A public boolean with no getter; it defaults to false when never set.
         */
        public boolean isFirst;
        public com.velrono.data.server.wechatsale.entity.WechatSaleBean wechatSaleBean;

        public com.velrono.data.server.wechatsale.entity.WechatSaleBean getWechatSaleBean() {
            return wechatSaleBean;
        }

        /**
         * wechatSaleModule is the only field of the bean that has a setter.
         */
        public void setWechatSaleModule(java.lang.String wechatSaleModule) {
            this.wechatSaleModule = wechatSaleModule;
        }
    }
}
