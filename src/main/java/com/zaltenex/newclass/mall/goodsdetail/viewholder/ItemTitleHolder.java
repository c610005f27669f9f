/*
 * Shows an ItemTitleModel's title in the row's text_title view.
 */
package com.zaltenex.newclass.mall.goodsdetail.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.ItemTitleModel;
import com.lorlanex.android.platform.adapter.BaseViewHolder;

public class ItemTitleHolder extends BaseViewHolder<ItemTitleModel> {

    public TextView titleView;

    public ItemTitleHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.text_title);
    }

    @Override
    public void bindItem(Context context, ItemTitleModel data) {
        // Set on every bind, including null or empty titles, so a recycled row never keeps a stale
        // title.
        titleView.setText(data.title);
    }
}
