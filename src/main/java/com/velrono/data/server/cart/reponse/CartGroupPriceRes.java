/*
 * Response envelope whose data field holds the price details of a product group.
 */
package com.velrono.data.server.cart.reponse;

import com.velrono.data.server.cart.entity.CartGroupPrice;
import com.lorlanex.android.platform.server.BaseRes;

/**
 * 组合详细数据的价格
 */
public class CartGroupPriceRes extends BaseRes {

    public CartGroupPrice data;

}
