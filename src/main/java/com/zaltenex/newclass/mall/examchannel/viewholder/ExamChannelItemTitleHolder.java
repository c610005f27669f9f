/*
 * Binds a section header: the title text and a "more" link that is shown, with the item's click
 * listener, only when the item is selected.
 */
package com.zaltenex.newclass.mall.examchannel.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.examchannel.model.ExamChannelItemTitleModel;
import com.lorlanex.android.platform.adapter.BaseViewHolder;

public class ExamChannelItemTitleHolder extends BaseViewHolder<ExamChannelItemTitleModel> {

    public TextView titleView;
    TextView moreView;

    public ExamChannelItemTitleHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.text_title);
        moreView = (TextView) itemView.findViewById(R.id.tv_live_more);
    }

    @Override
    public void bindItemWithPosition(Context context, ExamChannelItemTitleModel item, int position) {
        titleView.setText(item.getTitle());
        if (item.isSelected()) {
            moreView.setVisibility(View.VISIBLE);
            moreView.setOnClickListener(item.getClickListener());
        } else {
            moreView.setVisibility(View.GONE);
            // Hiding the link also drops its listener, so a recycled header cannot fire a previous
            // row's click.
            moreView.setOnClickListener(null);
        }
        if (item.getData() != null) {
            // The data is stored as the link's tag, where a click listener can read it back from
            // the clicked view.
            moreView.setTag(item.getData());
        }
    }
}
