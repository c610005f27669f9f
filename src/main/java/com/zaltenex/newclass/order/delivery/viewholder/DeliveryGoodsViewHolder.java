/*
 * Binds one goods row. The name and a buy-type icon come from the sub-goods when present,
 * otherwise from the goods. The row's tag is always the goods, and its click listener is the
 * model's.
 */
package com.zaltenex.newclass.order.delivery.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.delivery.model.DeliveryGoodsModel;
import com.lorlanex.android.platform.adapter.BaseViewHolder;

public class DeliveryGoodsViewHolder extends BaseViewHolder<DeliveryGoodsModel> {

    private View circleView;
    private TextView detailInfoView;
    private View iconView;

    public DeliveryGoodsViewHolder(View itemView) {
        super(itemView);
        circleView = itemView.findViewById(R.id.circle);
        iconView = itemView.findViewById(R.id.icon);
        detailInfoView = itemView.findViewById(R.id.text_detail_info);
    }

    @Override
    public void bindItem(Context context, DeliveryGoodsModel model) {
        // circle guide line
        circleView.setVisibility(model.isHideCircle() ? View.GONE : View.VISIBLE);
        // set icon and text
        if (model.getSubGoods() != null) {
            // The icon is shown only when buyType equals 2; any other value hides it.
            iconView.setVisibility(model.getSubGoods().getBuyType() == 2 ? View.VISIBLE : View.GONE);
            detailInfoView.setText(model.getSubGoods().getObjName());
        } else {
            iconView.setVisibility(model.getGoods().getBuyType() == 2 ? View.VISIBLE : View.GONE);
            detailInfoView.setText(model.getGoods().getObjName());
        }
        // The tag is the goods even when sub-goods text is shown, so a click handler reading the
        // tag sees the goods.
        itemView.setTag(model.getGoods());
        itemView.setOnClickListener(model.getOnClickListener());
        if (model.isFirst()) {
            itemView.setBackgroundResource(R.drawable.order_shape_white_top_round);
        } else {
            // Non-first rows reset to plain white, so a recycled first row loses its rounded top.
            itemView.setBackgroundColor(Color.WHITE);
        }
    }
}
