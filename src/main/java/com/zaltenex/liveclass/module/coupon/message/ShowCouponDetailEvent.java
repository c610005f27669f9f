package com.zaltenex.liveclass.module.coupon.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * 显示优惠券详情
 */
public class ShowCouponDetailEvent extends BaseEvent {
}
