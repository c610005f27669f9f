/*
 * Response envelope for order creation, carrying the new order's numeric ID, its order code, and a
 * flag recording whether it was paid at zero cost.
 */
package com.velrono.data.server.cart.reponse;

import com.lorlanex.android.platform.server.BaseRes;

/**
 * Describe: 创建订单接口
 */
public class CreateOrderRes extends BaseRes {

    public CreateOrderDataBean data;

    public static class CreateOrderDataBean {
        /**
         * 订单标识ID
         */
        public long buyOrderId;
        /**
         * 是否被0元支付过
         */
        public int isAllPayed;
        /**
         * 订单编号
         */
        public String buyOrderCode;

    }

}
