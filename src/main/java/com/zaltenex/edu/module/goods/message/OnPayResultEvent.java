/*
 * Event object that carries one payment result, supplied when the event is constructed.
 */
package com.zaltenex.edu.module.goods.message;

import com.zaltenex.liveclass.base.event.BaseEvent;
import com.zaltenex.liveclass.component.iap.model.PayResult;

/**
 * 支付结果事件
 *
 */

public class OnPayResultEvent extends BaseEvent {

    private PayResult payResult;

    public OnPayResultEvent(PayResult payResult) {
        this.payResult = payResult;
    }
}
