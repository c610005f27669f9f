/*
 * Binds one category row: shows the category's second-level name, attaches the model's click
 * listener to the whole row, and stores the category object as the row's tag.
 */
package com.zaltenex.newclass.order.delivery.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.delivery.model.DeliveryCategoryModel;
import com.lorlanex.android.platform.adapter.BaseViewHolder;

public class DeliveryCategoryViewHolder extends BaseViewHolder<DeliveryCategoryModel> {

    private TextView categoryNameView;

    public DeliveryCategoryViewHolder(View itemView) {
        super(itemView);
        categoryNameView = itemView.findViewById(R.id.text_second_category_name);
    }

    @Override
    public void bindItem(Context context, DeliveryCategoryModel model) {
        String secondCategoryName = model.getCategory().getSecondCategoryName();
        // TextUtils.isEmpty covers both null and an empty string, so either case shows a blank
        // label.
        categoryNameView.setText(TextUtils.isEmpty(secondCategoryName) ? "" : secondCategoryName);
        itemView.setTag(model.getCategory());
        itemView.setOnClickListener(model.getOnClickListener());
    }
}
