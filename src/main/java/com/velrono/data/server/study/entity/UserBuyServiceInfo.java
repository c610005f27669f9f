/*
 * Holds the service contact attached to a user's purchase, such as a name, a number and a QR code
 * URL, together with order and category fields. getWeChatSaleBean turns these into a
 * WechatSaleBean only when the record has a positive id and a non-empty QR code URL, so callers
 * must handle a null result.
 */
package com.velrono.data.server.study.entity;

import android.text.TextUtils;

import com.velrono.data.server.wechatsale.entity.WechatSaleBean;
import com.google.gson.annotations.SerializedName;

public class UserBuyServiceInfo {

    public static final int TYPE_WECHAT_PERSON = 1;
    public static final int TYPE_WECHAT_QQ_GROUP = 2;
    public static final int TYPE_WECHAT_OFFICIAL = 3;

    /**
     * id and webchatQrcodeUrl have neither getter nor setter, so parsing sets them and only
     * getWeChatSaleBean reads them; its null check depends on both.
     */
    private int id;
    /**
     * Parsed from "buy_order_type", and orderId likewise comes from "buy_order_id", so renaming
     * these fields does not change the JSON keys they read.
     */
    @SerializedName("buy_order_type")
    private int buyType;

    /**
     * 对应微信号的名称、群组名
     */
    private String name;

    /**
     * 微信号、群组号
     */
    private String number;

    /**
     * 二维码地址
     */
    private String webchatQrcodeUrl;

    private int secondCategory;

    /**
     * Has a setter but no getter, so it is read back only through getWeChatSaleBean.
     */
    private String secondCategoryName;

    private int type;

    private long uid;

    /**
     * 支付订单id
     */
    @SerializedName(value = "buy_order_id")
    private long orderId;

    public int getBuyType() {
        return buyType;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public long getOrderId() {
        return orderId;
    }

    public int getSecondCategory() {
        return secondCategory;
    }

    public int getType() {
        return type;
    }

    public long getUid() {
        return uid;
    }

    /**
     * Returns null when id is 0 or negative, or when the QR code URL is null or empty. For id 12
     * with a URL, it copies number into webchatNo, along with name, the URL, id and both category
     * fields. buyType, type, uid and orderId are not copied, and each call builds a new bean.
     */
    public WechatSaleBean getWeChatSaleBean() {
        if (id > 0 && !TextUtils.isEmpty(webchatQrcodeUrl)) {
            WechatSaleBean wechatSaleBean = new WechatSaleBean();
            wechatSaleBean.setWebchatNo(number);
            wechatSaleBean.setName(name);
            wechatSaleBean.setQrCodeUrl(webchatQrcodeUrl);
            wechatSaleBean.setId(id);
            wechatSaleBean.setSecondCategory(secondCategory);
            wechatSaleBean.setSecondCategoryName(secondCategoryName);
            return wechatSaleBean;
        }

        return null;
    }

    public void setBuyType(int buyType) {
        this.buyType = buyType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setSecondCategory(int secondCategory) {
        this.secondCategory = secondCategory;
    }

    public void setSecondCategoryName(String secondCategoryName) {
        this.secondCategoryName = secondCategoryName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
