/*
 * Row holder for a schedule category heading that shows only the model's categoryName in a single
 * TextView, looked up once when the holder is built.
 */
package com.lorlanex.android.tiku.mall.goodsdetail.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel.ScheduleCategoryModel;

public class GoodsDetailScheduleCategoryHodler extends BaseViewHolder<ScheduleCategoryModel> {


    public TextView nameView;

    public GoodsDetailScheduleCategoryHodler(View itemView) {
        super(itemView);
        nameView = (TextView) itemView.findViewById(R.id.item_schedule_second_category_name);
    }

    @Override
    public void bind(Context context, ScheduleCategoryModel model, int position) {
        // A null categoryName shows empty text on a recycled row.
        this.nameView.setText(model.categoryName);
    }
}
