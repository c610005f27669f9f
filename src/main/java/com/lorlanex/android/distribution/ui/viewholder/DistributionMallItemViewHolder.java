/*
 * Binds one course of the course list into a row by handing the whole GoodsGroupListBean to the
 * goods card view in its layout, which does all the rendering.
 */
package com.lorlanex.android.distribution.ui.viewholder;

import android.content.Context;

import com.velrono.data.server.entity.GoodsGroupListBean;
import com.lorlanex.android.distribution.databinding.DistributionMallItemCourseBinding;
import com.lorlanex.android.platform.adapter.BaseViewHolder;

/**
 * 课程列表 - item viewholder
 */
public class DistributionMallItemViewHolder extends BaseViewHolder<GoodsGroupListBean> {
    private DistributionMallItemCourseBinding binding;

    public DistributionMallItemViewHolder(DistributionMallItemCourseBinding view) {
        super(view.getRoot());
        this.binding = view;
    }

    @Override
    public void bindItemWithPosition(Context context, GoodsGroupListBean bean, int position) {
        super.bindItemWithPosition(context, bean, position);
        // A null bean leaves the card as it was last bound.
        if (bean != null) {
            binding.goodsCardView.setGoodsInfo(bean);
        }
    }
}
