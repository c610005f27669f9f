/*
 * Response envelope whose data field holds the group product information parsed from the reply.
 */
package com.velrono.data.server.cart.reponse;

import com.velrono.data.server.cart.entity.CartGroupInfo;
import com.lorlanex.android.platform.server.BaseRes;

/**
 * Describe: 查询组合商品信息
 */
public class CartGroupInfoRes extends BaseRes {

    public CartGroupInfo data;

}
