/*
 * Course introduction row holding HTML content as a string; the goods detail item factory assigns
 * its type through introduceType.
 */
package com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel;

import com.lorlanex.android.platform.model.Visitable;
import com.zaltenex.newclass.mall.goodsdetail.factory.GoodsDetailItemTypeFactory;

/**
 * @Description: 课程介绍 Model
 */
public class GoodsIntroduceModel implements Visitable {

    public String htmlContent; // 简介

    @Override
    public int type() {
        return GoodsDetailItemTypeFactory.getInstance().introduceType(this);
    }
}
