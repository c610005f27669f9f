/*
 * Response envelope whose data field holds the order details parsed from the reply.
 */
package com.velrono.data.server.cart.reponse;

import com.velrono.data.server.cart.entity.OrderDetail;
import com.lorlanex.android.platform.server.BaseRes;

/**
 * @describe 订单详情接口
 */

public class OrderDetailRes extends BaseRes {

    public OrderDetail data;

}
