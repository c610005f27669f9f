/*
 * Binds a course card by delegating to a GoodsCardViewHolderDelegate that is created once per
 * holder around this item view.
 */
package com.zaltenex.newclass.mall.examchannel.viewholder;

import android.content.Context;
import android.view.View;

import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.examchannel.model.ExamChannelCourseModel;
import com.zaltenex.newclass.mall.goodsdetail.widget.GoodsCardViewHolderDelegate;
import com.lorlanex.android.platform.adapter.BaseViewHolder;

public class ExamChannelCourseViewHolder extends BaseViewHolder<ExamChannelCourseModel> {
    GoodsCardViewHolderDelegate goodsCardDelegate;

    public ExamChannelCourseViewHolder(View itemView) {
        super(itemView);

        goodsCardDelegate = GoodsCardViewHolderDelegate.create(itemView, null);
    }

    @Override
    public void bindItemWithPosition(Context context, ExamChannelCourseModel item, int position) {
        // A null title or listener skips its setter, leaving whatever tag or listener the holder
        // had from an earlier bind; the goods group is bound on every call.
        if (item.getTitle() != null) {
            itemView.setTag(R.id.course_source, item.getTitle());
        }
        if (item.getCardViewListener() != null) {
            goodsCardDelegate.setListener(item.getCardViewListener());
        }
        goodsCardDelegate.bind(item.getGoodsGroup());
    }
}
