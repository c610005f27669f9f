/*
 * Bus event with no payload; GoodsPresenter opens its goods dialog when one is posted.
 */
package com.zaltenex.liveclass.module.goods.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * 展示商品详情事件
 */
public class ShowGoodsDetailEvent extends BaseEvent {
    public ShowGoodsDetailEvent() {}
}
