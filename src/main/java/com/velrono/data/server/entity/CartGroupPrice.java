package com.velrono.data.server.entity;

public class CartGroupPrice implements java.io.Serializable {
    public com.velrono.data.server.entity.CartGroupInfo.CartInfoBean.PricesBean mPricesBean;
    public com.velrono.data.server.entity.CartGroupInfo.FreightInfoBean freightInfo;
    public int realNun;
    public int useBalance;
    public java.util.List<String> bookInfo;
    public java.lang.String booksDeliverTips;

    public java.lang.String getBooksDeliverTips() {
        return booksDeliverTips;
    }
}
