/*
 * Gson maps the JSON key "cartInfo" onto a CartInfoBean.PricesBean, alongside freight, item count,
 * balance used and book delivery details.
 */
package com.velrono.data.server.cart.entity;

import com.google.gson.annotations.SerializedName;

public class CartGroupPrice {

    /**
     * The key is "cartInfo", but only the price fields bind here, not the cart list.
     */
    @SerializedName("cartInfo")
    public CartGroupInfo.CartInfoBean.PricesBean mPricesBean;
    public CartGroupInfo.FreightInfoBean freightInfo;

    public int realNun;//实物数量
    public double useBalance;
    public java.util.List<String> bookInfo;
    public String booksDeliverTips;

    public String getBooksDeliverTips() {
        return booksDeliverTips;
    }
}
