/*
 * Binds a row that shows a title and, optionally, a click action, both taken from its
 * AllInfoViewModel.
 */
package com.lorlanex.android.tiku.mall.goodsdetail.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel.AllInfoViewModel;

public class ItemAllInfoHolder extends BaseViewHolder<AllInfoViewModel> {

    public TextView titleView;

    public ItemAllInfoHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.text_title);
    }

    @Override
    public void bind(Context context, AllInfoViewModel dataModel, int position) {

        // 渲染标题信息
        if (!TextUtils.isEmpty(dataModel.title)) {
            // A null or empty title skips this call, leaving whatever text the view already had
            // from its layout or an earlier bind.
            titleView.setText(dataModel.title);
        }

        if (dataModel.clickListener != null) {
            // A null listener likewise leaves any listener already on rootView in place.
            rootView.setOnClickListener(dataModel.clickListener);
        }
    }
}
