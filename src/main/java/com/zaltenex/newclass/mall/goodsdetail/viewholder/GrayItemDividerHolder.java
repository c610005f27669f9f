/*
 * The row's layout alone draws the divider, so the holder only hands its view to BaseViewHolder
 * and keeps no fields or state of its own.
 */
package com.zaltenex.newclass.mall.goodsdetail.viewholder;

import android.content.Context;
import android.view.View;

import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GrayItemDividerModel;
import com.lorlanex.android.platform.adapter.BaseViewHolder;

/**
 * 分割线
 */
public class GrayItemDividerHolder extends BaseViewHolder<GrayItemDividerModel> {

    public GrayItemDividerHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindItem(Context context, GrayItemDividerModel model) {
        //目前什么都不需要做，直接拿 item 当分割线来使用
    }

}
