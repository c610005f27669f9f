/*
 * One gift attached to goods: a numeric gift type, a name and a picture address, each returned
 * unchanged by its getter.
 */
package com.velrono.data.server.goodsdetail.entity;

public class GoodsGiftInfo implements java.io.Serializable {
    public int giftType;
    public String name;
    public String showPicUrl;

    public int getGiftType() {
        return giftType;
    }

    public String getName() {
        return name;
    }

    public String getShowPicUrl() {
        return showPicUrl;
    }
}
