/*
 * Bus event wrapping a PayResult; GoodsPresenter reacts only when the result equals
 * PayResult.Success, by showing the pay-success state.
 */
package com.zaltenex.liveclass.module.goods.message;

import com.zaltenex.liveclass.base.event.BaseEvent;
import com.zaltenex.liveclass.component.iap.model.PayResult;

public class OnPayResultEvent extends BaseEvent {
    private PayResult payResult;

    public OnPayResultEvent(PayResult payResult) {
        this.payResult = payResult;
    }

    public PayResult getPayResult() {
        return payResult;
    }
}
