/*
 * Binds a countdown sale block by passing the model's sale data and a fixed channel-page source to
 * WechatSaleCountDownLayout.
 */
package com.zaltenex.newclass.mall.examchannel.viewholder;

import android.content.Context;
import android.view.View;

import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.examchannel.model.WechatSaleModel;
import com.lorlanex.android.platform.adapter.BaseViewHolder;
import com.lorlanex.android.wechatsale.widget.WechatSaleCountDownLayout;

public class WechatSaleItemViewHolder extends BaseViewHolder<WechatSaleModel> {
    public WechatSaleCountDownLayout countDownLayout;
    public WechatSaleItemViewHolder(View itemView) {
        super(itemView);
        countDownLayout = itemView.findViewById(R.id.wechat_sale_layout);
    }

    @Override
    public void bindItemWithPosition(Context context, WechatSaleModel item, int position) {
        // A null item or null sale skips binding, leaving the layout with whatever it last
        // displayed.
        if (item != null && item.getWechatSale() != null) {
            countDownLayout.bindData(item.getWechatSale(), "频道页");
        }
    }
}
