/*
 * Serializable holder of one int goodsId, written through setGoodsId.
 */
package com.velrono.data.server.cspro.entity;

public class NoticeSettingBean implements java.io.Serializable {
    public int goodsId;

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }
}
