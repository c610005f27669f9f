/*
 * Binds an AllInfoViewModel to a list row: the title goes into the text_title view, and the
 * model's click listener, if it has one, is set on the row.
 */
package com.zaltenex.newclass.mall.goodsdetail.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.AllInfoViewModel;
import com.lorlanex.android.platform.adapter.BaseViewHolder;

public class ItemAllInfoHolder extends BaseViewHolder<AllInfoViewModel> {

    public TextView titleView;

    public ItemAllInfoHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.text_title);
    }

    @Override
    public void bindItem(Context context, AllInfoViewModel data) {
        // Empty titles and null listeners are skipped rather than cleared, so a recycled row keeps
        // the title and listener from its previous bind.
        if (!TextUtils.isEmpty(data.title)) {
            titleView.setText(data.title);
        }
        if (data.clickListener != null) {
            view.setOnClickListener(data.clickListener);
        }
    }
}
