/*
 * Wraps a single WechatSaleBean as a list item of fixed type 8, with a plain getter and setter for
 * the bean.
 */
package com.zaltenex.newclass.mall.examchannel.model;

import com.velrono.data.server.wechatsale.entity.WechatSaleBean;
import com.lorlanex.android.platform.model.Visitable;

/**
 * @description: 微信服务 model
 */
public class WechatSaleModel implements Visitable {

    private WechatSaleBean wechatSale;

    public WechatSaleBean getWechatSale() {
        return wechatSale;
    }

    public void setWechatSale(WechatSaleBean wechatSale) {
        this.wechatSale = wechatSale;
    }

    @Override
    public int type() {
        return 8;
    }

}
