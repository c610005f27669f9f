/*
 * Creates view holders for the exam channel list by mapping each integer view type to the layout
 * and holder class that display it. Layouts are inflated from mContext, which the base
 * AbstractMultiRecycleViewAdapter provides. Types 1 to 8 each get a holder from this module, the
 * value 1087897 selects the expand and collapse holder and layout from the platform module, and
 * any other type gets null. Only holder creation is defined here.
 */
package com.zaltenex.newclass.mall.examchannel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.examchannel.viewholder.ExamChannelCourseViewHolder;
import com.zaltenex.newclass.mall.examchannel.viewholder.ExamChannelHeaderBannerViewHolder;
import com.zaltenex.newclass.mall.examchannel.viewholder.ExamChannelItemTitleHolder;
import com.zaltenex.newclass.mall.examchannel.viewholder.ExamChannelListBannerViewHolder;
import com.zaltenex.newclass.mall.examchannel.viewholder.ExamChannelLiveImageViewHolder;
import com.zaltenex.newclass.mall.examchannel.viewholder.ExamChannelLiveVideoViewHolder;
import com.zaltenex.newclass.mall.examchannel.viewholder.ExamChannelLiveViewHolder;
import com.zaltenex.newclass.mall.examchannel.viewholder.WechatSaleItemViewHolder;
import com.lorlanex.android.platform.model.Visitable;
import com.lorlanex.android.platform.viewholder.ItemExpandCollapseViewHolder;
import com.lorlanex.android.platform.widgets.AbstractMultiRecycleViewAdapter;

public class ExamChannelAdapter extends AbstractMultiRecycleViewAdapter<Visitable> {

    public ExamChannelAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each layout is inflated with the parent but not attached, so it takes its layout params
        // from the parent while RecyclerView attaches the view itself.
        switch (viewType) {
            case 1:
                //头部banner view，Viewholder
                return new ExamChannelHeaderBannerViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.mall_item_header_banner_list, parent, false));
            // Uses the platform module's R class because both this layout and its holder come from
            // that module.
            case 1087897:
                //课程展开，收齐item
                return new ItemExpandCollapseViewHolder(LayoutInflater.from(mContext)
                        .inflate(com.lorlanex.android.platform.R.layout.platform_item_expand_collapse_view, parent, false));
            case 5:
                //课程 item
                return new ExamChannelCourseViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.mall_layout_item_course, parent, false));
            case 3:
                //直播 视频
                return new ExamChannelLiveVideoViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.exam_channel_item_live_video, parent, false));
            case 4:
                //直播 图片
                return new ExamChannelLiveImageViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.exam_channel_item_live_image, parent, false));
            // This holder and the list banner holder in case 7 also take the context in their
            // constructor, unlike the others.
            case 2:
                //直播入口item
                return new ExamChannelLiveViewHolder(mContext, LayoutInflater.from(mContext)
                        .inflate(R.layout.exam_channel_item_live, parent, false));
            case 6:
                //标题item
                return new ExamChannelItemTitleHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.exam_channel_item_title_text, parent, false));
            case 7:
                //列表视频banner 的 item
                return new ExamChannelListBannerViewHolder(mContext, LayoutInflater.from(mContext)
                        .inflate(R.layout.exam_channel_list_item_banner, parent, false));
            case 8:
                //微信销售 item
                return new WechatSaleItemViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.exam_channel_layout_item_wechat_sale, parent, false));
            // Any view type an item reports must appear in the cases above to get a holder.
            default:
                return null;
        }
    }
}
