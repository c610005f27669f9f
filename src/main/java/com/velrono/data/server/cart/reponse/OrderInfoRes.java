/*
 * Response envelope for the payment result query, with a helper that decides whether payment
 * succeeded.
 */
package com.velrono.data.server.cart.reponse;

import com.velrono.data.server.cart.entity.OrderInfo;
import com.lorlanex.android.platform.server.BaseRes;

/**
 * @describe 订单支付结果查询接口
 */

public class OrderInfoRes extends BaseRes {

    public OrderInfo data;

    /**
     * Payment counts as successful on either of two paths: a status code of 10003 alone, or a
     * successful response whose nested orderInfo reports itself paid.
     */
    public boolean isPaySuccessful() {
        // 支付成功表现有多种形式
        return (mStatus != null && mStatus.code == 10003)
                || (isSuccessful() && data != null && data.orderInfo != null && data.orderInfo.isOrderPaySuccessful());
    }
}
