/*
 * Holds a gray divider row; its layout carries no data, so binding leaves the inflated view
 * exactly as it was.
 */
package com.lorlanex.android.tiku.mall.goodsdetail.viewholder;

import android.content.Context;
import android.view.View;

import com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel.GrayItemDividerModel;

public class GrayItemDividerHolder extends BaseViewHolder<GrayItemDividerModel> {

    public GrayItemDividerHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Context context, GrayItemDividerModel dataModel, int position) {

    }
}
