/*
 * Holds what one list item needs to show a course card: the goods group for the card and the
 * listener for card clicks, both supplied through setters.
 */
package com.zaltenex.newclass.mall.examchannel.model;

import com.velrono.data.server.entity.GoodsGroupListBean;
import com.zaltenex.newclass.mall.goodsdetail.widget.GoodsCardViewHolderDelegate;
import com.lorlanex.android.platform.model.Visitable;

/**
 * @description: 全品类列表的课程model
 */
public class ExamChannelCourseModel implements Visitable {

    private GoodsGroupListBean goodsGroup;
    private GoodsCardViewHolderDelegate.OnGoodsCardViewListener cardViewListener;
    private String title;

    /**
     * 详细信息
     */
    public GoodsGroupListBean getGoodsGroup() {
        return goodsGroup;
    }

    /**
     * 卡片点击事件
     * @see com.zaltenex.newclass.mall.goodsdetail.widget.GoodsCardViewHolderDelegate.OnGoodsCardViewListener
     */
    public GoodsCardViewHolderDelegate.OnGoodsCardViewListener getCardViewListener() {
        return cardViewListener;
    }

    public String getTitle() {
        return title;
    }

    public void setGoodsGroup(GoodsGroupListBean goodsGroup) {
        this.goodsGroup = goodsGroup;
    }

    public void setCardViewListener(GoodsCardViewHolderDelegate.OnGoodsCardViewListener cardViewListener) {
        this.cardViewListener = cardViewListener;
    }

    @Override
    public int type() {
        // Reports the fixed type 5, which keeps this item apart from the title item (6) and the
        // WeChat service item (8) in the same package.
        return 5;
    }

}
