/*
 * Binds one title-and-description pair of the rules explanation list to a row, hiding either text
 * view when its value is empty.
 */
package com.lorlanex.android.distribution.ui.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lorlanex.android.distribution.data.bean.DistributionRuleItemBean;
import com.lorlanex.android.distribution.databinding.DistributionItemRuleBinding;
import com.lorlanex.android.platform.adapter.BaseViewHolder;

/**
 * 说明 - item viewholder
 */
public class DistributionRuleItemViewHolder extends BaseViewHolder<DistributionRuleItemBean> {

    private DistributionItemRuleBinding binding;

    public DistributionRuleItemViewHolder(DistributionItemRuleBinding view) {
        super(view.getRoot());
        this.binding = view;
    }

    @Override
    public void bindItemWithPosition(Context context, DistributionRuleItemBean bean, int position) {
        super.bindItemWithPosition(context, bean, position);
        // A null bean leaves the row as it was last bound.
        if (bean != null) {
            // TextUtils.isEmpty treats null and the empty string alike, so either hides the view;
            // both branches set visibility, so a recycled row never keeps the previous item's
            // state.
            if (TextUtils.isEmpty(bean.getTitle())) {
                binding.title.setVisibility(View.GONE);
            } else {
                binding.title.setVisibility(View.VISIBLE);
                binding.title.setText(bean.getTitle());
            }
            if (TextUtils.isEmpty(bean.getDescription())) {
                binding.description.setVisibility(View.GONE);
            } else {
                binding.description.setVisibility(View.VISIBLE);
                binding.description.setText(bean.getDescription());
            }
        }
    }
}
