/*
 * Shows one category row in the course schedule list; the constructor finds the text view once and
 * bindItem only copies the model's name into it.
 */
package com.zaltenex.newclass.mall.goodsdetail.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.ScheduleCategoryModel;
import com.lorlanex.android.platform.adapter.BaseViewHolder;

/**
 * 课表二级分类
 */
public class GoodsDetailScheduleCategoryHodler extends BaseViewHolder<ScheduleCategoryModel> {

    public TextView nameView;

    public GoodsDetailScheduleCategoryHodler(View view) {
        super(view);
        nameView = view.findViewById(R.id.item_schedule_second_category_name);
    }

    @Override
    public void bindItem(Context context, ScheduleCategoryModel model) {
        nameView.setText(model.name);
    }
}
