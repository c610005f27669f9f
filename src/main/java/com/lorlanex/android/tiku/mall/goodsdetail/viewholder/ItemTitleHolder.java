/*
 * Binds a plain title row from an ItemTitleModel.
 */
package com.lorlanex.android.tiku.mall.goodsdetail.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel.ItemTitleModel;

public class ItemTitleHolder extends BaseViewHolder<ItemTitleModel> {

    public TextView titleView;

    public ItemTitleHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.text_title);
    }

    @Override
    public void bind(Context context, ItemTitleModel dataModel, int position) {
        // The title is set unconditionally, so a null or empty title clears whatever text the
        // recycled view showed before.
        titleView.setText(dataModel.title);

    }
}
